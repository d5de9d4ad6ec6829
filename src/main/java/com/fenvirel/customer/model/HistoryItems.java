/*
 * Pairs a name with a date already formatted as text. The class does no formatting itself, and
 * both fields start null.
 */
package com.fenvirel.customer.model;

public class HistoryItems {

    String name ;
    String formatedDate;

    public String getFormatedDate() {
        return formatedDate;
    }

    public String getName() {
        return name;
    }

    public void setFormatedDate(String formatedDate) {
        this.formatedDate = formatedDate;
    }

    public void setName(String name) {
        this.name = name;
    }
}
