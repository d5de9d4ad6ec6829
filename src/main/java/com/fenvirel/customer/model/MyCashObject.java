/*
 * Holds one cash-ledger row: a transaction id, date, heading, amount and a decimal field. All are
 * Strings that start null and change only through the setters or direct package access.
 */
package com.fenvirel.customer.model;

public class MyCashObject {

    String  transactionId ;
    String  date ;
    String  heading ;
    /**
     * amount and decimal are separate strings; the class never combines or parses them.
     */
    String  amount ;
    String  decimal ;

    public String getAmount() {
        return amount;
    }

    public String getDate() {
        return date;
    }

    public String getDecimal() {
        return decimal;
    }

    public String getHeading() {
        return heading;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDecimal(String decimal) {
        this.decimal = decimal;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
