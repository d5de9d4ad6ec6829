package com.fenvirel.customer.model.remote;

/**
 * Gson model of the answer when a store's order note is saved: status 200, or another status
 * whose message says why not.
 */
public class AddNoteResponse extends StatusResponse {
}
