package com.fenvirel.customer.model.remote;

/**
 * Answer of customer/wishlist/ProductToWishlist: a status and its messages.
 */
public class AddProductToList extends StatusResponse {
}
