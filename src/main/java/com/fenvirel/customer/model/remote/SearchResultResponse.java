/*
 * Holds a search reply parsed from JSON: Gson maps the top-level object onto SearchResultResponse,
 * its "data" object onto the inner Data class, and each entry of data.products onto the inner
 * Product class. Each field reads the JSON key named in its @SerializedName, so renaming a Java
 * field does not change which key it reads. The classes carry no logic; every method is a plain
 * getter or setter on one field. Because no field has a non-null initial value, any key missing
 * from the JSON leaves its field null after parsing.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchResultResponse {


    /**
     * Nested "data" object; it stays null when the reply has no "data" key, so callers must check
     * it before calling getProducts or getTotalProduct.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * The "message" key is read as a JSON array; each element is parsed into a Message object.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message;
    /**
     * Boxed Integer, so an absent or JSON-null "status" stays null, and comparing it with an int
     * through auto-unboxing would throw NullPointerException.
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
     * Non-static inner class, so each instance holds an implicit reference to an enclosing
     * SearchResultResponse; code outside this class must create one as response.new Product()
     * rather than with a bare new Product().
     */
    public class Product {

        @SerializedName("product_id")
        @Expose
        private String productId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("href")
        @Expose
        private String href;
        /**
         * Price-like values such as special, price, save_amount and percent_off are kept as the
         * raw JSON strings; any arithmetic needs them parsed first, and a non-numeric string would
         * make that parse fail.
         */
        @SerializedName("special")
        @Expose
        private String special;
        @SerializedName("default_variation_name")
        @Expose
        private String defaultVariationName;
        @SerializedName("description")
        @Expose
        private String description;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("price")
        @Expose
        private String price;
        /**
         * One of the few numeric fields; like rating, qty_in_cart and deals_id it is a boxed
         * Integer and is null when the key is absent.
         */
        @SerializedName("store_product_variation_id")
        @Expose
        private Integer storeProductVariationId;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        @SerializedName("qty_in_cart")
        @Expose
        private Integer qtyInCart;
        @SerializedName("percent_off")
        @Expose
        private String percentOff;
        @SerializedName("rating")
        @Expose
        private Integer rating;
        /**
         * Stored as a String while qty_in_cart is an Integer, so comparing the two needs a parse,
         * for example Integer.parseInt("5") against a qtyInCart of 3.
         */
        @SerializedName("max_qty")
        @Expose
        private String maxQty;
        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("deals_id")
        @Expose
        private Integer dealsId;
        @SerializedName("deal_text")
        @Expose
        private String dealText;
        /**
         * Typed as Object, so Gson builds whatever the JSON holds: a map for an object, a list for
         * an array, a Double for a number, or a String for a string.
         */
        @SerializedName("variations")
        @Expose
        private Object variations;
        @SerializedName("weight")
        @Expose
        private String weight;
        /**
         * The left and right currency strings are stored separately and are not combined with
         * price anywhere in this class.
         */
        @SerializedName("left_symbol_currency")
        @Expose
        private String leftSymbolCurrency;
        @SerializedName("right_symbol_currency")
        @Expose
        private String rightSymbolCurrency;
        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("tax")
        @Expose
        private String tax;
        @SerializedName("store_id")
        @Expose
        private String storeId;

        public String getCartId() {
            return cartId;
        }

        public String getDealText() {
            return dealText;
        }

        public Integer getDealsId() {
            return dealsId;
        }

        public String getDefaultVariationName() {
            return defaultVariationName;
        }

        public String getDescription() {
            return description;
        }

        public String getHref() {
            return href;
        }

        public String getKey() {
            return key;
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

        /**
         * Returns null rather than 0 when "qty_in_cart" was absent, so unboxing the result into an
         * int can throw NullPointerException.
         */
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

        public Integer getStoreProductVariationId() {
            return storeProductVariationId;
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

        /**
         * Callers must check the runtime type before casting, since the same key can yield a map,
         * a list or a scalar depending on the reply.
         */
        public Object getVariations() {
            return variations;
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

        public void setDealsId(Integer dealsId) {
            this.dealsId = dealsId;
        }

        public void setDefaultVariationName(String defaultVariationName) {
            this.defaultVariationName = defaultVariationName;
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

        public void setStoreProductVariationId(Integer storeProductVariationId) {
            this.storeProductVariationId = storeProductVariationId;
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

        /**
         * Accepts any object; nothing here checks that it matches a shape Gson would produce.
         */
        public void setVariations(Object variations) {
            this.variations = variations;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * Non-static inner class like Product, holding the product list together with the paging and
     * search values echoed in the reply.
     */
    public class Data{

        @SerializedName("base")
        @Expose
        private String base;
        /**
         * Each element becomes a Product whose implicit outer reference ties it to a
         * SearchResultResponse; the explicit null initial value means an absent "products" key
         * gives null, not an empty list.
         */
        @SerializedName("products")
        @Expose
        private List<Product> products = null;
        /**
         * Integer, unlike limit, which arrives as a String; comparing the two therefore needs
         * Integer.parseInt on limit first, e.g. "20" against 45.
         */
        @SerializedName("total_product")
        @Expose
        private Integer totalProduct;
        /**
         * The limit, sort, search, order and results values are kept as the raw strings from the
         * reply, with no parsing or validation here.
         */
        @SerializedName("limit")
        @Expose
        private String limit;
        @SerializedName("sort")
        @Expose
        private String sort;
        @SerializedName("search")
        @Expose
        private String search;
        @SerializedName("order")
        @Expose
        private String order;
        @SerializedName("results")
        @Expose
        private String results;

        public String getBase() {
            return base;
        }

        public String getLimit() {
            return limit;
        }

        public String getOrder() {
            return order;
        }

        /**
         * Returns the stored list itself, so changes made through the returned list are visible to
         * every other holder of this Data object.
         */
        public List<Product> getProducts() {
            return products;
        }

        public String getResults() {
            return results;
        }

        public String getSearch() {
            return search;
        }

        public String getSort() {
            return sort;
        }

        /**
         * May be null when "total_product" was absent, so unboxing the result can throw
         * NullPointerException.
         */
        public Integer getTotalProduct() {
            return totalProduct;
        }

        public void setBase(String base) {
            this.base = base;
        }

        public void setLimit(String limit) {
            this.limit = limit;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        /**
         * Stores the given list without copying it, so later changes the caller makes to that list
         * show through getProducts.
         */
        public void setProducts(List<Product> products) {
            this.products = products;
        }

        public void setResults(String results) {
            this.results = results;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public void setTotalProduct(Integer totalProduct) {
            this.totalProduct = totalProduct;
        }
    }
}
