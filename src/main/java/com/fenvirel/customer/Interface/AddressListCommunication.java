/*
 * Two address callbacks: editAddress takes an AddressListObject and deleteAddress takes an address
 * id.
 */
package com.fenvirel.customer.Interface;

import com.fenvirel.customer.model.AddressListObject;

public interface AddressListCommunication {
    void editAddress(AddressListObject addressListObject);
    void deleteAddress(String addressId);
}
