/*
 * Carries one suggestion row as five package-private String fields with getters and setters.
 * Because the fields lack private, other classes in this package can read or write them directly
 * and bypass the setters.
 */
package com.fenvirel.customer.model;

public class AutoSuggestionObject {

    String name ;
    /**
     * Separate from name; the class never derives one from the other, so both must be set.
     */
    String onlyName ;
    String productId ;
    String productStoreId ;
    String typeWord ;

    public String getName() {
        return name;
    }

    public String getOnlyName() {
        return onlyName;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductStoreId() {
        return productStoreId;
    }

    public String getTypeWord() {
        return typeWord;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnlyName(String onlyName) {
        this.onlyName = onlyName;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductStoreId(String productStoreId) {
        this.productStoreId = productStoreId;
    }

    public void setTypeWord(String typeWord) {
        this.typeWord = typeWord;
    }
}
