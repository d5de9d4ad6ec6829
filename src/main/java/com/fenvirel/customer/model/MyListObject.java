/*
 * Describes one saved list: id, name, a check flag, creation text, a data string and a product
 * count, all Strings with plain accessors.
 */
package com.fenvirel.customer.model;

public class MyListObject {

    private String listId ;
    private String listName ;
    /**
     * The field is named setChecked, so its accessors read getSetChecked and setSetChecked; it
     * holds text, not a boolean.
     */
    private String setChecked ;
    private String addedOn ;
    private String data ;
    /**
     * Stored separately from data; nothing here counts entries to keep it current.
     */
    private String productCount ;

    public String getAddedOn() {
        return addedOn;
    }

    public String getData() {
        return data;
    }

    public String getListId() {
        return listId;
    }

    public String getListName() {
        return listName;
    }

    public String getProductCount() {
        return productCount;
    }

    public String getSetChecked() {
        return setChecked;
    }

    public void setAddedOn(String addedOn) {
        this.addedOn = addedOn;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }

    public void setProductCount(String productCount) {
        this.productCount = productCount;
    }

    public void setSetChecked(String setChecked) {
        this.setChecked = setChecked;
    }
}
