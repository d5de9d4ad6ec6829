/*
 * Holds the parsed form of a cart-list JSON response for Gson. CartListResponse wraps a Data
 * object, a message list and a status code. Data holds cart-wide totals and a formattedCart map of
 * FormattedCart groups, and each group holds a map of Cart line items plus a StoreDetails record.
 * Almost every member maps one JSON key to one field through a getter and setter. Only getCashback
 * and getPlainCartTotal compute anything: one rounds a float and the other parses a string. The
 * nested classes are non-static inner classes, so each instance is tied to an enclosing
 * CartListResponse, and hand-built instances need syntax such as response.new Data(); no call
 * order is required.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Top-level envelope read from the payload. When a key is missing, Gson leaves that field at its
 * Java default, so data, message and status can all be null after parsing. Callers must check for
 * null before walking into data or unboxing status.
 */
public class CartListResponse {

    /**
     * Null when the payload has no data key. Every path to totals, groups and line items starts
     * here, so a null check here guards all of them.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The explicit null initialiser means a missing message key gives null, while an empty JSON
     * array gives an empty list. Callers that only test isEmpty() will throw in the first case.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Boxed so that an absent status stays null. Comparing it with an int, or passing it where an
     * int is expected, unboxes it and throws NullPointerException when it is null.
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
     * Cart-wide figures. Most of them arrive as server-formatted strings, next to two primitive
     * floats and the per-group breakdown in formattedCart. As a non-static inner class, each
     * instance holds a hidden reference to the CartListResponse that encloses it.
     */
    public class Data {

        /**
         * Display text only. Arithmetic on the cart total goes through plainCartTotal and
         * getPlainCartTotal, which is the one total this class converts to a number.
         */
        @SerializedName("cart_total")
        @Expose
        private String cartTotal;
        /**
         * Kept as the raw string from the payload. Parsing happens on each call to
         * getPlainCartTotal, not at deserialisation, so a badly formatted value fails only when
         * that getter runs.
         */
        @SerializedName("plain_cart_total")
        @Expose
        private String plainCartTotal;
        /**
         * The JSON key is CartCount in mixed case, unlike the snake_case keys around it. Gson
         * matches keys exactly, so any change in case on either side leaves this field null
         * without an error.
         */
        @SerializedName("CartCount")
        @Expose
        private String cartCount;
        @SerializedName("cart_items")
        @Expose
        private String cartItems;
        /**
         * Because the element type is Object, Gson builds generic values: JSON objects become
         * maps, arrays become lists, and numbers become Double. Callers must cast each element and
         * cannot rely on a typed model.
         */
        @SerializedName("store_data")
        @Expose
        private List<Object> storeData = null;
        /**
         * A LinkedHashMap keeps the groups in the order their member names appear in the JSON
         * object, so iterating it reproduces the server's ordering. The keys are those member
         * names as they stand.
         */
        @SerializedName("formatted_cart")
        @Expose
        private LinkedHashMap<String, FormattedCart> formattedCart;
        @SerializedName("currency_symbol")
        @Expose
        private String currencySymbol;
        /**
         * Boxed, so it is null when cart_store_id is missing. Unboxing it without a check throws.
         */
        @SerializedName("cart_store_id")
        @Expose
        private Integer cartStoreId;
        @Expose
        @SerializedName("cashback_text1")
        private String cashbackText1;
        @Expose
        @SerializedName("cashback_text2")
        private String cashbackText2;
        /**
         * A primitive float, so a missing key leaves 0.0f rather than null. An absent saving and a
         * real zero saving cannot be told apart.
         */
        @Expose
        @SerializedName("plain_saving_total")
        private float plainSavingTotal;
        /**
         * Filled from the cart_saving_total key. It holds whatever string the server sends there,
         * and the class does no formatting or parsing on it.
         */
        @Expose
        @SerializedName("cart_saving_total")
        private String cartSavingText;
        @Expose
        @SerializedName("cashback_format")
        private String cashbackFormat;
        /**
         * Stored as a float but read back only as a rounded int through getCashback. A value set
         * with setCashback(2.4f) therefore reads back as 2, and the fraction is lost on the way
         * out.
         */
        @Expose
        @SerializedName("cashback")
        private float cashback;

        public String getCartCount() {
            return cartCount;
        }

        public String getCartItems() {
            return cartItems;
        }

        public String getCartSavingText() {
            return cartSavingText;
        }

        public Integer getCartStoreId() {
            return cartStoreId;
        }

        public String getCartTotal() {
            return cartTotal;
        }

        /**
         * Math.round(float) adds 0.5 and takes the floor, returning an int. For example, 12.5
         * gives 13, 12.49 gives 12 and -12.5 gives -12. NaN gives 0, and values beyond the int
         * range clamp to Integer.MIN_VALUE or Integer.MAX_VALUE.
         */
        public int getCashback() {
            return Math.round(cashback);
        }

        public String getCashbackFormat() {
            return cashbackFormat;
        }

        public String getCashbackText1() {
            return cashbackText1;
        }

        public String getCashbackText2() {
            return cashbackText2;
        }

        public String getCurrencySymbol() {
            return currencySymbol;
        }

        public LinkedHashMap<String, FormattedCart> getFormattedCart() {
            return formattedCart;
        }

        /**
         * Removes every comma and then parses the rest, so "1,234.50" becomes "1234.50" and
         * returns 1234.5f. The decimal mark must be a dot, because a comma used as the decimal
         * mark is stripped too: "12,50" yields 1250.0f. A null field throws NullPointerException
         * at replace, and leftover non-numeric text such as a currency sign throws
         * NumberFormatException.
         */
        public float getPlainCartTotal() {
            return Float.parseFloat(plainCartTotal.replace(",",""));
        }

        public float getPlainSavingTotal() {
            return plainSavingTotal;
        }

        public List<Object> getStoreData() {
            return storeData;
        }

        public void setCartCount(String cartCount) {
            this.cartCount = cartCount;
        }

        public void setCartItems(String cartItems) {
            this.cartItems = cartItems;
        }

        public void setCartSavingText(String cartSavingText) {
            this.cartSavingText = cartSavingText;
        }

        public void setCartStoreId(Integer cartStoreId) {
            this.cartStoreId = cartStoreId;
        }

        public void setCartTotal(String cartTotal) {
            this.cartTotal = cartTotal;
        }

        public void setCashback(float cashback) {
            this.cashback = cashback;
        }

        public void setCashbackFormat(String cashbackFormat) {
            this.cashbackFormat = cashbackFormat;
        }

        public void setCashbackText1(String cashbackText1) {
            this.cashbackText1 = cashbackText1;
        }

        public void setCashbackText2(String cashbackText2) {
            this.cashbackText2 = cashbackText2;
        }

        public void setCurrencySymbol(String currencySymbol) {
            this.currencySymbol = currencySymbol;
        }

        public void setFormattedCart(LinkedHashMap<String, FormattedCart> formattedCart) {
            this.formattedCart = formattedCart;
        }

        /**
         * Accepts the raw string, while the matching getter returns a parsed float. A value stored
         * here must meet the same parse rules, or the failure appears only at the next
         * getPlainCartTotal call.
         */
        public void setPlainCartTotal(String plainCartTotal) {
            this.plainCartTotal = plainCartTotal;
        }

        public void setPlainSavingTotal(float plainSavingTotal) {
            this.plainSavingTotal = plainSavingTotal;
        }

        public void setStoreData(List<Object> storeData) {
            this.storeData = storeData;
        }
    }

    /**
     * One value of Data.formattedCart. It groups a set of cart lines with notes, the
     * minimum-amount and free-delivery flags and their texts, and the store record. Like its
     * siblings, it is a non-static inner class bound to an enclosing CartListResponse.
     */
    public class FormattedCart {

        /**
         * Line items keyed by the JSON member names and kept in payload order by the
         * LinkedHashMap. The map is null when the cart key is absent, so callers must check it
         * before iterating.
         */
        @SerializedName("cart")
        @Expose
        private LinkedHashMap<String, Cart> cart;
        @SerializedName("notes")
        @Expose
        private String notes;
        /**
         * A text field filled on its own, separately from storeMinAmountReached. The payload can
         * supply either one without the other, so each needs its own null check.
         */
        @SerializedName("error_store_min_amount_reached")
        @Expose
        private String errorStoreMinAmountReached;
        @SerializedName("error_store_freedelivery_amount_reached")
        @Expose
        private String errorStoreFreedeliveryAmountReached;
        /**
         * A boxed Boolean has three states: true, false, or null when the key is missing. Using it
         * directly in an if statement unboxes it and throws on null, while
         * Boolean.TRUE.equals(value) treats null as false.
         */
        @SerializedName("store_min_amount_reached")
        @Expose
        private Boolean storeMinAmountReached;
        @SerializedName("store_freedelivery_amount_reached")
        @Expose
        private Boolean storeFreedeliveryAmountReached;
        /**
         * Parsed into the inner StoreDetails class. It is null when the payload has no
         * store_details key.
         */
        @Expose
        @SerializedName("store_details")
        private StoreDetails storeDetails;

        /**
         * Set to true by the field initialiser, so an object built with new shows the banner. A
         * show_banner value in the payload, or a call to setShowBanner, replaces it. An explicit
         * JSON null stores null here, which callers must handle before unboxing.
         */
        @Expose
        @SerializedName("show_banner")
        private Boolean showBanner = true;

        public LinkedHashMap<String, Cart> getCart() {
            return cart;
        }

        public String getErrorStoreFreedeliveryAmountReached() {
            return errorStoreFreedeliveryAmountReached;
        }

        public String getErrorStoreMinAmountReached() {
            return errorStoreMinAmountReached;
        }

        public String getNotes() {
            return notes;
        }

        public Boolean getShowBanner() {
            return showBanner;
        }

        public StoreDetails getStoreDetails() {
            return storeDetails;
        }

        public Boolean getStoreFreedeliveryAmountReached() {
            return storeFreedeliveryAmountReached;
        }

        public Boolean getStoreMinAmountReached() {
            return storeMinAmountReached;
        }

        public void setCart(LinkedHashMap<String, Cart> cart) {
            this.cart = cart;
        }

        public void setErrorStoreFreedeliveryAmountReached(String errorStoreFreedeliveryAmountReached) {
            this.errorStoreFreedeliveryAmountReached = errorStoreFreedeliveryAmountReached;
        }

        public void setErrorStoreMinAmountReached(String errorStoreMinAmountReached) {
            this.errorStoreMinAmountReached = errorStoreMinAmountReached;
        }

        public void setNotes(String notes) {
            this.notes = notes;
        }

        public void setShowBanner(Boolean showBanner) {
            this.showBanner = showBanner;
        }

        public void setStoreDetails(StoreDetails storeDetails) {
            this.storeDetails = storeDetails;
        }

        public void setStoreFreedeliveryAmountReached(Boolean storeFreedeliveryAmountReached) {
            this.storeFreedeliveryAmountReached = storeFreedeliveryAmountReached;
        }

        public void setStoreMinAmountReached(Boolean storeMinAmountReached) {
            this.storeMinAmountReached = storeMinAmountReached;
        }
    }

    /**
     * One cart line. Prices, discounts and labels arrive as strings, quantities and the line total
     * as primitives, and dimensions and ids as boxed integers. The isLoading flag sits outside the
     * JSON mapping.
     */
    public class Cart {

        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("model")
        @Expose
        private String model;
        @SerializedName("shipping")
        @Expose
        private Integer shipping;
        @SerializedName("image")
        @Expose
        private String image;
        /**
         * List<Object>, like download below, receives generic Gson values: maps, lists, Double
         * numbers, strings or booleans. Both lists stay null when their keys are missing.
         */
        @SerializedName("option")
        @Expose
        private List<Object> option = null;
        @SerializedName("download")
        @Expose
        private List<Object> download = null;
        /**
         * A primitive with a 0 initialiser, so it is never null. A missing qty_in_cart key and an
         * explicit 0 both read as 0.
         */
        @SerializedName("qty_in_cart")
        @Expose
        private int qtyInCart = 0;
        @SerializedName("minimum")
        @Expose
        private String minimum;
        /**
         * Unlike the string prices, the line total is a float, which defaults to 0.0f when absent.
         * Sums built from it carry float rounding error.
         */
        @SerializedName("total")
        @Expose
        private float total;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        @SerializedName("percent_off")
        @Expose
        private String percentageOff;
        @SerializedName("reward")
        @Expose
        private Integer reward;
        @SerializedName("stock")
        @Expose
        private Boolean stock;
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("price_text")
        @Expose
        private String priceText;
        @SerializedName("special_price")
        @Expose
        private String specialPrice;
        @SerializedName("special_price_text")
        @Expose
        private String specialPriceText;
        @SerializedName("points")
        @Expose
        private Integer points;
        @SerializedName("tax_class_id")
        @Expose
        private String taxClassId;
        @SerializedName("weight")
        @Expose
        private Integer weight;
        /**
         * Typed as Object, so it holds whatever JSON value arrives: a Boolean, a Double, a String
         * or a map. Callers must check its runtime type before using it.
         */
        @SerializedName("weight_based")
        @Expose
        private Object weightBased;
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
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("key")
        @Expose
        private String key;
        /**
         * A primitive int, so a missing max_qty reads as 0, the same as an explicit 0.
         */
        @SerializedName("max_qty")
        @Expose
        private int maxQty;
        @SerializedName("tax_percentage")
        @Expose
        private String taxPercentage;
        @SerializedName("product_type")
        @Expose
        private String productType;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("recurring")
        @Expose
        private Boolean recurring;
        /**
         * The null initialiser matches the default for a reference field. A missing deal_text key
         * therefore leaves null.
         */
        @Expose
        @SerializedName("deal_text")
        private String dealText = null;
        @Expose
        @SerializedName("show_label")
        private Boolean showLabel;
        @Expose
        @SerializedName("store_product_variation_id")
        private Integer storeProductVariationId;
        @Expose
        @SerializedName("store_id")
        private String storeId;
        private boolean isLoading = false;

        public String getCartId() {
            return cartId;
        }

        public String getDealText() {
            return dealText;
        }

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

        public int getMaxQty() {
            return maxQty;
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

        public String getPercentageOff() {
            return percentageOff;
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

        public int getQtyInCart() {
            return qtyInCart;
        }

        public Boolean getRecurring() {
            return recurring;
        }

        public Integer getReward() {
            return reward;
        }

        public String getSaveAmount() {
            return saveAmount;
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

        public String getSpecialPriceText() {
            return specialPriceText;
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

        public float getTotal() {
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

        public boolean isLoading() {
            return isLoading;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setDealText(String dealText) {
            this.dealText = dealText;
        }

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

        public void setLoading(boolean loading) {
            isLoading = loading;
        }

        public void setMaxQty(int maxQty) {
            this.maxQty = maxQty;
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

        public void setPercentageOff(String percentageOff) {
            this.percentageOff = percentageOff;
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

        public void setQtyInCart(int qtyInCart) {
            this.qtyInCart = qtyInCart;
        }

        public void setRecurring(Boolean recurring) {
            this.recurring = recurring;
        }

        public void setReward(Integer reward) {
            this.reward = reward;
        }

        public void setSaveAmount(String saveAmount) {
            this.saveAmount = saveAmount;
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

        public void setSpecialPriceText(String specialPriceText) {
            this.specialPriceText = specialPriceText;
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

        public void setTotal(float total) {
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

    /**
     * The store record attached to a FormattedCart. Every field is a String, including the
     * coordinates, amounts, radius, flags and the date, so callers must parse what they need and
     * handle null for any missing key.
     */
    public class StoreDetails {

        @Expose
        @SerializedName("store_id")
        private String storeId;
        @Expose
        @SerializedName("vendor_id")
        private String vendorId;
        @Expose
        @SerializedName("big_logo")
        private String bigLogo;
        @Expose
        @SerializedName("number_of_days_front")
        private String numberOfDaysFront;
        @Expose
        @SerializedName("home_delivery_timeslots")
        private String homeDeliveryTimeslots;
        @Expose
        @SerializedName("store_pickup_timeslots")
        private String storePickupTimeslots;
        @Expose
        @SerializedName("delivery_date_time_status")
        private String deliveryDateTimeStatus;
        @Expose
        @SerializedName("delivery_time_diff")
        private String deliveryTimeDiff;
        @Expose
        @SerializedName("store_type_ids")
        private String storeTypeIds;
        @Expose
        @SerializedName("status")
        private String status;
        @Expose
        @SerializedName("date_added")
        private String dateAdded;
        /**
         * The keys commision and fixed_commision have one s, while commission_type has two. Each
         * annotation has to match the payload spelling exactly, or the field stays null.
         */
        @Expose
        @SerializedName("commision")
        private String commision;
        @Expose
        @SerializedName("commission_type")
        private String commissionType;
        @Expose
        @SerializedName("fixed_commision")
        private String fixedCommision;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("telephone")
        private String telephone;
        @Expose
        @SerializedName("logo")
        private String logo;
        @Expose
        @SerializedName("fax")
        private String fax;
        @Expose
        @SerializedName("email")
        private String email;
        @Expose
        @SerializedName("min_order_amount")
        private String minOrderAmount;
        @Expose
        @SerializedName("serviceable_radius")
        private String serviceableRadius;
        @Expose
        @SerializedName("address")
        private String address;
        @Expose
        @SerializedName("cost_of_delivery")
        private String costOfDelivery;
        /**
         * Latitude and longitude arrive as text. Any numeric use needs Double.parseDouble, which
         * throws NumberFormatException on malformed text and NullPointerException when the key was
         * missing.
         */
        @Expose
        @SerializedName("latitude")
        private String latitude;
        @Expose
        @SerializedName("longitude")
        private String longitude;
        @Expose
        @SerializedName("about_us")
        private String aboutUs;
        @Expose
        @SerializedName("tax")
        private String tax;
        @Expose
        @SerializedName("min_order_cod")
        private String minOrderCod;
        @Expose
        @SerializedName("city_id")
        private String cityId;
        @Expose
        @SerializedName("zipcode")
        private String zipcode;
        @Expose
        @SerializedName("banner_logo")
        private String bannerLogo;
        @Expose
        @SerializedName("banner_logo_status")
        private String bannerLogoStatus;
        @Expose
        @SerializedName("delivery_by_owner")
        private String deliveryByOwner;
        @Expose
        @SerializedName("pickup_notes")
        private String pickupNotes;
        /**
         * Read from store_zipcode, a separate key from zipcode above. Both are kept, and the class
         * does not reconcile them.
         */
        @Expose
        @SerializedName("store_zipcode")
        private String storeZipcode;

        public String getAboutUs() {
            return aboutUs;
        }

        public String getAddress() {
            return address;
        }

        public String getBannerLogo() {
            return bannerLogo;
        }

        public String getBannerLogoStatus() {
            return bannerLogoStatus;
        }

        public String getBigLogo() {
            return bigLogo;
        }

        public String getCityId() {
            return cityId;
        }

        public String getCommision() {
            return commision;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public String getCostOfDelivery() {
            return costOfDelivery;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getDeliveryByOwner() {
            return deliveryByOwner;
        }

        public String getDeliveryDateTimeStatus() {
            return deliveryDateTimeStatus;
        }

        public String getDeliveryTimeDiff() {
            return deliveryTimeDiff;
        }

        public String getEmail() {
            return email;
        }

        public String getFax() {
            return fax;
        }

        public String getFixedCommision() {
            return fixedCommision;
        }

        public String getHomeDeliveryTimeslots() {
            return homeDeliveryTimeslots;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLogo() {
            return logo;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMinOrderAmount() {
            return minOrderAmount;
        }

        public String getMinOrderCod() {
            return minOrderCod;
        }

        public String getName() {
            return name;
        }

        public String getNumberOfDaysFront() {
            return numberOfDaysFront;
        }

        public String getPickupNotes() {
            return pickupNotes;
        }

        public String getServiceableRadius() {
            return serviceableRadius;
        }

        public String getStatus() {
            return status;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStorePickupTimeslots() {
            return storePickupTimeslots;
        }

        public String getStoreTypeIds() {
            return storeTypeIds;
        }

        public String getStoreZipcode() {
            return storeZipcode;
        }

        public String getTax() {
            return tax;
        }

        public String getTelephone() {
            return telephone;
        }

        public String getVendorId() {
            return vendorId;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setBannerLogo(String bannerLogo) {
            this.bannerLogo = bannerLogo;
        }

        public void setBannerLogoStatus(String bannerLogoStatus) {
            this.bannerLogoStatus = bannerLogoStatus;
        }

        public void setBigLogo(String bigLogo) {
            this.bigLogo = bigLogo;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public void setCommision(String commision) {
            this.commision = commision;
        }

        public void setCommissionType(String commissionType) {
            this.commissionType = commissionType;
        }

        public void setCostOfDelivery(String costOfDelivery) {
            this.costOfDelivery = costOfDelivery;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setDeliveryByOwner(String deliveryByOwner) {
            this.deliveryByOwner = deliveryByOwner;
        }

        public void setDeliveryDateTimeStatus(String deliveryDateTimeStatus) {
            this.deliveryDateTimeStatus = deliveryDateTimeStatus;
        }

        public void setDeliveryTimeDiff(String deliveryTimeDiff) {
            this.deliveryTimeDiff = deliveryTimeDiff;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public void setFixedCommision(String fixedCommision) {
            this.fixedCommision = fixedCommision;
        }

        public void setHomeDeliveryTimeslots(String homeDeliveryTimeslots) {
            this.homeDeliveryTimeslots = homeDeliveryTimeslots;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMinOrderAmount(String minOrderAmount) {
            this.minOrderAmount = minOrderAmount;
        }

        public void setMinOrderCod(String minOrderCod) {
            this.minOrderCod = minOrderCod;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberOfDaysFront(String numberOfDaysFront) {
            this.numberOfDaysFront = numberOfDaysFront;
        }

        public void setPickupNotes(String pickupNotes) {
            this.pickupNotes = pickupNotes;
        }

        public void setServiceableRadius(String serviceableRadius) {
            this.serviceableRadius = serviceableRadius;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStorePickupTimeslots(String storePickupTimeslots) {
            this.storePickupTimeslots = storePickupTimeslots;
        }

        public void setStoreTypeIds(String storeTypeIds) {
            this.storeTypeIds = storeTypeIds;
        }

        public void setStoreZipcode(String storeZipcode) {
            this.storeZipcode = storeZipcode;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }
    }

}
