/*
 * Passes an address's type, name, line two, address, id and city id as strings.
 */
package com.fenvirel.customer.Interface;

public interface DeliveryAddressData {
    void seletedAction(String addressType, String name, String addressLineTwo, String address, String addressId, String cityId);
}
