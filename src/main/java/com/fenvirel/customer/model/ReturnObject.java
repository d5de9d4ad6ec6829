/*
 * Holds one return record's id, order id, status, store name and date as strings, set and read
 * through plain accessors with no checks.
 */
package com.fenvirel.customer.model;

public class ReturnObject {



    private  String returnId;
    private String orderId;
    private String returnStatus;
    private String storeName;
    /**
     * Its accessors keep the same name, getReturDate and setReturDate. The value is a plain string
     * with no date format imposed.
     */
    private String returDate;

    public String getOrderId() {
        return orderId;
    }

    public String getReturDate() {
        return returDate;
    }

    public String getReturnId() {
        return returnId;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setReturDate(String returDate) {
        this.returDate = returDate;
    }

    public void setReturnId(String returnId) {
        this.returnId = returnId;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
