/*
 * Carries one product's display and cart state and can be passed between Android components as a
 * Parcelable. writeToParcel writes twelve string fields in a fixed order, and the private Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The fields outside
 * that list are not parcelled: store id, cart quantity, cart id, hash id, deal, maximum quantity
 * and the loading and disabled flags. A copy rebuilt from a Parcel therefore has those at their
 * defaults, which are null strings, 0 or false.
 */
package com.fenvirel.customer.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductViewObject implements Parcelable {


    /**
     * Parcelable requires this public static CREATOR; createFromParcel delegates to the private
     * constructor, and newArray returns an array of the requested size filled with nulls.
     */
    public static final Creator<ProductViewObject> CREATOR = new Creator<ProductViewObject>() {
        @Override
        public ProductViewObject createFromParcel(Parcel in) {
            return new ProductViewObject(in);
        }

        @Override
        public ProductViewObject[] newArray(int size) {
            return new ProductViewObject[size];
        }
    };
    /**
     * Starts as an empty string rather than null. getImageUrl swaps in its placeholder only for
     * null, so an empty value passes through unchanged. The Parcel constructor can still set the
     * field to null if null was written.
     */
    private  String imageUrl = "";
    /**
     * Public as well as having accessors, so it can be changed directly without setName.
     */
    public String name;
    private String detail;
    private String offerPercentage;
    private String unit;
    private String priceCrossed;
    private String price;
    private String productStoreId;
    private String  storeId;


    /**
     * Defaults to 0 and is not written to the Parcel, so an unparcelled copy always reports 0
     * here.
     */
    private  int qtyInCart=0;
    private String weight;
    private String cartId;

    private String productid;
    private String showSpecialPrice;
    private String storeName;

    private String max_quantity;
    private boolean isLoading = false;

    public ProductViewObject() {
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding, removing or reordering a field in
     * one method but not the other shifts every later value into the wrong field: with detail
     * dropped here, for example, detail would receive the image URL.
     */
    private ProductViewObject(Parcel in) {
        name = in.readString();
        detail = in.readString();
        imageUrl = in.readString();
        offerPercentage = in.readString();
        unit = in.readString();
        priceCrossed = in.readString();
        price = in.readString();
        productStoreId = in.readString();
        storeName = in.readString();
        productid = in.readString();
        showSpecialPrice = in.readString();
        weight = in.readString();
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * Declared between the methods, not with the other fields. It is not parcelled, so it resets
     * to false in a rebuilt copy.
     */
    private boolean isAllDisabled=false;

    public boolean isAllDisabled() {
        return isAllDisabled;
    }

    public void setAllDisabled(boolean allDisabled) {
        isAllDisabled = allDisabled;
    }

    public int getQtyInCart() {
        return qtyInCart;
    }

    public void setQtyInCart(int qtyInCart) {
        this.qtyInCart = qtyInCart;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public String getShowSpecialPrice() {
        return showSpecialPrice;
    }

    public void setShowSpecialPrice(String showSpecialPrice) {
        this.showSpecialPrice = showSpecialPrice;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public long getHashId() {
        return hashId;
    }

    public void setHashId(long hashId) {
        this.hashId = hashId;
    }

    /**
     * Not parcelled, so a copy rebuilt from a Parcel has 0 here whatever the original held.
     */
    private long hashId;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getProductStoreId() {
        return productStoreId;
    }

    public void setProductStoreId(String productStoreId) {
        this.productStoreId = productStoreId;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    private String deal;

    public String getDeal() {
        return deal;
    }

    public void setDeal(String deal) {
        this.deal = deal;
    }

    public String getImageUrl() {
        // Returns a fixed placeholder image URL when imageUrl is null. An empty string is returned
        // as is, because only null triggers the fallback.
        return imageUrl==null?"https://demo.shop.example/image/cache/data/assets/placeholder-sqr-85x85.png":imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOfferPercentage() {
        return offerPercentage;
    }

    public void setOfferPercentage(String offerPercentage) {
        this.offerPercentage = offerPercentage;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPriceCrossed() {
        return priceCrossed;
    }

    public void setPriceCrossed(String priceCrossed) {
        this.priceCrossed = priceCrossed;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMax_quantity() {
        return max_quantity;
    }

    public void setMax_quantity(String max_quantity) {
        this.max_quantity = max_quantity;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcelled contents include no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the Parcel constructor's read order field by field: name is first in both,
        // and weight is twelfth in both.
        dest.writeString(name);
        dest.writeString(detail);
        dest.writeString(imageUrl);
        dest.writeString(offerPercentage);
        dest.writeString(unit);
        dest.writeString(priceCrossed);
        dest.writeString(price);
        dest.writeString(productStoreId);
        dest.writeString(storeName);
        dest.writeString(productid);
        dest.writeString(showSpecialPrice);
        dest.writeString(weight);
    }
}
