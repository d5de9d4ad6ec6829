/*
 * Holds one address entry as ten String fields, each with a plain getter and setter and no
 * validation. The fields are independent: each starts as null and changes only through its own
 * setter.
 */
package com.fenvirel.customer.model;

public class AddressListObject {

    /**
     * The id is stored as text. The class has no equals or hashCode, so two objects with the same
     * id still compare unequal.
     */
    private String addressId ;
    private String address ;
    private String addressType ;
    private String cityId ;
    /**
     * Kept as one String as given; any split into latitude and longitude has to be done by whoever
     * reads it.
     */
    private String latLong ;
    /**
     * Not computed from address or the three line fields. Setting those leaves this value
     * unchanged, so callers must keep them consistent themselves.
     */
    private String fullAddress ;
    private String name ;
    private String addressLineOne ;
    private String addressLineTwo ;
    private String addressLineThree ;

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public String getAddressLineThree() {
        return addressLineThree;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getCityId() {
        return cityId;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public String getLatLong() {
        return latLong;
    }

    public String getName() {
        return name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public void setAddressLineThree(String addressLineThree) {
        this.addressLineThree = addressLineThree;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public void setLatLong(String latLong) {
        this.latLong = latLong;
    }

    public void setName(String name) {
        this.name = name;
    }
}
