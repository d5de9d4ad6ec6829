/*
 * Declares Room access to the product search history table: one insert with replace-on-conflict, a
 * read of the five newest rows by historyId, and a delete of every row.
 */
package com.fenvirel.customer.data.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fenvirel.customer.model.db.ProductHistoryObject;

import io.reactivex.Single;

import java.util.List;

@Dao
public interface ProductSearchHistoryDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertHistoryItems(ProductHistoryObject productHistoryObject);

    @Query("SELECT * FROM ProductHistoryObject ORDER BY historyId DESC LIMIT 5")
    Single<List<ProductHistoryObject>> getAllLattestHistory();

    @Query("DELETE FROM ProductHistoryObject")
    void deleteAllProductHistory();

}
