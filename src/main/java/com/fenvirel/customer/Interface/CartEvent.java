/*
 * Cart-list callbacks: the item ones pass a CartListResponse.Cart, the sectioned ones a section
 * index, and quantityChange also passes a removed flag.
 */
package com.fenvirel.customer.Interface;

import com.fenvirel.customer.model.remote.CartListResponse;

public interface CartEvent {
    void addNotePopup(String storeId, String note,int section);

    void empty();

    void productDetails(String productId, CartListResponse.Cart cart);

    void addToCart(int position, CartListResponse.Cart cart, int section);

    void quantityChange(int position, int section, CartListResponse.Cart cart, boolean removed);
}
