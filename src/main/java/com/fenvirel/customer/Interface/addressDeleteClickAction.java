/*
 * Single callback with the clicked View, its holder position and an address id.
 */
package com.fenvirel.customer.Interface;

import android.view.View;

public interface addressDeleteClickAction {
    void actionPerformed(View v, int myViewHolderPosition, String addressId);
}
