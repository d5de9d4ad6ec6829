package com.fenvirel.customer.Interface;

import com.fenvirel.customer.model.MyListObject;

/**
 * The position reaches actionPerformed as a String, not an int.
 */
public interface MyListAdapterCommunication {
    void actionPerformed(String adapterPosition);

    void empty();

    void gotoListDetails(MyListObject myItemObject);
}
