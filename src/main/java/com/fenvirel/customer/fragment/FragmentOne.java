/*
 * An empty fragment that adds nothing to the base Fragment class.
 */
package com.fenvirel.customer.fragment;

import androidx.fragment.app.Fragment;

public class FragmentOne extends Fragment {
}
