/*
 * Models a store details response that Gson maps from JSON: a numeric status, a list of messages
 * and a nested Data object with the store's values. Each @SerializedName gives the exact JSON key
 * a field binds to, so Java names can differ from the keys. @Expose marks the field for inclusion
 * when Gson is built to honour that annotation. Almost every store value arrives as a string,
 * including amounts, coordinates and radius, so parsing is left to callers. storeDeliverable is
 * the one Boolean.
 */
package com.fenvirel.customer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreDetailsResponse {

    /**
     * A boxed Integer, so it is null when the JSON has no status key. A check such as status == 1
     * then unboxes it and throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Integer status;
    /**
     * Gson fills this list from the JSON array under the message key. Without that key the field
     * keeps its initial null, so callers must check before iterating.
     */
    @SerializedName("message")
    @Expose
    private List<Message> message = null;
    /**
     * Null when the response has no data key, so a chained call like getData().getName() needs a
     * null check first.
     */
    @SerializedName("data")
    @Expose
    private Data data;

    /**
     * Declared without static, so it is an inner class, and creating one by hand needs an
     * enclosing instance, as in response.new Data().
     */
    public class Data {

        @SerializedName("store_id")
        @Expose
        private String storeId;
        @SerializedName("vendor_id")
        @Expose
        private String vendorId;
        /**
         * Holds whatever the store_type_ids key carries as one string; splitting it into separate
         * ids is left to the caller.
         */
        @SerializedName("store_type_ids")
        @Expose
        private String storeTypeIds;
        @SerializedName("name")
        @Expose
        private String name;
        @SerializedName("about_us")
        @Expose
        private String aboutUs;
        @SerializedName("email")
        @Expose
        private String email;
        @SerializedName("address")
        @Expose
        private String address;
        @SerializedName("city_id")
        @Expose
        private String cityId;
        @SerializedName("fax")
        @Expose
        private String fax;
        @SerializedName("logo")
        @Expose
        private String logo;
        @SerializedName("big_logo")
        @Expose
        private String bigLogo;
        @SerializedName("telephone")
        @Expose
        private String telephone;
        @SerializedName("zipcode")
        @Expose
        private String zipcode;
        /**
         * The key is matched exactly as spelled here, as is fixed_commision next. The
         * commission_type key is spelled differently, so a text search for one form misses the
         * other.
         */
        @SerializedName("commision")
        @Expose
        private String commision;
        @SerializedName("fixed_commision")
        @Expose
        private String fixedCommision;
        @SerializedName("commission_type")
        @Expose
        private String commissionType;
        /**
         * Kept as a string, like cost_of_delivery, tax and min_order_cod. Comparing an order total
         * against it means parsing it first and handling a null or non-numeric value there.
         */
        @SerializedName("min_order_amount")
        @Expose
        private String minOrderAmount;
        @SerializedName("cost_of_delivery")
        @Expose
        private String costOfDelivery;
        @SerializedName("tax")
        @Expose
        private String tax;
        /**
         * Stored exactly as received; no date parsing happens in this class.
         */
        @SerializedName("date_added")
        @Expose
        private String dateAdded;
        /**
         * Separate from the outer response's status: this one is a String inside data, while the
         * outer one is an Integer.
         */
        @SerializedName("status")
        @Expose
        private String status;
        @SerializedName("pickup_notes")
        @Expose
        private String pickupNotes;
        /**
         * Timeslot data stays one raw string here, as does home_delivery_timeslots below; no
         * structure is applied to it.
         */
        @SerializedName("store_pickup_timeslots")
        @Expose
        private String storePickupTimeslots;
        /**
         * Latitude, longitude and serviceable_radius all arrive as strings, so a distance check
         * against the radius has to parse all three values first.
         */
        @SerializedName("latitude")
        @Expose
        private String latitude;
        @SerializedName("longitude")
        @Expose
        private String longitude;
        @SerializedName("serviceable_radius")
        @Expose
        private String serviceableRadius;
        @SerializedName("store_zipcode")
        @Expose
        private String storeZipcode;
        @SerializedName("min_order_cod")
        @Expose
        private String minOrderCod;
        @SerializedName("delivery_date_time_status")
        @Expose
        private String deliveryDateTimeStatus;
        @SerializedName("delivery_time_diff")
        @Expose
        private String deliveryTimeDiff;
        @SerializedName("home_delivery_timeslots")
        @Expose
        private String homeDeliveryTimeslots;
        @SerializedName("number_of_days_front")
        @Expose
        private String numberOfDaysFront;
        @SerializedName("delivery_by_owner")
        @Expose
        private String deliveryByOwner;
        @SerializedName("banner_logo")
        @Expose
        private String bannerLogo;
        @SerializedName("banner_logo_status")
        @Expose
        private String bannerLogoStatus;
        /**
         * The one non-string value in Data and the only key with an uppercase letter. Being a
         * boxed Boolean, it is null when absent, so test it with
         * Boolean.TRUE.equals(getStoreDeliverable()) or a null check rather than unboxing it.
         */
        @SerializedName("storeDeliverable")
        @Expose
        private Boolean storeDeliverable;

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public String getVendorId() {
            return vendorId;
        }

        public void setVendorId(String vendorId) {
            this.vendorId = vendorId;
        }

        public String getStoreTypeIds() {
            return storeTypeIds;
        }

        public void setStoreTypeIds(String storeTypeIds) {
            this.storeTypeIds = storeTypeIds;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAboutUs() {
            return aboutUs;
        }

        public void setAboutUs(String aboutUs) {
            this.aboutUs = aboutUs;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getBigLogo() {
            return bigLogo;
        }

        public void setBigLogo(String bigLogo) {
            this.bigLogo = bigLogo;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getZipcode() {
            return zipcode;
        }

        public void setZipcode(String zipcode) {
            this.zipcode = zipcode;
        }

        public String getCommision() {
            return commision;
        }

        public void setCommision(String commision) {
            this.commision = commision;
        }

        public String getFixedCommision() {
            return fixedCommision;
        }

        public void setFixedCommision(String fixedCommision) {
            this.fixedCommision = fixedCommision;
        }

        public String getCommissionType() {
            return commissionType;
        }

        public void setCommissionType(String commissionType) {
            this.commissionType = commissionType;
        }

        public String getMinOrderAmount() {
            return minOrderAmount;
        }

        public void setMinOrderAmount(String minOrderAmount) {
            this.minOrderAmount = minOrderAmount;
        }

        public String getCostOfDelivery() {
            return costOfDelivery;
        }

        public void setCostOfDelivery(String costOfDelivery) {
            this.costOfDelivery = costOfDelivery;
        }

        public String getTax() {
            return tax;
        }

        public void setTax(String tax) {
            this.tax = tax;
        }

        public String getDateAdded() {
            return dateAdded;
        }

        public void setDateAdded(String dateAdded) {
            this.dateAdded = dateAdded;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getPickupNotes() {
            return pickupNotes;
        }

        public void setPickupNotes(String pickupNotes) {
            this.pickupNotes = pickupNotes;
        }

        public String getStorePickupTimeslots() {
            return storePickupTimeslots;
        }

        public void setStorePickupTimeslots(String storePickupTimeslots) {
            this.storePickupTimeslots = storePickupTimeslots;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getServiceableRadius() {
            return serviceableRadius;
        }

        public void setServiceableRadius(String serviceableRadius) {
            this.serviceableRadius = serviceableRadius;
        }

        public String getStoreZipcode() {
            return storeZipcode;
        }

        public void setStoreZipcode(String storeZipcode) {
            this.storeZipcode = storeZipcode;
        }

        public String getMinOrderCod() {
            return minOrderCod;
        }

        public void setMinOrderCod(String minOrderCod) {
            this.minOrderCod = minOrderCod;
        }

        public String getDeliveryDateTimeStatus() {
            return deliveryDateTimeStatus;
        }

        public void setDeliveryDateTimeStatus(String deliveryDateTimeStatus) {
            this.deliveryDateTimeStatus = deliveryDateTimeStatus;
        }

        public String getDeliveryTimeDiff() {
            return deliveryTimeDiff;
        }

        public void setDeliveryTimeDiff(String deliveryTimeDiff) {
            this.deliveryTimeDiff = deliveryTimeDiff;
        }

        public String getHomeDeliveryTimeslots() {
            return homeDeliveryTimeslots;
        }

        public void setHomeDeliveryTimeslots(String homeDeliveryTimeslots) {
            this.homeDeliveryTimeslots = homeDeliveryTimeslots;
        }

        public String getNumberOfDaysFront() {
            return numberOfDaysFront;
        }

        public void setNumberOfDaysFront(String numberOfDaysFront) {
            this.numberOfDaysFront = numberOfDaysFront;
        }

        public String getDeliveryByOwner() {
            return deliveryByOwner;
        }

        public void setDeliveryByOwner(String deliveryByOwner) {
            this.deliveryByOwner = deliveryByOwner;
        }

        public String getBannerLogo() {
            return bannerLogo;
        }

        public void setBannerLogo(String bannerLogo) {
            this.bannerLogo = bannerLogo;
        }

        public String getBannerLogoStatus() {
            return bannerLogoStatus;
        }

        public void setBannerLogoStatus(String bannerLogoStatus) {
            this.bannerLogoStatus = bannerLogoStatus;
        }

        public Boolean getStoreDeliverable() {
            return storeDeliverable;
        }

        public void setStoreDeliverable(Boolean storeDeliverable) {
            this.storeDeliverable = storeDeliverable;
        }

    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    /**
     * Returns the stored list reference itself, so a caller's additions or removals show up in
     * this response.
     */
    public List<Message> getMessage() {
        return message;
    }

    public void setMessage(List<Message> message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }
}
