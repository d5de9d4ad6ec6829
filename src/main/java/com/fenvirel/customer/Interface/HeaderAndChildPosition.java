/*
 * Single callback giving a View with its header and child positions.
 */
package com.fenvirel.customer.Interface;

import android.view.View;

public interface HeaderAndChildPosition {
    void expand(View v, int headerPos, int childPos);
}
