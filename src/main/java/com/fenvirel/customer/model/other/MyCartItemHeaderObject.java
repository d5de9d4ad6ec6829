/*
 * Holds the header state of one store's cart group: two reached flags, each with its own text,
 * plus store id and name, a banner flag and an order note, all with plain accessors.
 */
package com.fenvirel.customer.model.other;

public class MyCartItemHeaderObject {

    //header
    private boolean freeDeliveryAmountReached;
    /**
     * The text is kept apart from its flag, so setting one never updates the other; callers keep
     * the pair in step, and the same holds for storeMinReached and storeMinReachedText.
     */
    private String freeDeliveryAmountReachedText;
    private String storeId;
    /**
     * Both reached flags default to false and are only changed through their setters; this class
     * compares no amounts itself.
     */
    private boolean storeMinReached;
    private String storeMinReachedText;
    private String storeName;
    /**
     * Starts as true, so a new header shows the banner until setShowBanner(false) is called.
     */
    private boolean showBanner=true;
    /**
     * Starts as an empty string instead of null, so getOrderNote on a fresh object never returns
     * null; setOrderNote still stores null if given it.
     */
    private String orderNote="";

    public String getFreeDeliveryAmountReachedText() {
        return freeDeliveryAmountReachedText;
    }

    public String getOrderNote() {
        return orderNote;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreMinReachedText() {
        return storeMinReachedText;
    }

    public String getStoreName() {
        return storeName;
    }

    public boolean isFreeDeliveryAmountReached() {
        return freeDeliveryAmountReached;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public boolean isStoreMinReached() {
        return storeMinReached;
    }

    public void setFreeDeliveryAmountReached(boolean freeDeliveryAmountReached) {
        this.freeDeliveryAmountReached = freeDeliveryAmountReached;
    }

    public void setFreeDeliveryAmountReachedText(String freeDeliveryAmountReachedText) {
        this.freeDeliveryAmountReachedText = freeDeliveryAmountReachedText;
    }

    public void setOrderNote(String orderNote) {
        this.orderNote = orderNote;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreMinReached(boolean storeMinReached) {
        this.storeMinReached = storeMinReached;
    }

    public void setStoreMinReachedText(String storeMinReachedText) {
        this.storeMinReachedText = storeMinReachedText;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
