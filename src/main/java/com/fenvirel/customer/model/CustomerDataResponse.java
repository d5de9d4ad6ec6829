/*
 * Maps a JSON response of customer data with Gson. The top-level object's data key holds the
 * customer profile, its message key a list of Message items, and its status key an integer code.
 * The profile class Data nests a StripeDetails object under stripe_details. Every field carries
 * both SerializedName and Expose, so a Gson built to include only exposed fields still reads and
 * writes all of them. The JSON key always comes from the annotation, not the Java field name.
 */
package com.fenvirel.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerDataResponse {

        /**
         * Null when the JSON lacks a data key or gives it as null, so callers must check before
         * reading the profile.
         */
        @SerializedName("data")
        @Expose
        private Data data;
        /**
         * The explicit null matches the default. getMessage returns null, not an empty list, when
         * the key is missing.
         */
        @SerializedName("message")
        @Expose
        private List<Message> message = null;
        /**
         * A boxed Integer, so an absent status stays null, and auto-unboxing it to int throws
         * NullPointerException.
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

        /**
         * Stores the given list reference itself, so later changes to that list show through
         * getMessage.
         */
        public void setMessage(List<Message> message) {
            this.message = message;
        }

        /**
         * Returns the boxed code, which may be null; compare it with equals, or unbox it only
         * after a null check.
         */
        public Integer getStatus() {
            return status;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        /**
         * A non-static inner class, so each instance keeps a reference to an enclosing
         * CustomerDataResponse, and code outside must create it as outer.new Data(). Apart from
         * stripeDetails, refreeUserId and userRewardsAvailable, every field is a String holding
         * the JSON text as given.
         */
        public class Data {

            /**
             * firstname and lastname are separate keys; the class never joins them into a full
             * name.
             */
            @SerializedName("firstname")
            @Expose
            private String firstname;
            @SerializedName("lastname")
            @Expose
            private String lastname;
            @SerializedName("email")
            @Expose
            private String email;
            @SerializedName("telephone")
            @Expose
            private String telephone;
            @SerializedName("fax")
            @Expose
            private String fax;
            @SerializedName("password")
            @Expose
            private String password;
            @SerializedName("salt")
            @Expose
            private String salt;
            @SerializedName("cart")
            @Expose
            private String cart;
            @SerializedName("wishlist")
            @Expose
            private String wishlist;
            /**
             * newsletter and approved look like flags but are Strings, so any check has to compare
             * text, not a boolean.
             */
            @SerializedName("newsletter")
            @Expose
            private String newsletter;
            @SerializedName("ip")
            @Expose
            private String ip;
            /**
             * This status is a String inside the profile and is unrelated in type to the top-level
             * Integer status; the two are read from different JSON levels.
             */
            @SerializedName("status")
            @Expose
            private String status;
            @SerializedName("safe")
            @Expose
            private String safe;
            /**
             * The three last-order fields map snake_case keys. The streetname key is one word
             * while the Java field splits it, so the annotation string, not the field name, must
             * match the JSON.
             */
            @SerializedName("last_order_location")
            @Expose
            private String lastOrderLocation;
            @SerializedName("last_order_address")
            @Expose
            private String lastOrderAddress;
            @SerializedName("last_order_streetname")
            @Expose
            private String lastOrderStreetName;
            @SerializedName("token")
            @Expose
            private String token;
            @SerializedName("customer_group_id")
            @Expose
            private String customerGroupId;
            /**
             * customer_id here and customer_id in StripeDetails are separate fields; nothing in
             * these classes checks that they match.
             */
            @SerializedName("customer_id")
            @Expose
            private String customerId;
            @SerializedName("device_id")
            @Expose
            private String deviceId;
            @SerializedName("approved")
            @Expose
            private String approved;
            /**
             * date_added is kept as the raw string; no date parsing happens in this class, so
             * format checks fall to the reader.
             */
            @SerializedName("date_added")
            @Expose
            private String dateAdded;
            @SerializedName("custom_field")
            @Expose
            private String customField;
            /**
             * store_id is stored as text; nothing here links it to a particular store object.
             */
            @SerializedName("store_id")
            @Expose
            private String storeId;

            @SerializedName("dob")
            @Expose
            private String dob;

            @SerializedName("gender")
            @Expose
            private String gender;

            /**
             * Stored unchanged as text, so it can be compared with a date only after parsing.
             */
            @SerializedName("member_upto")
            @Expose
            private String memberUpto;

            /**
             * Typed as Object, so Gson picks the Java type from the JSON value. A string becomes
             * String, a number Double, an object a map, and null stays null, so callers must check
             * the type before casting.
             */
            @SerializedName("refree_user_id")
            @Expose
            private Object refreeUserId;

            /**
             * Boxed like status: null when the key is absent, and unboxing that null throws.
             */
            @SerializedName("user_rewards_available")
            @Expose
            private Integer userRewardsAvailable;

            /**
             * Kept as text like the other ids; no numeric conversion happens here.
             */
            @SerializedName("address_id")
            @Expose
            private String addressId;

            /**
             * Null when stripe_details is missing or null in the JSON, so reading its customer id
             * needs a null check first.
             */
            @SerializedName("stripe_details")
            @Expose
            private StripeDetails stripeDetails;

            public String getFirstname() {
                return firstname;
            }

            public void setFirstname(String firstname) {
                this.firstname = firstname;
            }

            public String getLastname() {
                return lastname;
            }

            public void setLastname(String lastname) {
                this.lastname = lastname;
            }

            public String getEmail() {
                return email;
            }

            public void setEmail(String email) {
                this.email = email;
            }

            public String getTelephone() {
                return telephone;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public String getFax() {
                return fax;
            }

            public void setFax(String fax) {
                this.fax = fax;
            }

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getSalt() {
                return salt;
            }

            public void setSalt(String salt) {
                this.salt = salt;
            }

            public String getCart() {
                return cart;
            }

            public void setCart(String cart) {
                this.cart = cart;
            }

            public String getWishlist() {
                return wishlist;
            }

            public void setWishlist(String wishlist) {
                this.wishlist = wishlist;
            }

            public String getNewsletter() {
                return newsletter;
            }

            public void setNewsletter(String newsletter) {
                this.newsletter = newsletter;
            }

            public String getIp() {
                return ip;
            }

            public void setIp(String ip) {
                this.ip = ip;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getSafe() {
                return safe;
            }

            public void setSafe(String safe) {
                this.safe = safe;
            }

            public String getLastOrderLocation() {
                return lastOrderLocation;
            }

            public void setLastOrderLocation(String lastOrderLocation) {
                this.lastOrderLocation = lastOrderLocation;
            }

            public String getLastOrderAddress() {
                return lastOrderAddress;
            }

            public void setLastOrderAddress(String lastOrderAddress) {
                this.lastOrderAddress = lastOrderAddress;
            }

            public String getLastOrderStreetName() {
                return lastOrderStreetName;
            }

            public void setLastOrderStreetName(String lastOrderStreetName) {
                this.lastOrderStreetName = lastOrderStreetName;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getCustomerGroupId() {
                return customerGroupId;
            }

            public void setCustomerGroupId(String customerGroupId) {
                this.customerGroupId = customerGroupId;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public String getDeviceId() {
                return deviceId;
            }

            public void setDeviceId(String deviceId) {
                this.deviceId = deviceId;
            }

            public String getApproved() {
                return approved;
            }

            public void setApproved(String approved) {
                this.approved = approved;
            }

            public String getDateAdded() {
                return dateAdded;
            }

            public void setDateAdded(String dateAdded) {
                this.dateAdded = dateAdded;
            }

            public String getCustomField() {
                return customField;
            }

            public void setCustomField(String customField) {
                this.customField = customField;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getDob() {
                return dob;
            }

            public void setDob(String dob) {
                this.dob = dob;
            }

            public String getGender() {
                return gender;
            }

            public void setGender(String gender) {
                this.gender = gender;
            }

            public String getMemberUpto() {
                return memberUpto;
            }

            public void setMemberUpto(String memberUpto) {
                this.memberUpto = memberUpto;
            }

            public Object getRefreeUserId() {
                return refreeUserId;
            }

            public void setRefreeUserId(Object refreeUserId) {
                this.refreeUserId = refreeUserId;
            }

            /**
             * Returns the boxed value; assign it to Integer, not int, unless the key is known to
             * be present.
             */
            public Integer getUserRewardsAvailable() {
                return userRewardsAvailable;
            }

            public void setUserRewardsAvailable(Integer userRewardsAvailable) {
                this.userRewardsAvailable = userRewardsAvailable;
            }

            public String getAddressId() {
                return addressId;
            }

            public void setAddressId(String addressId) {
                this.addressId = addressId;
            }

            public StripeDetails getStripeDetails() {
                return stripeDetails;
            }

            /**
             * Replaces the nested object wholesale; passing null clears it.
             */
            public void setStripeDetails(StripeDetails stripeDetails) {
                this.stripeDetails = stripeDetails;
            }

        }

        /**
         * Declared inside the response class, not inside Data, so creating one outside Gson needs
         * a CustomerDataResponse instance, as in response.new StripeDetails().
         */
        public class StripeDetails {

            /**
             * stripe_customer_id and customer_id are distinct keys; the first maps to
             * stripeCustomerId, the second to customerId.
             */
            @SerializedName("stripe_customer_id")
            @Expose
            private String stripeCustomerId;
            @SerializedName("customer_id")
            @Expose
            private String customerId;
            /**
             * Held as free text; the class does not restrict it to particular values.
             */
            @SerializedName("environment")
            @Expose
            private String environment;

            public String getStripeCustomerId() {
                return stripeCustomerId;
            }

            public void setStripeCustomerId(String stripeCustomerId) {
                this.stripeCustomerId = stripeCustomerId;
            }

            public String getCustomerId() {
                return customerId;
            }

            public void setCustomerId(String customerId) {
                this.customerId = customerId;
            }

            public String getEnvironment() {
                return environment;
            }

            public void setEnvironment(String environment) {
                this.environment = environment;
            }

        }
    }
