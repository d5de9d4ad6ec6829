/*
 * Holds three strings, delivery mode, slot and store name, the same three field names
 * SummaryObject has, with plain accessors and no logic; nothing here copies values between the two
 * classes.
 */
package com.fenvirel.customer.model;

public class ThannksObject {

    private String deliveryMode;
    private String slot;
    private String storeName;

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getSlot() {
        return slot;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
