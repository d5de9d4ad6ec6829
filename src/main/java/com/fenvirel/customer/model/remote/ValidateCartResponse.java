/*
 * Gson binding classes for a cart validation reply. The top level carries a status, messages, an
 * error message, an overall validCart flag, a tax value and a list of Datum entries. Each Datum
 * describes one cart line and adds stock details. Datum repeats most of UpdateCartResponse.Cart's
 * keys, but declares several of them as Object where Cart uses String, so code that handles both
 * cannot share field-level logic without type checks. Datum is an inner class, so creating one in
 * Java needs an enclosing ValidateCartResponse.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Top-level data is a list here, while in UpdateCartResponse it is a single object; Gson expects a
 * JSON array under this key and fails to parse a reply that has an object there.
 */
public class ValidateCartResponse {
    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Kept apart from the message list; nothing here links the two, so read each one on its own.
     */
    @SerializedName("error_message")
    @Expose
    private String errorMessage;
    /**
     * Primitive boolean: a missing valid_cart key leaves false, so an incomplete reply reads as an
     * invalid cart instead of failing to parse.
     */
    @SerializedName("valid_cart")
    @Expose
    private boolean validCart;
    /**
     * Primitive int: a missing key gives 0, the same as an explicit 0, and a fractional JSON
     * number makes Gson fail on the whole reply because it cannot fit an int.
     */
    @SerializedName("tax")
    @Expose
    private int tax;

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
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

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; the boxed flags in Datum use
     * get and can return null.
     */
    public boolean isValidCart() {
        return validCart;
    }

    public void setValidCart(boolean validCart) {
        this.validCart = validCart;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    /**
     * One cart line as seen by validation: the product data, plus validCartMin, hasStock and
     * numberOfStockAvailable for checks on each line.
     */
    public class Datum {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("product_id")
        @Expose
        private String productId;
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
         * Elements are Object, so each takes the runtime type Gson picks from the JSON, such as
         * String, Double, a Map or a List; check the type before casting.
         */
        @SerializedName("option")
        @Expose
        private List<Object> option = null;
        @SerializedName("download")
        @Expose
        private List<Object> download = null;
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
        @SerializedName("total")
        @Expose
        private Integer total;
        @SerializedName("reward")
        @Expose
        private Integer reward;
        /**
         * Object rather than String: a JSON string stays a String, a number becomes Double, and
         * null stays null, so test with instanceof before casting.
         */
        @SerializedName("tax_class_id")
        @Expose
        private Object taxClassId;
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
        /**
         * subtract and minimum are also Object, so a JSON 1 comes back as the Double 1.0, where
         * Cart.getMinimum would return the text for a string value; do not assume either form.
         */
        @SerializedName("subtract")
        @Expose
        private Object subtract;
        @SerializedName("minimum")
        @Expose
        private Object minimum;
        @SerializedName("points")
        @Expose
        private Integer points;
        @SerializedName("recurring")
        @Expose
        private Boolean recurring;
        @SerializedName("weight_based")
        @Expose
        private Object weightBased;
        /**
         * If the JSON holds a number, this is a Double, and String.valueOf(5.0) gives "5.0", not
         * "5", so format it before display.
         */
        @SerializedName("tax_percentage")
        @Expose
        private Object taxPercentage;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        /**
         * Null, a String or a Double, depending on the JSON; test for null before converting it.
         */
        @SerializedName("special_price")
        @Expose
        private Object specialPrice;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("store_product_variation_id")
        @Expose
        private Integer storeProductVariationId;
        /**
         * A per-line flag, separate from the top-level validCart; it is boxed, so it can be null
         * even when validCart has a value.
         */
        @SerializedName("valid_cart_min")
        @Expose
        private Boolean validCartMin;
        /**
         * hasStock and stock come from different keys, and neither is derived from the other here.
         */
        @SerializedName("has_stock")
        @Expose
        private Boolean hasStock;
        /**
         * A string, so compare stock with quantity only after parsing both: as text,
         * "10".compareTo("9") is negative, which puts 10 before 9.
         */
        @SerializedName("number_of_stock_available")
        @Expose
        private String numberOfStockAvailable;
        @SerializedName("unit")
        @Expose
        private String unit;

        /**
         * Getters return the stored references, so a list from getOption or getDownload is shared
         * with this object.
         */
        public List<Object> getDownload() {
            return download;
        }

        public Boolean getHasStock() {
            return hasStock;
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

        /**
         * Returns Object; cast only after an instanceof check, because the runtime type follows
         * whatever the JSON held.
         */
        public Object getMinimum() {
            return minimum;
        }

        public String getModel() {
            return model;
        }

        public String getName() {
            return name;
        }

        public String getNumberOfStockAvailable() {
            return numberOfStockAvailable;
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

        public Object getSpecialPrice() {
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

        public Object getSubtract() {
            return subtract;
        }

        public Object getTaxClassId() {
            return taxClassId;
        }

        public Object getTaxPercentage() {
            return taxPercentage;
        }

        public Integer getTotal() {
            return total;
        }

        public String getUnit() {
            return unit;
        }

        public Boolean getValidCartMin() {
            return validCartMin;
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
         * Setters store the argument as given; the Object-typed setters accept any value, so
         * nothing here restricts what type ends up stored.
         */
        public void setDownload(List<Object> download) {
            this.download = download;
        }

        public void setHasStock(Boolean hasStock) {
            this.hasStock = hasStock;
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

        public void setMinimum(Object minimum) {
            this.minimum = minimum;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberOfStockAvailable(String numberOfStockAvailable) {
            this.numberOfStockAvailable = numberOfStockAvailable;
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

        public void setSpecialPrice(Object specialPrice) {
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

        public void setSubtract(Object subtract) {
            this.subtract = subtract;
        }

        public void setTaxClassId(Object taxClassId) {
            this.taxClassId = taxClassId;
        }

        public void setTaxPercentage(Object taxPercentage) {
            this.taxPercentage = taxPercentage;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValidCartMin(Boolean validCartMin) {
            this.validCartMin = validCartMin;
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
