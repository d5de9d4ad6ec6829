/*
 * Carries one offered product as ten string fields with plain getters and setters; no field is
 * parsed, checked or derived from another. Price, crossed price, offer percentage, weight and
 * maximum quantity are all text, so any arithmetic between them has to parse them first and handle
 * null, since every field starts as null.
 */
package com.fenvirel.customer.model;

public class StoreOffersObject {

    private String heading;
    private String imageUrl;
    /**
     * The snake_case name is carried into getMax_quantity and setMax_quantity, so renaming the
     * field alone leaves the accessor names callers use unchanged.
     */
    private String max_quantity;
    private String offerPercentage;
    private String price;
    private String priceCrossed;
    private String productId;
    /**
     * This is text here, while ProductLocalObject keeps its productStoreId as an int, so moving a
     * value from one to the other needs a parse.
     */
    private String productStoreId;
    private String productWeight;
    private String unit;

    public String getHeading() {
        return heading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public String getOfferPercentage() {
        return offerPercentage;
    }

    public String getPrice() {
        return price;
    }

    public String getPriceCrossed() {
        return priceCrossed;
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

    public String getUnit() {
        return unit;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    public void setOfferPercentage(String offerPercentage) {
        this.offerPercentage = offerPercentage;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPriceCrossed(String priceCrossed) {
        this.priceCrossed = priceCrossed;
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

    public void setUnit(String unit) {
        this.unit = unit;
    }


}
