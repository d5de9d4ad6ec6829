/*
 * Gson binding classes for the JSON reply to a cart update. The top level holds a status, a list
 * of Message entries and one Data block. Data holds cart-wide totals and flags plus a list of Cart
 * lines, and each Cart describes one line item. Each @SerializedName gives the exact JSON key a
 * field is read from and written to, so a Java field can be renamed safely but changing a key
 * string breaks the mapping. Data and Cart are inner, non-static classes, so building one by hand
 * in Java needs an enclosing UpdateCartResponse instance, and the only logic is getPlainCartTotal,
 * which turns Data's plain total string into a float.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field here and in the nested classes uses a wrapper or reference type, so a key missing
 * from the JSON leaves its field null rather than zero or false.
 */
public class UpdateCartResponse {

    /**
     * A single object, not a list; it is null when the reply has no data key, so check getData()
     * for null before reading totals or cart lines.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * An absent message key leaves this null, so an empty reply gives null here rather than an
     * empty list.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Boxed Integer: comparing two Integers with == compares references, so compare with equals,
     * or unbox only after a null check.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }


    /**
     * Cart-wide summary: totals and counts arrive as strings, state flags as Boolean, and the
     * individual lines sit in cart.
     */
    public class Data {

        /**
         * One Cart per element of the JSON array, in array order; null when the key is missing and
         * empty when the array is [].
         */
        @SerializedName("cart")
        @Expose
        private List<Cart> cart = null;
        /**
         * Kept exactly as sent; unlike plainCartTotal it has no numeric accessor, so any
         * formatting in the string reaches the caller unchanged.
         */
        @SerializedName("cart_total")
        @Expose
        private String cartTotal;
        /**
         * This key is CartCount in mixed case, while the other keys in this file are lowercase;
         * Gson matches keys case-sensitively, so it must stay spelled exactly like this.
         */
        @SerializedName("CartCount")
        @Expose
        private String cartCount;
        @SerializedName("cart_items")
        @Expose
        private String cartItems;
        /**
         * Boxed Boolean: if (getCheckoutEnabled()) throws NullPointerException when the key was
         * absent, so use Boolean.TRUE.equals(...) wherever the key may be missing.
         */
        @SerializedName("checkout_enabled")
        @Expose
        private Boolean checkoutEnabled;
        /**
         * Holds raw text; Gson fills the field directly by reflection, so getPlainCartTotal never
         * runs during parsing and its conversion happens only when called.
         */
        @SerializedName("plain_cart_total")
        @Expose
        private String plainCartTotal;
        @SerializedName("price_changed")
        @Expose
        private Boolean priceChanged;
        @SerializedName("some_product_not_available")
        @Expose
        private Boolean someProductNotAvailable;
        @SerializedName("store_available")
        @Expose
        private Boolean storeAvailable;
        @SerializedName("store_min_amount_reached")
        @Expose
        private Boolean storeMinAmountReached;

        public List<Cart> getCart() {
            return cart;
        }

        public void setCart(List<Cart> cart) {
            this.cart = cart;
        }

        public String getCartTotal() {
            return cartTotal;
        }

        public void setCartTotal(String cartTotal) {
            this.cartTotal = cartTotal;
        }

        public String getCartCount() {
            return cartCount;
        }

        public void setCartCount(String cartCount) {
            this.cartCount = cartCount;
        }

        public String getCartItems() {
            return cartItems;
        }

        public void setCartItems(String cartItems) {
            this.cartItems = cartItems;
        }

        public Boolean getCheckoutEnabled() {
            return checkoutEnabled;
        }

        public void setCheckoutEnabled(Boolean checkoutEnabled) {
            this.checkoutEnabled = checkoutEnabled;
        }

        /**
         * Removes every comma, then parses the rest as a float, so "1,234.50" becomes "1234.50"
         * and returns 1234.5. Commas count only as grouping marks, so "12,50" returns 1250.0. A
         * null field throws NullPointerException at replace, text that is not a number after
         * stripping throws NumberFormatException, and the string is parsed again on every call.
         */
        public float getPlainCartTotal() {
            return Float.parseFloat(plainCartTotal.replace(",",""));
        }

        /**
         * Takes a String while the getter returns a float, so a value set here is only checked for
         * being numeric when getPlainCartTotal is later called.
         */
        public void setPlainCartTotal(String plainCartTotal) {
            this.plainCartTotal = plainCartTotal;
        }

        public Boolean getPriceChanged() {
            return priceChanged;
        }

        public void setPriceChanged(Boolean priceChanged) {
            this.priceChanged = priceChanged;
        }

        public Boolean getSomeProductNotAvailable() {
            return someProductNotAvailable;
        }

        public void setSomeProductNotAvailable(Boolean someProductNotAvailable) {
            this.someProductNotAvailable = someProductNotAvailable;
        }

        public Boolean getStoreAvailable() {
            return storeAvailable;
        }

        public void setStoreAvailable(Boolean storeAvailable) {
            this.storeAvailable = storeAvailable;
        }

        public Boolean getStoreMinAmountReached() {
            return storeMinAmountReached;
        }

        public void setStoreMinAmountReached(Boolean storeMinAmountReached) {
            this.storeMinAmountReached = storeMinAmountReached;
        }

    }

    /**
     * One cart line item; identifiers, quantity and price arrive as strings, while dimensions,
     * weight, points, reward and total arrive as Integer, so match each getter's type before
     * comparing values or doing arithmetic.
     */
    public class Cart {

        /**
         * A String, not a number, so compare product ids with equals.
         */
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("product_type")
        @Expose
        private String productType;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("model")
        @Expose
        private String model;
        /**
         * Elements are typed Object, so Gson picks their runtime types from the JSON: strings
         * become String, numbers Double, objects a Map and arrays a List. Check the type before
         * casting.
         */
        @SerializedName("option")
        @Expose
        private List<Object> option = null;
        @SerializedName("download")
        @Expose
        private List<Object> download = null;
        /**
         * A string; parse it before incrementing or comparing amounts, and expect
         * NumberFormatException on non-numeric text.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("stock")
        @Expose
        private Boolean stock;
        @SerializedName("shipping")
        @Expose
        private Integer shipping;
        @SerializedName("show_label")
        @Expose
        private Boolean showLabel;
        @SerializedName("price")
        @Expose
        private String price;
        /**
         * An Integer while price is a String, so combining them needs price converted first; a
         * fractional JSON number under this key makes Gson fail to parse the reply, because it
         * cannot fit an Integer.
         */
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("reward")
        @Expose
        private Integer reward;
        @SerializedName("price_text")
        @Expose
        private String priceText;
        @SerializedName("tax_class_id")
        @Expose
        private String taxClassId;
        @SerializedName("weight")
        @Expose
        private Integer weight;
        @SerializedName("weight_class_id")
        @Expose
        private Integer weightClassId;
        @SerializedName("length")
        @Expose
        private Integer length;
        @SerializedName("width")
        @Expose
        private Integer width;
        @SerializedName("height")
        @Expose
        private Integer height;
        @SerializedName("length_class_id")
        @Expose
        private Integer lengthClassId;
        @SerializedName("subtract")
        @Expose
        private String subtract;
        @SerializedName("minimum")
        @Expose
        private String minimum;
        @SerializedName("points")
        @Expose
        private Integer points;
        @SerializedName("recurring")
        @Expose
        private Boolean recurring;
        /**
         * Declared Object, so the JSON type is kept as is: a boolean comes back as Boolean, a
         * number as Double and a string as String.
         */
        @SerializedName("weight_based")
        @Expose
        private Object weightBased;
        @SerializedName("tax_percentage")
        @Expose
        private String taxPercentage;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        @SerializedName("special_price")
        @Expose
        private String specialPrice;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * An Integer, while productId and storeId are strings, so lookups that mix them need an
         * explicit conversion.
         */
        @SerializedName("store_product_variation_id")
        @Expose
        private Integer storeProductVariationId;

        @SerializedName("unit")
        @Expose
        private String unit;

        /**
         * Getters return the stored references; a list from getOption or getDownload is the same
         * list held here, so changing it changes this object.
         */
        public List<Object> getDownload() {
            return download;
        }

        public Integer getHeight() {
            return height;
        }

        public String getImage() {
            return image;
        }

        public String getKey() {
            return key;
        }

        public Integer getLength() {
            return length;
        }

        public Integer getLengthClassId() {
            return lengthClassId;
        }

        public String getMinimum() {
            return minimum;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public List<Object> getOption() {
            return option;
        }

        public Integer getPoints() {
            return points;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceText() {
            return priceText;
        }

        public String getProductId() {
            return productId;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getProductType() {
            return productType;
        }

        public String getQuantity() {
            return quantity;
        }

        public Boolean getRecurring() {
            return recurring;
        }

        public Integer getReward() {
            return reward;
        }

        public Integer getShipping() {
            return shipping;
        }

        public Boolean getShowLabel() {
            return showLabel;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public Boolean getStock() {
            return stock;
        }

        public String getStoreId() {
            return storeId;
        }

        public Integer getStoreProductVariationId() {
            return storeProductVariationId;
        }

        public String getSubtract() {
            return subtract;
        }

        public String getTaxClassId() {
            return taxClassId;
        }

        public String getTaxPercentage() {
            return taxPercentage;
        }

        public Integer getTotal() {
            return total;
        }

        public String getUnit() {
            return unit;
        }

        public Integer getWeight() {
            return weight;
        }

        public Object getWeightBased() {
            return weightBased;
        }

        public Integer getWeightClassId() {
            return weightClassId;
        }

        public Integer getWidth() {
            return width;
        }

        /**
         * Setters store the argument as given, without validation or copying, so a list passed in
         * stays shared with the caller.
         */
        public void setDownload(List<Object> download) {
            this.download = download;
        }

        public void setHeight(Integer height) {
            this.height = height;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLength(Integer length) {
            this.length = length;
        }

        public void setLengthClassId(Integer lengthClassId) {
            this.lengthClassId = lengthClassId;
        }

        public void setMinimum(String minimum) {
            this.minimum = minimum;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOption(List<Object> option) {
            this.option = option;
        }

        public void setPoints(Integer points) {
            this.points = points;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPriceText(String priceText) {
            this.priceText = priceText;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setRecurring(Boolean recurring) {
            this.recurring = recurring;
        }

        public void setReward(Integer reward) {
            this.reward = reward;
        }

        public void setShipping(Integer shipping) {
            this.shipping = shipping;
        }

        public void setShowLabel(Boolean showLabel) {
            this.showLabel = showLabel;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public void setStock(Boolean stock) {
            this.stock = stock;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreProductVariationId(Integer storeProductVariationId) {
            this.storeProductVariationId = storeProductVariationId;
        }

        public void setSubtract(String subtract) {
            this.subtract = subtract;
        }

        public void setTaxClassId(String taxClassId) {
            this.taxClassId = taxClassId;
        }

        public void setTaxPercentage(String taxPercentage) {
            this.taxPercentage = taxPercentage;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setWeight(Integer weight) {
            this.weight = weight;
        }

        public void setWeightBased(Object weightBased) {
            this.weightBased = weightBased;
        }

        public void setWeightClassId(Integer weightClassId) {
            this.weightClassId = weightClassId;
        }

        public void setWidth(Integer width) {
            this.width = width;
        }

    }
}
