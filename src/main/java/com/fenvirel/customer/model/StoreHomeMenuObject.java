/*
 * Holds a heading, an image URL, an int background colour and an int sort order. All four are
 * package-visible and have plain getters and setters.
 */
package com.fenvirel.customer.model;

public class StoreHomeMenuObject {

    String heading;
    String imageUrl;
    /**
     * Stored as a plain int with no conversion, so whatever colour encoding the caller uses passes
     * through unchanged; it defaults to 0.
     */
    int backgroundColor;
    int sortOrder;

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public String getHeading() {
        return heading;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
