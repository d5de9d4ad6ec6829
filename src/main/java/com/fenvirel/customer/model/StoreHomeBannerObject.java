/*
 * Holds four strings: an offer name, an image URL, an id and a product collection id. They are set
 * and read through plain accessors with no validation.
 */
package com.fenvirel.customer.model;

public class StoreHomeBannerObject {

    private String offerName;
    private String imageUrl;
    private String id;
    /**
     * The snake_case name carries into its accessors, getProduct_collection_id and
     * setProduct_collection_id.
     */
    private String product_collection_id;

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getOfferName() {
        return offerName;
    }

    public String getProduct_collection_id() {
        return product_collection_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setOfferName(String offerName) {
        this.offerName = offerName;
    }

    public void setProduct_collection_id(String product_collection_id) {
        this.product_collection_id = product_collection_id;
    }
}
