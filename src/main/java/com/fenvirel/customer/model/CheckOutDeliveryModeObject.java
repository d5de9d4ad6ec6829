/*
 * Groups the cart lines of one store for checkout, together with that store's totals, chosen
 * delivery mode and time slot. The list field is named after its element type. The totals and
 * product count are Strings that the code does not tie to the list's contents.
 */
package com.fenvirel.customer.model;

import java.util.ArrayList;

public class CheckOutDeliveryModeObject {
    /**
     * Starts null, not empty, so getMyCartObject returns null until setMyCartObject runs.
     */
    private ArrayList<MyCartObject> MyCartObject ;
    private String storeTotalWeight ;
    private String deliveryMode ;
    private String storeTotalAmount ;
    /**
     * Set independently of the list size; nothing here keeps it equal to the number of cart lines.
     */
    private String productCount ;
    private String storeId ;
    private String storeName ;
    private String timeSlot ;

    /**
     * Returns the stored list itself, so changes made through the result are seen by this object.
     */
    public ArrayList<com.fenvirel.customer.model.MyCartObject> getMyCartObject() {
        return MyCartObject;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreTotalAmount() {
        return storeTotalAmount;
    }

    public String getStoreTotalWeight() {
        return storeTotalWeight;
    }

    public String getTimeSlot() {
        return timeSlot;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
    }

    public void setMyCartObject(ArrayList<com.fenvirel.customer.model.MyCartObject> myCartObject) {
        MyCartObject = myCartObject;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreTotalAmount(String storeTotalAmount) {
        this.storeTotalAmount = storeTotalAmount;
    }

    public void setStoreTotalWeight(String storeTotalWeight) {
        this.storeTotalWeight = storeTotalWeight;
    }

    public void setTimeSlot(String timeSlot) {
        this.timeSlot = timeSlot;
    }
}
