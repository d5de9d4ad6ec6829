package com.fenvirel.customer.model;

/**
 * The response message as the model package names it.
 */
public class Message extends com.fenvirel.customer.model.remote.Message {
}
