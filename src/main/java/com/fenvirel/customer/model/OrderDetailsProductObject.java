/*
 * Holds one product line of an order's details as plain values that are filled through setters and
 * read back through getters, with no checks or conversion. Price, quantity, weight, totals and
 * shipping charge are all strings, so any arithmetic or formatting is left to the caller. Return
 * state is spread over three fields that the class never keeps in step: a nullable Boolean flag,
 * an id and a text label.
 */
package com.fenvirel.customer.model;

public class OrderDetailsProductObject {


    /**
     * Has no access modifier, so any class in this package can read or write it directly without
     * going through setQuantity.
     */
    String quantity;
    private String heading;
    private String deals;
    private String imageUrl;
    private String productId;
    /**
     * The field name is capitalised, so setPrice assigns it without this because the parameter
     * name differs only in case.
     */
    private String Price;
    private String productStoreId;
    private String productWeight;
    private String unit;
    private  String shippingCharge;
    private String pricePerProductTotal;
    /**
     * A boxed Boolean, so it stays null until setReturnSatus is called, and unboxing
     * getReturnSatus() into a boolean before then throws NullPointerException.
     */
    private Boolean returnSatus;
    /**
     * Starts as null, unlike returnSatusText below, which starts empty.
     */
    private  String returnSatusId;
    // Empty, as the row shows a product with no return yet, until a return status is set.
    private  String returnSatusText = "";

    public String getDeals() {
        return deals;
    }

    public String getHeading() {
        return heading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrice() {
        return Price;
    }

    public String getPricePerProductTotal() {
        return pricePerProductTotal;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductStoreId() {
        return productStoreId;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public String getQuantity() {
        return quantity;
    }

    public Boolean getReturnSatus() {
        return returnSatus;
    }

    public String getReturnSatusId() {
        return returnSatusId;
    }

    public String getReturnSatusText() {
        return returnSatusText;
    }

    public String getShippingCharge() {
        return shippingCharge;
    }

    public String getUnit() {
        return unit;
    }

    public void setDeals(String deals) {
        this.deals = deals;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public void setPricePerProductTotal(String pricePerProductTotal) {
        this.pricePerProductTotal = pricePerProductTotal;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductStoreId(String productStoreId) {
        this.productStoreId = productStoreId;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setReturnSatus(Boolean returnSatus) {
        this.returnSatus = returnSatus;
    }

    public void setReturnSatusId(String returnSatusId) {
        this.returnSatusId = returnSatusId;
    }

    public void setReturnSatusText(String returnSatusText) {
        this.returnSatusText = returnSatusText;
    }

    public void setShippingCharge(String shippingCharge) {
        this.shippingCharge = shippingCharge;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
