/*
 * Gson model of the reply to a cart-emptying call. It holds a status code, a list of Message
 * entries and a Data block with the cart count, items, totals and formatted entries. Message, with
 * a body and a type string, is the nested class that the message field's qualified type points to.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EmptyCartResponse {

    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Qualified as EmptyCartResponse.Message, so it resolves to the nested class below. Null when
     * the key is absent.
     */
    @SerializedName("message")
    @Expose
    private List<EmptyCartResponse.Message> message = null;
    @SerializedName("status")
    @Expose
    private Integer status;

    public Data getData() {
        return data;
    }

    public List<EmptyCartResponse.Message> getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setMessage(List<EmptyCartResponse.Message> message) {
        this.message = message;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public class Data {

        /**
         * The key is "CartCount" with capitals, unlike the snake_case keys beside it. Changing it
         * to match the others would stop Gson from filling the field.
         */
        @SerializedName("CartCount")
        @Expose
        private String cartCount;
        @SerializedName("cart_items")
        @Expose
        private String cartItems;
        @SerializedName("cart_total")
        @Expose
        private String cartTotal;
        /**
         * Elements are typed Object, so Gson builds each one from its JSON shape. Objects become
         * LinkedTreeMap, arrays become ArrayList, strings stay String, and numbers become Double,
         * so 7 arrives as 7.0.
         */
        @SerializedName("formatted_cart")
        @Expose
        private List<Object> formattedCart = null;
        /**
         * Unlike cart_total, this is an Integer. A whole JSON number or numeric string parses, and
         * 42.0 becomes 42, but 42.5 fails the whole parse with a JsonSyntaxException.
         */
        @SerializedName("plain_cart_total")
        @Expose
        private Integer plainCartTotal;

        public String getCartCount() {
            return cartCount;
        }

        public String getCartItems() {
            return cartItems;
        }

        public String getCartTotal() {
            return cartTotal;
        }

        public List<Object> getFormattedCart() {
            return formattedCart;
        }

        public Integer getPlainCartTotal() {
            return plainCartTotal;
        }

        public void setCartCount(String cartCount) {
            this.cartCount = cartCount;
        }

        public void setCartItems(String cartItems) {
            this.cartItems = cartItems;
        }

        public void setCartTotal(String cartTotal) {
            this.cartTotal = cartTotal;
        }

        public void setFormattedCart(List<Object> formattedCart) {
            this.formattedCart = formattedCart;
        }

        public void setPlainCartTotal(Integer plainCartTotal) {
            this.plainCartTotal = plainCartTotal;
        }
    }

    /**
     * One server message: body holds the text and type its kind. Both are plain strings, and no
     * fixed set of values is checked here.
     */
    public class Message {

        @SerializedName("body")
        @Expose
        private String body;
        @SerializedName("type")
        @Expose
        private String type;

        public String getBody() {
            return body;
        }

        public String getType() {
            return type;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setType(String type) {
            this.type = type;
        }

    }

}
