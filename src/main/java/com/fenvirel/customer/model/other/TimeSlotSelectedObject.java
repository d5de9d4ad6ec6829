/*
 * Records a chosen delivery slot for one store: raw and formatted date, time, shipping method,
 * code and cost, and a product count, each with a direct accessor. It implements Serializable, and
 * every field is a String, int or boolean, which Java serialization writes without extra work.
 * Nothing links the fields: setting a date does not set the selected flag, and the formatted
 * strings are never derived from the raw ones, so the caller fills each one.
 */
package com.fenvirel.customer.model.other;

import java.io.Serializable;

public class TimeSlotSelectedObject implements Serializable {

    /**
     * Defaults to false; the accessors are named isDateAndTimeSelected and setDateAndTimeSelected,
     * dropping the field's is prefix from the setter.
     */
    private boolean isDateAndTimeSelected;
    private String formattedCost;
    private String formattedSelectedDate;
    private String selectedDate;
    private String selectedTime;
    private String shippingCode;
    /**
     * An int, while formattedCost is a separate string; the two are set independently, so changing
     * the cost does not change its formatted text.
     */
    private int shippingCost;
    private String shippingMethod;
    private String storeId;
    private String storeName;
    /**
     * Defaults to 0, unlike the string fields, which start as null.
     */
    private int totalProduct;

    public String getFormattedCost() {
        return formattedCost;
    }

    public String getFormattedSelectedDate() {
        return formattedSelectedDate;
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getSelectedTime() {
        return selectedTime;
    }

    public String getShippingCode() {
        return shippingCode;
    }

    public int getShippingCost() {
        return shippingCost;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public int getTotalProduct() {
        return totalProduct;
    }

    public boolean isDateAndTimeSelected() {
        return isDateAndTimeSelected;
    }

    public void setDateAndTimeSelected(boolean dateAndTimeSelected) {
        isDateAndTimeSelected = dateAndTimeSelected;
    }

    public void setFormattedCost(String formattedCost) {
        this.formattedCost = formattedCost;
    }

    public void setFormattedSelectedDate(String formattedSelectedDate) {
        this.formattedSelectedDate = formattedSelectedDate;
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate = selectedDate;
    }

    public void setSelectedTime(String selectedTime) {
        this.selectedTime = selectedTime;
    }

    public void setShippingCode(String shippingCode) {
        this.shippingCode = shippingCode;
    }

    public void setShippingCost(int shippingCost) {
        this.shippingCost = shippingCost;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTotalProduct(int totalProduct) {
        this.totalProduct = totalProduct;
    }
}
