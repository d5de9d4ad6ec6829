/*
 * Maps the JSON body of a product-details reply onto plain Java objects through Gson, which
 * matches each @SerializedName key to a field and fills it by reflection. The top level carries a
 * data object, a message list and a numeric status. Data holds one product plus a list of
 * title/description pairs, and the product nests a product_info record and a list of variation
 * records that share most of their keys. No method computes anything: every getter returns the
 * stored field and every setter overwrites it, so all handling of missing, null or malformed
 * values falls to the code that reads these objects.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Root of the parsed reply. A key absent from the JSON leaves its field at its initial value, so
 * data, message and status are null when the server omits them.
 */
public class ProductDetailsResponse {

    /**
     * The nested classes below are non-static inner classes, so building one by hand in Java needs
     * an enclosing instance, as in response.new Data().
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Gson builds this list from a JSON array, taking the element type from the generic field
     * type. The explicit null initializer matches Java's default and changes nothing.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Boxed, so a missing status stays null instead of becoming 0. A JSON number or a numeric
     * string such as "1" is read into it, while non-numeric text makes Gson fail the whole parse
     * with JsonSyntaxException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    /**
     * Null when the reply has no data key, so callers must check it before calling getProduct().
     */
    public Data getData() {
        return data;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * response.
     */
    public List<Message> getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    /**
     * Setters in this file store the argument as given, with no null or range check, and replace
     * whatever Gson read.
     */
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
     * Element type of the variations array in Product. It repeats most product_info keys but adds
     * vendor_status and lacks tag, meta_description, language_id, pd_name, description,
     * meta_keyword and meta_title. Its max_qty is a String, unlike the int in ProductInfo, so code
     * handling both records must treat the limit differently.
     */
    public class Variation {

        /**
         * Numeric-looking values are kept as text. Gson's string reader also accepts a JSON
         * number, so both "quantity": 5 and "quantity": "5" end up as the String "5", and callers
         * must parse it before doing arithmetic.
         */
        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("default_variation_name")
        @Expose
        private String defaultVariationName;
        @SerializedName("model")
        @Expose
        private String model;
        @SerializedName("date_modified")
        @Expose
        private String dateModified;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("sort_order")
        @Expose
        private String sortOrder;
        @SerializedName("cart_id")
        @Expose
        private String cartId;
        /**
         * Stored exactly as sent. Nothing ties it to price, special_price or save_amount, so these
         * strings may disagree, and code comparing them must parse each one.
         */
        @SerializedName("percent_off")
        @Expose
        private String percentOff;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        /**
         * Null when the key is absent. A JSON boolean or number is also turned into text by Gson's
         * string reader; for example, false becomes "false".
         */
        @SerializedName("special_price")
        @Expose
        private String specialPrice;
        @SerializedName("viewed")
        @Expose
        private String viewed;
        @SerializedName("weight")
        @Expose
        private String weight;
        /**
         * Text, not a number: a JSON value 12.5 arrives as "12.5". Comparing two prices as strings
         * would order "9.00" after "10.00", so they need parsing, for example with BigDecimal,
         * first.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("product_to_store_ids")
        @Expose
        private String productToStoreIds;
        /**
         * The only Integer field in this class. It is null when the key is missing, so unboxing it
         * straight into an int throws NullPointerException.
         */
        @SerializedName("qty_in_cart")
        @Expose
        private Integer qtyInCart;
        /**
         * Nothing here relates min_quantity to max_qty. Both are text, so comparing them needs
         * parsing first; as strings, "10" sorts before "9".
         */
        @SerializedName("min_quantity")
        @Expose
        private String minQuantity;
        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        /**
         * Text here, while the response-level status is an Integer. A JSON 1 and a JSON "1" both
         * arrive as the String "1".
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("subtract_quantity")
        @Expose
        private String subtractQuantity;
        @SerializedName("tax_class_id")
        @Expose
        private String taxClassId;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("variations_id")
        @Expose
        private String variationsId;
        @SerializedName("vendor_status")
        @Expose
        private String vendorStatus;
        /**
         * A String here, so a missing key gives null. The int field of the same name in
         * ProductInfo gives 0 instead.
         */
        @SerializedName("max_qty")
        @Expose
        private String maxQty;
        @SerializedName("tax_percentage")
        @Expose
        private String taxPercentage;
        @SerializedName("product_sr_id")
        @Expose
        private String productSrId;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("default_price")
        @Expose
        private String defaultPrice;
        @SerializedName("product_sr_no")
        @Expose
        private String productSrNo;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        @SerializedName("deal_text")
        @Expose
        private String dealText;
        /**
         * Declared as Object, so Gson picks the Java type from the JSON value. A number becomes a
         * Double (1 arrives as 1.0), text becomes a String, true or false a Boolean, an object a
         * map and an array a list. Readers must test with instanceof before casting.
         */
        @SerializedName("weight_based")
        @Expose
        private Object weightBased;

        /**
         * Getters return fields unchanged. None converts or supplies a default, so each may return
         * null.
         */
        public String getQuantity() {
            return quantity;
        }

        public String getImage() {
            return image;
        }

        public String getDefaultVariationName() {
            return defaultVariationName;
        }

        public String getModel() {
            return model;
        }

        public String getDateModified() {
            return dateModified;
        }

        public String getKey() {
            return key;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public String getCartId() {
            return cartId;
        }

        public String getPercentOff() {
            return percentOff;
        }

        public String getProductId() {
            return productId;
        }

        public String getSaveAmount() {
            return saveAmount;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public String getViewed() {
            return viewed;
        }

        public String getWeight() {
            return weight;
        }

        public String getPrice() {
            return price;
        }

        public String getProductToStoreIds() {
            return productToStoreIds;
        }

        public Integer getQtyInCart() {
            return qtyInCart;
        }

        public String getMinQuantity() {
            return minQuantity;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getStatus() {
            return status;
        }

        public String getSubtractQuantity() {
            return subtractQuantity;
        }

        public String getTaxClassId() {
            return taxClassId;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getName() {
            return name;
        }

        public String getVariationsId() {
            return variationsId;
        }

        public String getVendorStatus() {
            return vendorStatus;
        }

        public String getMaxQty() {
            return maxQty;
        }

        public String getTaxPercentage() {
            return taxPercentage;
        }

        public String getProductSrId() {
            return productSrId;
        }

        public String getUnit() {
            return unit;
        }

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public String getProductSrNo() {
            return productSrNo;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getDealText() {
            return dealText;
        }

        /**
         * Returns whatever runtime type Gson chose for the raw JSON value, or null when the key
         * was absent.
         */
        public Object getWeightBased() {
            return weightBased;
        }

        /**
         * Setters overwrite one field each. Nothing keeps related fields such as price and
         * special_price in step.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setDefaultVariationName(String defaultVariationName) {
            this.defaultVariationName = defaultVariationName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setDateModified(String dateModified) {
            this.dateModified = dateModified;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setPercentOff(String percentOff) {
            this.percentOff = percentOff;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSaveAmount(String saveAmount) {
            this.saveAmount = saveAmount;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public void setViewed(String viewed) {
            this.viewed = viewed;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setProductToStoreIds(String productToStoreIds) {
            this.productToStoreIds = productToStoreIds;
        }

        /**
         * Accepts null, which restores the same state as a missing key.
         */
        public void setQtyInCart(Integer qtyInCart) {
            this.qtyInCart = qtyInCart;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubtractQuantity(String subtractQuantity) {
            this.subtractQuantity = subtractQuantity;
        }

        public void setTaxClassId(String taxClassId) {
            this.taxClassId = taxClassId;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVariationsId(String variationsId) {
            this.variationsId = variationsId;
        }

        public void setVendorStatus(String vendorStatus) {
            this.vendorStatus = vendorStatus;
        }

        public void setMaxQty(String maxQty) {
            this.maxQty = maxQty;
        }

        public void setTaxPercentage(String taxPercentage) {
            this.taxPercentage = taxPercentage;
        }

        public void setProductSrId(String productSrId) {
            this.productSrId = productSrId;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public void setProductSrNo(String productSrNo) {
            this.productSrNo = productSrNo;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setDealText(String dealText) {
            this.dealText = dealText;
        }

        public void setWeightBased(Object weightBased) {
            this.weightBased = weightBased;
        }

    }

    /**
     * Read from the product_info object inside Product. Besides the keys it shares with Variation,
     * it carries tag, meta_description, language_id, pd_name, description, meta_keyword and
     * meta_title. It has no vendor_status.
     */
    public class ProductInfo {

        @SerializedName("quantity")
        @Expose
        private String quantity;
        @SerializedName("image")
        @Expose
        private String image;
        @SerializedName("default_variation_name")
        @Expose
        private String defaultVariationName;
        @SerializedName("model")
        @Expose
        private String model;
        @SerializedName("date_modified")
        @Expose
        private String dateModified;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("sort_order")
        @Expose
        private String sortOrder;
        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("percent_off")
        @Expose
        private String percentOff;
        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        @SerializedName("special_price")
        @Expose
        private String specialPrice;
        @SerializedName("viewed")
        @Expose
        private String viewed;
        @SerializedName("weight")
        @Expose
        private String weight;
        @SerializedName("tag")
        @Expose
        private String tag;
        @SerializedName("meta_description")
        @Expose
        private String metaDescription;
        @SerializedName("language_id")
        @Expose
        private String languageId;
        @SerializedName("price")
        @Expose
        private String price;
        /**
         * Filled only from pd_name. Gson does not fall back to name, so the two may differ, or
         * either may be null while the other is set.
         */
        @SerializedName("pd_name")
        @Expose
        private String pdName;
        @SerializedName("product_to_store_ids")
        @Expose
        private String productToStoreIds;
        /**
         * Boxed, unlike max_qty below: a missing key leaves null here but 0 there.
         */
        @SerializedName("qty_in_cart")
        @Expose
        private Integer qtyInCart;
        @SerializedName("min_quantity")
        @Expose
        private String minQuantity;
        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("subtract_quantity")
        @Expose
        private String subtractQuantity;
        @SerializedName("tax_class_id")
        @Expose
        private String taxClassId;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("variations_id")
        @Expose
        private String variationsId;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Primitive, so it can never be null. A missing key or JSON null leaves 0, and a quoted
         * number such as "10" is parsed to 10. Non-numeric text such as "n/a" makes Gson throw
         * JsonSyntaxException for the whole response. A stored 0 therefore cannot be told apart
         * from an absent limit.
         */
        @SerializedName("max_qty")
        @Expose
        private int maxQty;
        @SerializedName("tax_percentage")
        @Expose
        private String taxPercentage;
        @SerializedName("product_sr_id")
        @Expose
        private String productSrId;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("default_price")
        @Expose
        private String defaultPrice;
        @SerializedName("product_sr_no")
        @Expose
        private String productSrNo;
        @SerializedName("meta_keyword")
        @Expose
        private String metaKeyword;
        @SerializedName("meta_title")
        @Expose
        private String metaTitle;
        @SerializedName("store_id")
        @Expose
        private String storeId;
        /**
         * Same dynamic typing as in Variation: Double, String, Boolean, map or list, depending on
         * the JSON value.
         */
        @SerializedName("weight_based")
        @Expose
        private Object weightBased;
        /**
         * The empty-string initializer applies only when this object is created through its
         * constructor. A JSON null overwrites it with null, so readers cannot rely on it being
         * non-null.
         */
        @SerializedName("deal_text")
        @Expose
        private String dealText = "";

        public String getQuantity() {
            return quantity;
        }

        public String getImage() {
            return image;
        }

        public String getDefaultVariationName() {
            return defaultVariationName;
        }

        public String getModel() {
            return model;
        }

        public String getDateModified() {
            return dateModified;
        }

        public String getKey() {
            return key;
        }

        public String getSortOrder() {
            return sortOrder;
        }

        public String getCartId() {
            return cartId;
        }

        public String getPercentOff() {
            return percentOff;
        }

        public String getProductId() {
            return productId;
        }

        public String getSaveAmount() {
            return saveAmount;
        }

        public String getSpecialPrice() {
            return specialPrice;
        }

        public String getViewed() {
            return viewed;
        }

        public String getWeight() {
            return weight;
        }

        public String getTag() {
            return tag;
        }

        public String getMetaDescription() {
            return metaDescription;
        }

        public String getLanguageId() {
            return languageId;
        }

        public String getPrice() {
            return price;
        }

        public String getPdName() {
            return pdName;
        }

        public String getProductToStoreIds() {
            return productToStoreIds;
        }

        public Integer getQtyInCart() {
            return qtyInCart;
        }

        public String getMinQuantity() {
            return minQuantity;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public String getStatus() {
            return status;
        }

        public String getSubtractQuantity() {
            return subtractQuantity;
        }

        public String getTaxClassId() {
            return taxClassId;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getName() {
            return name;
        }

        public String getVariationsId() {
            return variationsId;
        }

        public String getDescription() {
            return description;
        }

        /**
         * Returns 0 both for a limit of zero and for a missing or null max_qty.
         */
        public int getMaxQty() {
            return maxQty;
        }

        public String getTaxPercentage() {
            return taxPercentage;
        }

        public String getProductSrId() {
            return productSrId;
        }

        public String getUnit() {
            return unit;
        }

        public String getDefaultPrice() {
            return defaultPrice;
        }

        public String getProductSrNo() {
            return productSrNo;
        }

        public String getMetaKeyword() {
            return metaKeyword;
        }

        public String getMetaTitle() {
            return metaTitle;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getDealText() {
            return dealText;
        }

        public Object getWeightBased() {
            return weightBased;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setDefaultVariationName(String defaultVariationName) {
            this.defaultVariationName = defaultVariationName;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setDateModified(String dateModified) {
            this.dateModified = dateModified;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setSortOrder(String sortOrder) {
            this.sortOrder = sortOrder;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public void setPercentOff(String percentOff) {
            this.percentOff = percentOff;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setSaveAmount(String saveAmount) {
            this.saveAmount = saveAmount;
        }

        public void setSpecialPrice(String specialPrice) {
            this.specialPrice = specialPrice;
        }

        public void setViewed(String viewed) {
            this.viewed = viewed;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setMetaDescription(String metaDescription) {
            this.metaDescription = metaDescription;
        }

        public void setLanguageId(String languageId) {
            this.languageId = languageId;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPdName(String pdName) {
            this.pdName = pdName;
        }

        public void setProductToStoreIds(String productToStoreIds) {
            this.productToStoreIds = productToStoreIds;
        }

        public void setQtyInCart(Integer qtyInCart) {
            this.qtyInCart = qtyInCart;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubtractQuantity(String subtractQuantity) {
            this.subtractQuantity = subtractQuantity;
        }

        public void setTaxClassId(String taxClassId) {
            this.taxClassId = taxClassId;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setVariationsId(String variationsId) {
            this.variationsId = variationsId;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setMaxQty(int maxQty) {
            this.maxQty = maxQty;
        }

        public void setTaxPercentage(String taxPercentage) {
            this.taxPercentage = taxPercentage;
        }

        public void setProductSrId(String productSrId) {
            this.productSrId = productSrId;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setDefaultPrice(String defaultPrice) {
            this.defaultPrice = defaultPrice;
        }

        public void setProductSrNo(String productSrNo) {
            this.productSrNo = productSrNo;
        }

        public void setMetaKeyword(String metaKeyword) {
            this.metaKeyword = metaKeyword;
        }

        public void setMetaTitle(String metaTitle) {
            this.metaTitle = metaTitle;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setDealText(String dealText) {
            this.dealText = dealText;
        }

        public void setWeightBased(Object weightBased) {
            this.weightBased = weightBased;
        }

    }

    /**
     * Read from data.product. It wraps the product_info record and the variations list and adds
     * thumb and the two currency symbol strings. Its percent_off, save_amount, key,
     * product_store_id and default_variation_name repeat keys found in ProductInfo and Variation.
     * Gson fills each copy separately, so nothing keeps them equal.
     */
    public class Product {

        @SerializedName("default_variation_name")
        @Expose
        private String defaultVariationName;
        @SerializedName("percent_off")
        @Expose
        private String percentOff;
        /**
         * Integer, unlike the other identifiers in this class, which are Strings. It is null when
         * the key is absent.
         */
        @SerializedName("store_product_variation_id")
        @Expose
        private Integer storeProductVariationId;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        /**
         * Stored as sent, independently of leftSymbolCurrency, and null when the key is missing.
         */
        @SerializedName("right_symbol_currency")
        @Expose
        private String rightSymbolCurrency;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        /**
         * Parsed into the inner ProductInfo type. It is null when product_info is missing or JSON
         * null, so callers must guard before reading its fields.
         */
        @SerializedName("product_info")
        @Expose
        private ProductInfo productInfo;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        /**
         * Null, not an empty list, when variations is missing; an empty JSON array gives an empty
         * list. Elements keep the order of the JSON array.
         */
        @SerializedName("variations")
        @Expose
        private List<Variation> variations = null;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("left_symbol_currency")
        @Expose
        private String leftSymbolCurrency;

        public String getDefaultVariationName() {
            return defaultVariationName;
        }

        public String getPercentOff() {
            return percentOff;
        }

        public Integer getStoreProductVariationId() {
            return storeProductVariationId;
        }

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getRightSymbolCurrency() {
            return rightSymbolCurrency;
        }

        public String getSaveAmount() {
            return saveAmount;
        }

        public ProductInfo getProductInfo() {
            return productInfo;
        }

        public String getThumb() {
            return thumb;
        }

        /**
         * Returns the live list, so adding or removing entries changes this product.
         */
        public List<Variation> getVariations() {
            return variations;
        }

        public String getKey() {
            return key;
        }

        public String getLeftSymbolCurrency() {
            return leftSymbolCurrency;
        }

        public void setDefaultVariationName(String defaultVariationName) {
            this.defaultVariationName = defaultVariationName;
        }

        public void setPercentOff(String percentOff) {
            this.percentOff = percentOff;
        }

        public void setStoreProductVariationId(Integer storeProductVariationId) {
            this.storeProductVariationId = storeProductVariationId;
        }

        public void setProductStoreId(String productStoreId) {
            this.productStoreId = productStoreId;
        }

        public void setRightSymbolCurrency(String rightSymbolCurrency) {
            this.rightSymbolCurrency = rightSymbolCurrency;
        }

        public void setSaveAmount(String saveAmount) {
            this.saveAmount = saveAmount;
        }

        public void setProductInfo(ProductInfo productInfo) {
            this.productInfo = productInfo;
        }

        public void setThumb(String thumb) {
            this.thumb = thumb;
        }

        /**
         * Keeps a reference to the caller's list rather than copying it.
         */
        public void setVariations(List<Variation> variations) {
            this.variations = variations;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLeftSymbolCurrency(String leftSymbolCurrency) {
            this.leftSymbolCurrency = leftSymbolCurrency;
        }

    }

    /**
     * One element of the extra_details array. Both fields are free text and either may be null.
     */
    public class ExtraDetail {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;

        public String getDescription() {
            return description;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setTitle(String title) {
            this.title = title;
        }

    }

    /**
     * Holds the single product and its list of extra details, both read from the reply's data
     * object.
     */
    public class Data {

        @SerializedName("product")
        @Expose
        private Product product;
        /**
         * Null when extra_details is missing. Otherwise Gson builds it from the JSON array with
         * ExtraDetail as the element type.
         */
        @SerializedName("extra_details")
        @Expose
        private List<ExtraDetail> extraDetails = null;

        /**
         * Returns the live list, or null when the key was absent.
         */
        public List<ExtraDetail> getExtraDetails() {
            return extraDetails;
        }

        /**
         * Null when the reply carries no product object, so callers must check it before reaching
         * into productInfo or variations.
         */
        public Product getProduct() {
            return product;
        }

        public void setExtraDetails(List<ExtraDetail> extraDetails) {
            this.extraDetails = extraDetails;
        }

        public void setProduct(Product product) {
            this.product = product;
        }

    }

}
