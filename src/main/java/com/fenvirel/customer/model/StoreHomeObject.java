/*
 * Wraps a single image URL string behind a getter and setter; it stays null until set.
 */
package com.fenvirel.customer.model;

public class StoreHomeObject  {
    private String ImageUrl;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
