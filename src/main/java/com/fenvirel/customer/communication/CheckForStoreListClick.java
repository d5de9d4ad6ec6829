package com.fenvirel.customer.communication;

//Callback for clicks on store list items
public interface CheckForStoreListClick  {
    /**
     * Carries no item or position, so the receiver cannot tell which row was clicked.
     */
    void storeListItemClick();
}
