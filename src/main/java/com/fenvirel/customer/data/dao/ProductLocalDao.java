/*
 * Declares the Room queries for locally stored product quantities keyed by productStoreId. Reads
 * return RxJava Singles and writes run synchronously.
 */
package com.fenvirel.customer.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvirel.customer.model.db.ProductLocalObject;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

@Dao
public interface ProductLocalDao {
    /**
     * REPLACE means a list item whose productStoreId already exists overwrites that row rather
     * than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertQuantity(ArrayList<ProductLocalObject> list);

    @Query("SELECT * FROM ProductLocalObject WHERE productStoreId LIKE :id")
    Single<ProductLocalObject> getProductQuantity(int id);

    @Query("SELECT * FROM ProductLocalObject")
    Single<List<ProductLocalObject>> getAllProductQuantity();

    @Query("DELETE FROM productlocalobject")
    void deleteAllProduct();
}
