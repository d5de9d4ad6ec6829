/*
 * Single callback passing the clicked View and its view-holder position.
 */
package com.fenvirel.customer.Interface;

import android.view.View;

public interface clickAction {
    void clickAction(View v, int myViewHolderPosition);
}
