/*
 * Gson model of an answer whose "data" object holds a "delivery_addresses" list. Anything the JSON
 * lacks stays at its default: status is 0, and data and the list are null.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The customer's addresses: those the current location's stores deliver to come first.
 */
public class AddressListResponse {
    @SerializedName("status")
    private int status;
    @SerializedName("data")
    private Data data;

    public int getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can create it without an enclosing instance.
     */
    public static class Data {
        @SerializedName("delivery_addresses")
        private List<DeliveryAddress> deliveryAddresses;

        public List<DeliveryAddress> getDeliveryAddresses() {
            return deliveryAddresses;
        }
    }

    /**
     * One entry of the list. Each field is read from the JSON key in its SerializedName, so
     * renaming a Java field does not change parsing.
     */
    public static class DeliveryAddress {
        /**
         * Ids are kept as strings, so nothing here parses them, and a non-numeric id is read as it
         * is.
         */
        @SerializedName("address_id")
        private String addressId;
        @SerializedName("city_id")
        private String cityId;
        @SerializedName("address_type")
        private String addressType;
        @SerializedName("name")
        private String name;
        @SerializedName("building_name")
        private String buildingName;
        @SerializedName("flat_number")
        private String flatNumber;
        @SerializedName("city")
        private String city;

        public String getAddressId() {
            return addressId;
        }

        public String getCityId() {
            return cityId;
        }

        public String getAddressType() {
            return addressType;
        }

        public String getName() {
            return name;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getFlatNumber() {
            return flatNumber;
        }

        public String getCity() {
            return city;
        }
    }
}
