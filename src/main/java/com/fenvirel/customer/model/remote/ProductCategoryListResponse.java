/*
 * Gson model of a product listing answer. Its data object holds the category name, a list of
 * Categories entries, a list of Product entries and a total product count; either list is null
 * when the answer leaves it out. Each Categories entry carries the id to send as the category of
 * the next request. Each product carries its store id, prices, unit, quantities and deal text,
 * mostly as strings.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of customer/products for a category: its sub categories, or a page of its products.
 */
public class ProductCategoryListResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * A boxed Integer, so a missing status is null rather than 0, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }

    public class Data {

        @SerializedName("category_name")
        @Expose
        private String categoryName;
        @SerializedName("categories")
        @Expose
        private List<Categories> categories;
        @SerializedName("products")
        @Expose
        private List<Product> products;
        /**
         * An int that reads as 0 when the key is missing; it is kept apart from the products list,
         * so it does not follow that list's size.
         */
        @SerializedName("total_product")
        @Expose
        private int totalProduct;

        public String getCategoryName() {
            return categoryName;
        }

        public List<Categories> getCategories() {
            return categories;
        }

        public List<Product> getProducts() {
            return products;
        }

        public int getTotalProduct() {
            return totalProduct;
        }
    }

    /**
     * A sub category tab; its products are asked for with category=next_category_call_id.
     */
    public class Categories {

        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("next_category_call_id")
        @Expose
        private String nextCategoryCallId;

        public String getName() {
            return name;
        }

        public String getNextCategoryCallId() {
            return nextCategoryCallId;
        }
    }

    public class Product {

        @SerializedName("product_store_id")
        @Expose
        private String productStoreId;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("thumb")
        @Expose
        private String thumb;
        /**
         * price and special are strings as the server sends them; nothing here parses them to
         * numbers or compares them.
         */
        @SerializedName("price")
        @Expose
        private String price;
        @SerializedName("special")
        @Expose
        private String special;
        @SerializedName("save_amount")
        @Expose
        private String saveAmount;
        @SerializedName("unit")
        @Expose
        private String unit;
        @SerializedName("weight")
        @Expose
        private String weight;
        /**
         * maxQty is a string while qtyInCart is an int, so comparing them means parsing maxQty
         * first; qtyInCart reads as 0 when missing.
         */
        @SerializedName("max_qty")
        @Expose
        private String maxQty;
        @SerializedName("qty_in_cart")
        @Expose
        private int qtyInCart;
        @SerializedName("cart_id")
        @Expose
        private String cartId;
        @SerializedName("deal_text")
        @Expose
        private String dealText;

        public String getProductStoreId() {
            return productStoreId;
        }

        public String getName() {
            return name;
        }

        public String getThumb() {
            return thumb;
        }

        public String getPrice() {
            return price;
        }

        public String getSpecial() {
            return special;
        }

        public String getSaveAmount() {
            return saveAmount;
        }

        public String getUnit() {
            return unit;
        }

        public String getWeight() {
            return weight;
        }

        public String getMaxQty() {
            return maxQty;
        }

        public int getQtyInCart() {
            return qtyInCart;
        }

        public String getCartId() {
            return cartId;
        }

        public String getDealText() {
            return dealText;
        }
    }
}
