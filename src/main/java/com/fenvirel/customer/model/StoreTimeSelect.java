/*
 * Pairs a raw date string with a formatted form of it; both fields are package-private, so classes
 * in this package can read or write them without going through the accessors.
 */
package com.fenvirel.customer.model;

public class StoreTimeSelect {

    String date;
    String formatedDate;

    public String getDate() {
        return date;
    }

    public String getFormatedDate() {
        return formatedDate;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }
}
