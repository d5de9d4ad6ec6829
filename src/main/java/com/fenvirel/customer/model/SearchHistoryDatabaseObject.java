/*
 * Holds one search history row as an int id, a name and a creation time string.
 */
package com.fenvirel.customer.model;

public class SearchHistoryDatabaseObject {

    int id;
    String ProductName;
    String created_at;

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    /**
     * getName and setName read and write the ProductName field, since there is no field called
     * name.
     */
    public String getName() {
        return ProductName;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.ProductName = name;
    }
}
