/*
 * Gson model of a delivery time-slot reply. The top level holds a status code, a message list and
 * a Data block. Data nests a Store and a map of Timeslots lists. Gson fills the inner classes
 * through the SerializedName keys, and callers read them back through the getters. Nothing here
 * validates or links the fields, so any field whose key is missing from the JSON stays null. The
 * three inner types only hold state, and no method depends on another or on call order.
 */
package com.fenvirel.customer.model.remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class DeliveryTimeSlotResponse {

    /**
     * SerializedName binds each field to the JSON key given, so a Java field can be renamed freely
     * but the key string must match the reply. Expose only has an effect when the Gson instance is
     * built to skip fields without it.
     */
    @SerializedName("data")
    @Expose
    private Data data;
    /**
     * Stays null when the reply has no message key, so callers should check before iterating.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Gson accepts a JSON integer or a numeric string here. A value of 1.0 becomes 1, but a
     * fractional value such as 1.5 fails the parse with a JsonSyntaxException.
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
     * Declared as an inner class, so code outside parsing needs an enclosing response to construct
     * one (response.new Data()).
     */
    public class Data {

        /**
         * dates and formattedDates are separate lists, and nothing here keeps their lengths or
         * order in step.
         */
        @SerializedName("dates")
        @Expose
        private List<String> dates = null;
        @SerializedName("delivery_timeslot")
        @Expose
        private String deliveryTimeslot;
        @SerializedName("formatted_dates")
        @Expose
        private List<String> formattedDates = null;
        @SerializedName("store")
        @Expose
        private Store store;
        @SerializedName("text_no_timeslot")
        @Expose
        private String textNoTimeslot;
        /**
         * Built from a JSON object: each property name becomes a key, and its value must be an
         * array of objects with a timeslot key. A repeated property name makes Gson fail with a
         * duplicate-key error rather than keep either value.
         */
        @SerializedName("timeslots")
        @Expose
        private HashMap<String, List<Timeslots>> timeslots;

        public List<String> getDates() {
            return dates;
        }

        public String getDeliveryTimeslot() {
            return deliveryTimeslot;
        }

        public List<String> getFormattedDates() {
            return formattedDates;
        }

        public Store getStore() {
            return store;
        }

        public String getTextNoTimeslot() {
            return textNoTimeslot;
        }

        /**
         * Returns the stored map itself, so edits made by the caller change this response.
         */
        public HashMap<String, List<Timeslots>> getTimeslots() {
            return timeslots;
        }

        public void setDates(List<String> dates) {
            this.dates = dates;
        }

        public void setDeliveryTimeslot(String deliveryTimeslot) {
            this.deliveryTimeslot = deliveryTimeslot;
        }

        public void setFormattedDates(List<String> formattedDates) {
            this.formattedDates = formattedDates;
        }

        public void setStore(Store store) {
            this.store = store;
        }

        public void setTextNoTimeslot(String textNoTimeslot) {
            this.textNoTimeslot = textNoTimeslot;
        }

        public void setTimeslots(HashMap<String, List<Timeslots>> timeslots) {
            this.timeslots = timeslots;
        }
    }

    /**
     * Every store value is typed String, including the numeric-looking ones. Gson turns a JSON
     * number such as 3 into the text "3", so callers must parse it before doing arithmetic.
     */
    public class Store {

        @SerializedName("delivery_time_diff")
        @Expose
        private String deliveryTimeDiff;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("number_of_days_front")
        @Expose
        private String numberOfDaysFront;
        @SerializedName("store_id")
        @Expose
        private String storeId;

        public String getDeliveryTimeDiff() {
            return deliveryTimeDiff;
        }

        public String getName() {
            return name;
        }

        public String getNumberOfDaysFront() {
            return numberOfDaysFront;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setDeliveryTimeDiff(String deliveryTimeDiff) {
            this.deliveryTimeDiff = deliveryTimeDiff;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNumberOfDaysFront(String numberOfDaysFront) {
            this.numberOfDaysFront = numberOfDaysFront;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }

    /**
     * One entry of a timeslots list, holding only the slot text.
     */
    public class Timeslots {

        @SerializedName("timeslot")
        @Expose
        private String timeslot;

        public String getTimeslot() {
            return timeslot;
        }

        public void setTimeslot(String timeslot) {
            this.timeslot = timeslot;
        }

    }

}
