/*
 * Gson model of a deals listing, in three levels. The top level holds a status code, a message
 * list and a Data block. Data holds a heading, an offer_show value, a product total and a list of
 * OfferProduct entries. Each OfferProduct carries one product's ids, prices, currency symbols,
 * cart quantity and deal text. Gson fills the values and callers read them through getters; no
 * method computes or checks anything, so a missing key leaves its field null. In OfferProduct,
 * qty_in_cart and rating are the only Integer fields and the rest are strings.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetAllDealsProductResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * This top-level status is an Integer, while Data keeps its own Boolean status under the same
     * key name. The two are separate fields at different nesting levels.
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
     * Payload block. It is an inner class, so creating one outside parsing needs an enclosing
     * response instance.
     */
    public class Data {

        @SerializedName("heading")
        @Expose
        private String heading;
        @SerializedName("offer_products")
        @Expose
        private List<OfferProduct> offerProducts = null;
        /**
         * offer_show is kept as text and no Boolean conversion happens here, so any test on it has
         * to compare the string.
         */
        @SerializedName("offer_show")
        @Expose
        private String offerShow;
        /**
         * Gson accepts JSON true/false here, and also the strings "true"/"false". Any other
         * string, such as "yes", becomes false, and a bare number such as 1 fails the parse.
         */
        @SerializedName("status")
        @Expose
        private Boolean status;
        /**
         * This is the server's count; nothing here ties it to offerProducts.size(), so the two can
         * differ.
         */
        @SerializedName("total_product")
        @Expose
        private Integer totalProduct;

        public String getHeading() {
            return heading;
        }

        /**
         * Returns the stored list itself, not a copy. It is null if offer_products was missing and
         * empty if it was [].
         */
        public List<OfferProduct> getOfferProducts() {
            return offerProducts;
        }

        public String getOfferShow() {
            return offerShow;
        }

        public Boolean getStatus() {
            return status;
        }

        public Integer getTotalProduct() {
            return totalProduct;
        }

        public void setHeading(String heading) {
            this.heading = heading;
        }

        public void setOfferProducts(List<OfferProduct> offerProducts) {
            this.offerProducts = offerProducts;
        }

        public void setOfferShow(String offerShow) {
            this.offerShow = offerShow;
        }

        public void setStatus(Boolean status) {
            this.status = status;
        }

        public void setTotalProduct(Integer totalProduct) {
            this.totalProduct = totalProduct;
        }
    }

    /**
     * One deal item. The ids (product_id, product_store_id, store_id, deals_id, cart_id) stay
     * strings, so compare them with equals rather than ==. A JSON number such as 12 arrives as
     * "12".
     */
    public class OfferProduct {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("deal_text")
        @Expose
        private String dealText;
        @SerializedName("deals_id")
        @Expose
        private String dealsId;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("href")
        @Expose
        private String href;
        /**
         * The two currency strings are stored separately, and nothing here joins them with price,
         * special or saveAmount, so display code has to do it.
         */
        @SerializedName("left_symbol_currency")
        @Expose
        private String leftSymbolCurrency;
        /**
         * max_qty is text while qty_in_cart is an Integer, so a limit check needs
         * Integer.parseInt(maxQty) first. For example, "5" parses to 5, but null or "" would
         * throw.
         */
        @SerializedName("max_qty")
        @Expose
        private String maxQty;
        @SerializedName("name")
        @Expose
        private String name;
        /**
         * percent_off, price, save_amount and special are all strings as sent, and no field here
         * is computed from another. Any arithmetic between them needs parsing first.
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
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        /**
         * 2 and "2" both parse here, and 2.0 becomes 2, but 2.5 fails the whole response parse.
         * The field is null when the key is absent, so unboxing it into an int without a check
         * throws NullPointerException.
         */
        @SerializedName("qty_in_cart")
        @Expose
        private Integer qtyInCart;
        /**
         * Follows the same Integer rule as qtyInCart, so a fractional rating such as 4.5 cannot be
         * held and fails parsing.
         */
        @SerializedName("rating")
        @Expose
        private Integer rating;
        @SerializedName("right_symbol_currency")
        @Expose
        private String rightSymbolCurrency;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        @SerializedName("special")
        @Expose
        private String special;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        @SerializedName("tax")
        @Expose
        private String tax;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("weight")
        @Expose
        private String weight;

        public String getKey() {
            return  key;
        }

        public String getCartId() {
            return cartId;
        }

        public String getDealText() {
            return dealText;
        }

        public String getDealsId() {
            return dealsId;
        }

        public String getDescription() {
            return description;
        }

        public String getHref() {
            return href;
        }

        public String getLeftSymbolCurrency() {
            return leftSymbolCurrency;
        }

        public String getMaxQty() {
            return maxQty;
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

        public Integer getQtyInCart() {
            return qtyInCart;
        }

        public Integer getRating() {
            return rating;
        }

        public String getRightSymbolCurrency() {
            return rightSymbolCurrency;
        }

        public String getSaveAmount() {
            return saveAmount;
        }

        public String getSpecial() {
            return special;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getTax() {
            return tax;
        }

        public String getThumb() {
            return thumb;
        }

        public String getUnit() {
            return unit;
        }

        public String getWeight() {
            return weight;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setDealText(String dealText) {
            this.dealText = dealText;
        }

        public void setDealsId(String dealsId) {
            this.dealsId = dealsId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLeftSymbolCurrency(String leftSymbolCurrency) {
            this.leftSymbolCurrency = leftSymbolCurrency;
        }

        public void setMaxQty(String maxQty) {
            this.maxQty = maxQty;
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

        public void setQtyInCart(Integer qtyInCart) {
            this.qtyInCart = qtyInCart;
        }

        public void setRating(Integer rating) {
            this.rating = rating;
        }

        public void setRightSymbolCurrency(String rightSymbolCurrency) {
            this.rightSymbolCurrency = rightSymbolCurrency;
        }

        public void setSaveAmount(String saveAmount) {
            this.saveAmount = saveAmount;
        }

        public void setSpecial(String special) {
            this.special = special;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

}
