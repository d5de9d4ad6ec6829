/*
 * Holds one cart or wish-list line: product ids, display text, price strings, store name and
 * selection, availability and quantity. The fields are package-private, so classes in this package
 * can set them without the setters.
 */
package com.fenvirel.customer.model;

public class MyCartObject {

    String productId ;
    String productWeight ;
    String productStoreId ;
    /**
     * The accessors keep the same spelling, getWhishListId and setWhishListId, so a rename has to
     * cover all three names.
     */
    String whishListId ;
    String imageUrl;
    String heading;
    String unit;
    /**
     * price, priceCrossed and offerPrice are held as given and none is computed from another. Sums
     * need parsing, and a blank string fails there.
     */
    String price;
    String priceCrossed  ;
    String offerPrice  ;
    String storeNameCart ;
    /**
     * A String, not a boolean, so code that tests it must compare text; null means it was never
     * set.
     */
    String storeSelected;
    /**
     * Defaults to false, and quantity to 0, when unset. A fresh object therefore reads as an
     * unavailable line with no quantity until both setters run.
     */
    boolean available  ;
    /**
     * Not bounded here; negative or very large values are stored as given.
     */
    int quantity  ;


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

    public String getStoreNameCart() {
        return storeNameCart;
    }

    public String getStoreSelected() {
        return storeSelected;
    }

    public String getUnit() {
        return unit;
    }

    public String getWhishListId() {
        return whishListId;
    }

    /**
     * Uses the is prefix, the bean convention for boolean getters, so bean-style tools see the
     * property as available.
     */
    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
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

    public void setStoreNameCart(String storeNameCart) {
        this.storeNameCart = storeNameCart;
    }

    public void setStoreSelected(String storeSelected) {
        this.storeSelected = storeSelected;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setWhishListId(String whishListId) {
        this.whishListId = whishListId;
    }


}
