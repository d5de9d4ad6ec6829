package com.fenvirel.customer.Interface;

/**
 * Hands over the selected product's id with its ordered quantity.
 */
public interface productReturn {
    void selectedProductToReturn(String productId, String quantity);

}
