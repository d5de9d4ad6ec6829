package com.fenvirel.customer.Interface;

/**
 * Hands over the selected product as a String with its order id.
 */
public interface productReturn {
    void selectedProductToReturn(String selectedProduct, String orderId);

}
