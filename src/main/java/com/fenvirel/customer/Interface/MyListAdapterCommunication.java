package com.fenvirel.customer.Interface;

import com.fenvirel.customer.model.MyListObject;

/**
 * deleteList receives the id of the list the user chose to delete.
 */
public interface MyListAdapterCommunication {
    void deleteList(String listId);

    void empty();

    void gotoListDetails(MyListObject myItemObject);
}
