/*
 * Gson model of a saved product list. The top level holds a status code, a message list and Data.
 * Data describes the list (id, name, date added, store flag and not-available text) and holds its
 * Product entries. Each Product carries an item's price, currency symbols, quantity and
 * active-store flag. ProductInfo stands apart from that tree as a larger flat record of catalogue
 * columns, including prices, meta texts, tax, stock and sort values. Gson fills every value and
 * callers read it through getters, with no checks or derived values anywhere.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyListProductsResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Gson accepts whole numbers or numeric strings here, and 1.0 becomes 1. A fractional value
     * fails parsing with a JsonSyntaxException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public List<Message> getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Inner class, so constructing one outside parsing needs an enclosing response (response.new
     * Data()).
     */
    public class Data {

        /**
         * Kept as raw text; no date format is parsed or checked here, so callers format it
         * themselves.
         */
        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        /**
         * Null if products is missing and empty for []. getProducts returns this same list, so
         * changes made through it alter the response.
         */
        @SerializedName("products")
        @Expose
        private List<Product> products = null;
        /**
         * Gson accepts true/false here, or the strings "true"/"false". Any other string, such as
         * "1", becomes false, and a bare number fails parsing.
         */
        @SerializedName("store_selected")
        @Expose
        private Boolean storeSelected;
        @SerializedName("text_not_available")
        @Expose
        private String textNotAvailable;
        /**
         * wishlist_id is text, so compare ids with equals. A JSON number such as 7 arrives as "7".
         */
        @SerializedName("wishlist_id")
        @Expose
        private String wishlistId;
        @SerializedName("wishlist_name")
        @Expose
        private String wishlistName;

        public String getDateAdded() {
            return dateAdded;
        }

        public List<Product> getProducts() {
            return products;
        }

        public Boolean getStoreSelected() {
            return storeSelected;
        }

        public String getTextNotAvailable() {
            return textNotAvailable;
        }

        public String getWishlistId() {
            return wishlistId;
        }

        public String getWishlistName() {
            return wishlistName;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public void setStoreSelected(Boolean storeSelected) {
            this.storeSelected = storeSelected;
        }

        public void setTextNotAvailable(String textNotAvailable) {
            this.textNotAvailable = textNotAvailable;
        }

        public void setWishlistId(String wishlistId) {
            this.wishlistId = wishlistId;
        }

        public void setWishlistName(String wishlistName) {
            this.wishlistName = wishlistName;
        }
    }

    /**
     * One saved item. Unlike OfferProduct's Integer qty_in_cart, quantity here is a String, so
     * numeric checks need parsing: "3" gives 3 but "" throws NumberFormatException.
     */
    public class Product {

        @SerializedName("image")
        @Expose
        private String image;
        /**
         * Follows the same Boolean rules as storeSelected. It is null when absent, so unboxing it
         * in a condition needs a null check first.
         */
        @SerializedName("is_from_active_store")
        @Expose
        private Boolean isFromActiveStore;
        @SerializedName("left_symbol_currency")
        @Expose
        private String leftSymbolCurrency;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * percent_off, price and special are strings as sent, and no discount is computed from
         * them here. Comparing or showing prices needs parsing first.
         */
        @SerializedName("percent_off")
        @Expose
        private String percentOff;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("product_id")
        @Expose
        private String productId;
        /**
         * product_store_id is kept apart from product_id; both are strings, and neither is checked
         * against the other.
         */
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        /**
         * The currency symbols are separate strings, and nothing here attaches them to price or
         * special.
         */
        @SerializedName("right_symbol_currency")
        @Expose
        private String rightSymbolCurrency;
        @SerializedName("special")
        @Expose
        private String special;
        @SerializedName("unit")
        @Expose
        private String unit;

        public String getImage() {
            return image;
        }

        public Boolean getIsFromActiveStore() {
            return isFromActiveStore;
        }

        public String getLeftSymbolCurrency() {
            return leftSymbolCurrency;
        }

        public String getName() {
            return name;
        }

        public String getPercentOff() {
            return percentOff;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getRightSymbolCurrency() {
            return rightSymbolCurrency;
        }

        public String getSpecial() {
            return special;
        }

        public String getUnit() {
            return unit;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setIsFromActiveStore(Boolean isFromActiveStore) {
            this.isFromActiveStore = isFromActiveStore;
        }

        public void setLeftSymbolCurrency(String leftSymbolCurrency) {
            this.leftSymbolCurrency = leftSymbolCurrency;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPercentOff(String percentOff) {
            this.percentOff = percentOff;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRightSymbolCurrency(String rightSymbolCurrency) {
            this.rightSymbolCurrency = rightSymbolCurrency;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }

    /**
     * A flat record with every column typed String except weight_based. Numbers and flags arrive
     * as their text, so a JSON 1 becomes "1" and true becomes "true".
     */
    public class ProductInfo {

        /**
         * date_added and date_modified are raw text, with no date parsing or ordering check.
         */
        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        @SerializedName("date_modified")
        @Expose
        private String dateModified;
        /**
         * default_price, price and special_price are three separate strings, and this class does
         * not decide which one applies.
         */
        @SerializedName("default_price")
        @Expose
        private String defaultPrice;
        @SerializedName("default_variation_name")
        @Expose
        private String defaultVariationName;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("language_id")
        @Expose
        private String languageId;
        /**
         * The three meta fields hold plain text as sent; none is trimmed or length-checked here.
         */
        @SerializedName("meta_description")
        @Expose
        private String metaDescription;
        @SerializedName("meta_keyword")
        @Expose
        private String metaKeyword;
        @SerializedName("meta_title")
        @Expose
        private String metaTitle;
        /**
         * min_quantity, quantity and subtract_quantity are text, so compare them only after
         * parsing. As strings, "10" sorts before "9".
         */
        @SerializedName("min_quantity")
        @Expose
        private String minQuantity;
        @SerializedName("model")
        @Expose
        private String model;
        /**
         * name and pd_name are separate keys, and nothing here falls back from one to the other
         * when one is null.
         */
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("pd_name")
        @Expose
        private String pdName;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("product_id")
        @Expose
        private String productId;
        /**
         * product_sr_id, product_sr_no, product_store_id and product_to_store_ids are each a
         * single string. product_to_store_ids is not split into a list here, so any splitting is
         * up to the caller.
         */
        @SerializedName("product_sr_id")
        @Expose
        private String productSrId;
        @SerializedName("product_sr_no")
        @Expose
        private String productSrNo;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("product_to_store_ids")
        @Expose
        private String productToStoreIds;
        @SerializedName("quantity")
        @Expose
        private String quantity;
        /**
         * sort_order is text, so sorting it as a string puts "10" before "2"; parse it to an int
         * to sort numerically.
         */
        @SerializedName("sort_order")
        @Expose
        private String sortOrder;
        @SerializedName("special_price")
        @Expose
        private String specialPrice;
        /**
         * This status is a String, unlike the top-level Integer status, so a JSON 1 arrives as
         * "1".
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        @SerializedName("subtract_quantity")
        @Expose
        private String subtractQuantity;
        @SerializedName("tag")
        @Expose
        private String tag;
        /**
         * tax_class_id and tax_percentage are text, and no tax is computed from the price in this
         * class.
         */
        @SerializedName("tax_class_id")
        @Expose
        private String taxClassId;
        @SerializedName("tax_percentage")
        @Expose
        private String taxPercentage;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("variations_id")
        @Expose
        private String variationsId;
        @SerializedName("viewed")
        @Expose
        private String viewed;
        @SerializedName("weight")
        @Expose
        private String weight;
        /**
         * Typed Object, so Gson picks the Java type from the JSON shape. A number becomes a Double
         * (1 gives 1.0), a string stays a String, true becomes a Boolean, an object becomes a
         * LinkedTreeMap and null stays null. Callers must check the type before casting.
         */
        @SerializedName("weight_based")
        @Expose
        private Object weightBased;

        public String getDateAdded() {
            return dateAdded;
        }

        public String getDateModified() {
            return dateModified;
        }

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public String getDefaultVariationName() {
            return defaultVariationName;
        }

        public String getDescription() {
            return description;
        }

        public String getImage() {
            return image;
        }

        public String getLanguageId() {
            return languageId;
        }

        public String getMetaDescription() {
            return metaDescription;
        }

        public String getMetaKeyword() {
            return metaKeyword;
        }

        public String getMetaTitle() {
            return metaTitle;
        }

        public String getMinQuantity() {
            return minQuantity;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getPdName() {
            return pdName;
        }

        public String getPrice() {
            return price;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductSrId() {
            return productSrId;
        }

        public String getProductSrNo() {
            return productSrNo;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getProductToStoreIds() {
            return productToStoreIds;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public String getStatus() {
            return status;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getSubtractQuantity() {
            return subtractQuantity;
        }

        public String getTag() {
            return tag;
        }

        public String getTaxClassId() {
            return taxClassId;
        }

        public String getTaxPercentage() {
            return taxPercentage;
        }

        public String getUnit() {
            return unit;
        }

        public String getVariationsId() {
            return variationsId;
        }

        public String getViewed() {
            return viewed;
        }

        public String getWeight() {
            return weight;
        }

        /**
         * Returns whatever type Gson built. Casting straight to Integer fails for a JSON number,
         * because it arrives as a Double.
         */
        public Object getWeightBased() {
            return weightBased;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setDateModified(String dateModified) {
            this.dateModified = dateModified;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public void setDefaultVariationName(String defaultVariationName) {
            this.defaultVariationName = defaultVariationName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLanguageId(String languageId) {
            this.languageId = languageId;
        }

        public void setMetaDescription(String metaDescription) {
            this.metaDescription = metaDescription;
        }

        public void setMetaKeyword(String metaKeyword) {
            this.metaKeyword = metaKeyword;
        }

        public void setMetaTitle(String metaTitle) {
            this.metaTitle = metaTitle;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPdName(String pdName) {
            this.pdName = pdName;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductSrId(String productSrId) {
            this.productSrId = productSrId;
        }

        public void setProductSrNo(String productSrNo) {
            this.productSrNo = productSrNo;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public void setProductToStoreIds(String productToStoreIds) {
            this.productToStoreIds = productToStoreIds;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setSubtractQuantity(String subtractQuantity) {
            this.subtractQuantity = subtractQuantity;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTaxClassId(String taxClassId) {
            this.taxClassId = taxClassId;
        }

        public void setTaxPercentage(String taxPercentage) {
            this.taxPercentage = taxPercentage;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setVariationsId(String variationsId) {
            this.variationsId = variationsId;
        }

        public void setViewed(String viewed) {
            this.viewed = viewed;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setWeightBased(Object weightBased) {
            this.weightBased = weightBased;
        }
    }

}
