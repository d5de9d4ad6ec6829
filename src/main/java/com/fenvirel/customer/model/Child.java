package com.fenvirel.customer.model;

/**
 * Describes one product line nested under a store in a grouped cart, with display fields, prices,
 * quantity, a position index and the store minimum. The fields are package-private, so code in the
 * same package can bypass the accessors.
 */
public class Child {

    String productId ;
    String productWeight ;
    String productStoreId ;
    /**
     * Held as free text; no accessor checks it against a fixed set of values.
     */
    String productStatus ;
    /**
     * maxQty, the prices and storeMinimum are Strings and must be parsed before comparing with
     * quantity. A null or blank value fails at the parse site.
     */
    String maxQty;
    String storeId ;
    String imageUrl;
    String heading;
    String unit;
    String price;
    String priceCrossed  ;
    /**
     * offerPrice is a separate string from price and priceCrossed; none of the three is computed
     * here from the others.
     */
    String offerPrice  ;
    /**
     * Stored separately from storeId, and nothing ties this name to that id.
     */
    String storeNameCart ;
    /**
     * A primitive int that starts at 0. The class does not bound it by maxQty, so any cap has to
     * be applied before setQuantity is called.
     */
    int quantity  ;
    /**
     * An index supplied by the caller, 0 by default. The class does not update it when lines are
     * added or removed elsewhere, so the value can go stale after the list changes.
     */
    int childPosition  ;
    String storeMinimum ;

    public String getMaxQty() {
        return maxQty;
    }

    public int getChildPosition() {
        return childPosition;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getHeading() {
        return heading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOfferPrice() {
        return offerPrice;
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

    public String getStoreId() {
        return storeId;
    }

    public String getStoreMinimum() {
        return storeMinimum;
    }

    public String getStoreNameCart() {
        return storeNameCart;
    }

    public String getUnit() {
        return unit;
    }

    public void setChildPosition(int childPosition) {
        this.childPosition = childPosition;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMaxQty(String maxQty) {
        this.maxQty = maxQty;
    }

    public void setOfferPrice(String offerPrice) {
        this.offerPrice = offerPrice;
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

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreMinimum(String storeMinimum) {
        this.storeMinimum = storeMinimum;
    }

    public void setStoreNameCart(String storeNameCart) {
        this.storeNameCart = storeNameCart;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductStatus() {
        return productStatus;
    }

    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
    }
}
