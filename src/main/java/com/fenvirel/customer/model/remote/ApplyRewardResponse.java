package com.fenvirel.customer.model.remote;

/**
 * Gson model of the answer when reward points are applied to the cart: status 200, or another
 * status whose message says why not.
 */
public class ApplyRewardResponse extends StatusResponse {
}
