/*
 * Represents one stored cart line: product identity, display text, prices, quantity, a numeric id
 * and the owning store's details. Prices, weight and the store minimum are kept as Strings, so any
 * sum or comparison needs parsing by the caller. The two counters are ints that start at 0.
 */
package com.fenvirel.customer.model;

public class CartItemsDatabaseObject {

    private String productId ;
    private String productStoreId ;
    private String imageUrl ;
    private String heading ;
    private String unit ;
    /**
     * price and priceCrossed are separate strings, and nothing here computes offerPercentage from
     * them. The three can disagree unless whoever writes them keeps them in step.
     */
    private String price;
    private String priceCrossed ;
    private String offerPercentage ;
    private String productWeight ;
    /**
     * The field name is capitalised, and the setter assigns it without this because its parameter
     * differs only in case. If the parameter were renamed to ProductCount, that line would assign
     * the parameter to itself and the field would stay unchanged.
     */
    private int ProductCount;
    /**
     * Defaults to 0 until setId runs, so 0 cannot be told apart from an unset id.
     */
    private int id ;
    private String storeId ;
    private String storeName ;

    /**
     * A String like the prices; compare it with a cart total only after parsing both.
     */
    private String storeMinimum ;
    private String productReplaceable ;
    private String productName ;

    public String getHeading() {
        return heading;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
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

    public int getProductCount() {
        return ProductCount;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductReplaceable() {
        return productReplaceable;
    }

    public String getProductStoreId() {
        return productStoreId;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreMinimum() {
        return storeMinimum;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getUnit() {
        return unit;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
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

    public void setProductCount(int productCount) {
        ProductCount = productCount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductReplaceable(String productReplaceable) {
        this.productReplaceable = productReplaceable;
    }

    public void setProductStoreId(String productStoreId) {
        this.productStoreId = productStoreId;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreMinimum(String storeMinimum) {
        this.storeMinimum = storeMinimum;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
