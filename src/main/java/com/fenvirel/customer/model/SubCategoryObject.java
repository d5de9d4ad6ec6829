/*
 * Holds one sub-category's image, name and offer as three strings with plain accessors and no
 * checks; each field is null until its setter runs, and the setters accept null.
 */
package com.fenvirel.customer.model;

public class SubCategoryObject {

    private String subCategoryImage;
    private String subCategoryName;
    private String subCategoryOffer;

    public String getSubCategoryImage() {
        return subCategoryImage;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public String getSubCategoryOffer() {
        return subCategoryOffer;
    }

    public void setSubCategoryImage(String subCategoryImage) {
        this.subCategoryImage = subCategoryImage;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public void setSubCategoryOffer(String subCategoryOffer) {
        this.subCategoryOffer = subCategoryOffer;
    }
}
