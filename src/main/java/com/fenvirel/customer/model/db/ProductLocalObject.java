/*
 * Defines a Room table that keeps one cart id and one quantity per productStoreId, which is the
 * primary key.
 */
package com.fenvirel.customer.model.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class ProductLocalObject implements Serializable {

    @PrimaryKey
    private int productStoreId;

    @ColumnInfo(name = "cart_id")
    private int cart_id;

    /**
     * The field qty_in_local is stored in the column product_quantity, so queries must use the
     * column name, not the field name.
     */
    @ColumnInfo(name = "product_quantity")
    private int qty_in_local;



    public int getCart_id() {
        return cart_id;
    }

    public int getProductStoreId() {
        return productStoreId;
    }

    public int getQty_in_local() {
        return qty_in_local;
    }

    public void setCart_id(int cart_id) {
        this.cart_id = cart_id;
    }

    public void setProductStoreId(int productStoreId) {
        this.productStoreId = productStoreId;
    }

    public void setQty_in_local(int qty_in_local) {
        this.qty_in_local = qty_in_local;
    }
}
