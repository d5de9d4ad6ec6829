package com.fenvirel.customer.model.remote;

/**
 * Gson model of the answer when a coupon code is applied to the cart: status 200, or another
 * status whose message says why not.
 */
public class ApplyCouponResponse extends StatusResponse {
}
