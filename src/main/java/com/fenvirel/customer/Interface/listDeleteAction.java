/*
 * Single callback with a View, its holder position, an id named chatId and a list name.
 */
package com.fenvirel.customer.Interface;

import android.view.View;

public interface listDeleteAction {
    void actionPerformed(View v, int myViewHolderPosition, String chatId,String listName);
}
