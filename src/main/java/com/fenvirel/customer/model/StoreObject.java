/*
 * Holds the display data for one store as thirteen string fields, each with a plain getter and
 * setter and no other logic. Nothing is checked or converted: a setter stores whatever it gets,
 * null included, and a getter returns it unchanged. Every field starts as null until its setter
 * runs, so a reader must handle null for any field that was never filled.
 */
package com.fenvirel.customer.model;

public class StoreObject {

    private String bottom1Text;
    private String bottom2Text;
    private String bottom3Text;
    private String description;
    private String description2;
    private String heading;
    private String imageUrl;
    /**
     * Held as text rather than a number, so anyone comparing it with a cart amount must parse it
     * first and cope with a null or non-numeric value.
     */
    private String minimumForFreeDelivery;
    private String reviewCount;
    private String ribbon;
    /**
     * Like reviewCount, the rating is a string, so no range or format is enforced here; it reads
     * back exactly as it was set.
     */
    private String starRating;
    private String storeId;
    /**
     * Also text, the same as minimumForFreeDelivery, so any comparison between the two needs both
     * parsed first.
     */
    private String storeMinimum;

    public String getBottom1Text() {
        return bottom1Text;
    }

    public String getBottom2Text() {
        return bottom2Text;
    }

    public String getBottom3Text() {
        return bottom3Text;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription2() {
        return description2;
    }

    public String getHeading() {
        return heading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getMinimumForFreeDelivery() {
        return minimumForFreeDelivery;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public String getRibbon() {
        return ribbon;
    }

    public String getStarRating() {
        return starRating;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreMinimum() {
        return storeMinimum;
    }

    public void setBottom1Text(String bottom1Text) {
        this.bottom1Text = bottom1Text;
    }

    public void setBottom2Text(String bottom2Text) {
        this.bottom2Text = bottom2Text;
    }

    public void setBottom3Text(String bottom3Text) {
        this.bottom3Text = bottom3Text;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMinimumForFreeDelivery(String minimumForFreeDelivery) {
        this.minimumForFreeDelivery = minimumForFreeDelivery;
    }

    public void setReviewCount(String reviewCount) {
        this.reviewCount = reviewCount;
    }

    public void setRibbon(String ribbon) {
        this.ribbon = ribbon;
    }

    public void setStarRating(String starRating) {
        this.starRating = starRating;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreMinimum(String storeMinimum) {
        this.storeMinimum = storeMinimum;
    }
}
