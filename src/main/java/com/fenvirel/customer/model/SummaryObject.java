/*
 * Holds seven string fields for one order summary, with plain getters and setters and no logic;
 * every value is stored as given, null included.
 */
package com.fenvirel.customer.model;

public class SummaryObject {

    private String date;
    private String deliveryMode;
    /**
     * It reads like a yes/no value but is a string, so callers must agree on its text form rather
     * than test a boolean.
     */
    private String expressDelivery;
    private String slot;
    private String storeName;
    private String time;
    /**
     * Text here, whereas TimeSlotSelectedObject keeps its totalProduct as an int, so copying
     * between the two needs a conversion.
     */
    private String totalProduct;

    public String getDate() {
        return date;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getExpressDelivery() {
        return expressDelivery;
    }

    public String getSlot() {
        return slot;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTime() {
        return time;
    }

    public String getTotalProduct() {
        return totalProduct;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setExpressDelivery(String expressDelivery) {
        this.expressDelivery = expressDelivery;
    }

    public void setSlot(String slot) {
        this.slot = slot;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTotalProduct(String totalProduct) {
        this.totalProduct = totalProduct;
    }
}
