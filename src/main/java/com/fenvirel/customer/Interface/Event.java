/*
 * Like CartEvent but without sections: addToCart and quantityChange pass a quantity with the
 * CartListResponse.Cart.
 */
package com.fenvirel.customer.Interface;

import com.fenvirel.customer.model.remote.CartListResponse;

public interface Event {
    void empty();

    void addToCart(int position, CartListResponse.Cart cart, int quantity);

    void quantityChange(int position, int quantity, CartListResponse.Cart cart);
}
