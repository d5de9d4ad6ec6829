/*
 * Single callback that passes an order id string to orderDetailsClick.
 */
package com.fenvirel.customer.Interface;

public interface OrderCommunication {
    void orderDetailsClick(String orderId);
}
