/*
 * Holds one order summary for display: dates, delivery mode and status, store, amounts, item count
 * and currency symbol, all as Strings in package-private fields. No field is derived from another,
 * so each value stays whatever its setter last stored.
 */
package com.fenvirel.customer.model;

public class MyOrderObject {

    String placedDate ;
    String deliveryDate ;
    /**
     * The lowercase m carries into getDeliverymode and setDeliverymode, unlike the camel case
     * elsewhere in the class.
     */
    String deliverymode ;
    String storeName ;
    /**
     * totalAmount, subTotal and deliveryCharges are independent strings. The class does not check
     * that the subtotal plus charges equals the total, so a display that relies on that must
     * compute it.
     */
    String totalAmount ;
    String deliveryCharges ;
    String orderId ;
    String totalItems ;
    String deliveryStatus ;
    /**
     * The amount fields carry no symbol of their own here; any price text that needs one must add
     * this value.
     */
    String currencySymbol ;
    String subTotal ;
    String deliveredTime ;


    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getDeliveredTime() {
        return deliveredTime;
    }

    public String getDeliveryCharges() {
        return deliveryCharges;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryStatus() {
        return deliveryStatus;
    }

    public String getDeliverymode() {
        return deliverymode;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPlacedDate() {
        return placedDate;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalItems() {
        return totalItems;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDeliveredTime(String deliveredTime) {
        this.deliveredTime = deliveredTime;
    }

    public void setDeliveryCharges(String deliveryCharges) {
        this.deliveryCharges = deliveryCharges;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setDeliveryStatus(String deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public void setDeliverymode(String deliverymode) {
        this.deliverymode = deliverymode;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPlacedDate(String placedDate) {
        this.placedDate = placedDate;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalItems(String totalItems) {
        this.totalItems = totalItems;
    }


}
