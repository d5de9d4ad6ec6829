/*
 * Single callback passing a CheckBox, a row position and a list id.
 */
package com.fenvirel.customer.Interface;

import android.widget.CheckBox;

public interface ListClicked {
    void clickAction(CheckBox checkBox, int position, String listId);
}
