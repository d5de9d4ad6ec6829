/*
 * Holds a category's id, name, image URL, description and offer, plus a store name and a clicked
 * position. The subcategory names, images, offers and ids are four separate arrays, and nothing
 * here ties their lengths together. Any code that pairs them by index depends on the setters being
 * given matching arrays in matching order.
 */
package com.fenvirel.customer.model;

public class StoreHomeCategoryObject {



        private String catgeoryId;
        private String catgeoryName;
        private String catgeoryImageUrl;
        private String catgeoryDescription;
        private String catgeoryoffer;
        /**
         * The setters store these arrays by reference and the getters hand back that same
         * reference. Changing an element through a getter's result therefore changes this object's
         * data, and a later change to the array passed in does too.
         */
        private String[] subCategoryName;
        private String[] subCategoryimage;
        private String[] subCategoryoffer;
        private String[] subCatgeoryId;


        private String storeName;



        /**
         * Capitalised field that reads 0 until setClickedPosition is called, so an unset object
         * cannot be told apart from one set to 0.
         */
        private int ClickedPosition;


        /**
         * Can be null if never set, so check before indexing or reading its length.
         */
        public String[] getSubCatgeoryId() {
            return subCatgeoryId;
        }

        public void setSubCatgeoryId(String[] subCatgeoryId) {
            this.subCatgeoryId = subCatgeoryId;
        }




        public String getCatgeoryId() {
            return catgeoryId;
        }

        public void setCatgeoryId(String catgeoryId) {
            this.catgeoryId = catgeoryId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

    public String getCatgeoryDescription() {
        return catgeoryDescription;
    }

    public void setCatgeoryDescription(String catgeoryDescription) {
        this.catgeoryDescription = catgeoryDescription;
    }

    public String getCatgeoryName() {
        return catgeoryName;
    }

    public void setCatgeoryName(String catgeoryName) {
        this.catgeoryName = catgeoryName;
    }

    public String getCatgeoryImageUrl() {
        return catgeoryImageUrl;
    }

    public void setCatgeoryImageUrl(String catgeoryImageUrl) {
        this.catgeoryImageUrl = catgeoryImageUrl;
    }

    public String getCatgeoryoffer() {
        return catgeoryoffer;
    }

    public void setCatgeoryoffer(String catgeoryoffer) {
        this.catgeoryoffer = catgeoryoffer;
    }

    public String[] getSubCategoryimage() {
        return subCategoryimage;
    }

    public void setSubCategoryimage(String[] subCategoryimage) {
        this.subCategoryimage = subCategoryimage;
    }

    public String[] getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String[] subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String[] getSubCategoryoffer() {
        return subCategoryoffer;
    }

    public void setSubCategoryoffer(String[] subCategoryoffer) {
        this.subCategoryoffer = subCategoryoffer;
    }


    public int getClickedPosition() {
        return ClickedPosition;
    }

    public void setClickedPosition(int clickedPosition) {
        ClickedPosition = clickedPosition;
    }
}
