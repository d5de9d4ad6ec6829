/*
 * Implements ProductLocalDao on the shared RoomDatabase. Writes run at once inside a transaction,
 * while reads build a pooled query up front and return a Single that runs it on each subscription.
 * The insertion adapter and the delete statement are created once in the constructor and reused by
 * every call.
 */
package com.fenvirel.customer.data.dao;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvirel.customer.model.db.ProductLocalObject;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductLocalDao_Impl implements ProductLocalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProductLocalObject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProduct;

  public ProductLocalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Bind positions 1 to 3 follow the column list in the INSERT, so the getter for
    // product_quantity is getQty_in_local. Reordering one side without the other stores values in
    // the wrong columns.
    this.__insertionAdapterOfProductLocalObject = new EntityInsertionAdapter<ProductLocalObject>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ProductLocalObject`(`productStoreId`,`product_quantity`,`cart_id`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductLocalObject value) {
        stmt.bindLong(1, value.getProductStoreId());
        stmt.bindLong(2, value.getQty_in_local());
        stmt.bindLong(3, value.getCart_id());
      }
    };
    this.__preparedStmtOfDeleteAllProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM productlocalobject";
        return _query;
      }
    };
  }

  @Override
  public void insertQuantity(final ArrayList<ProductLocalObject> list) {
    // One transaction covers the whole list, so a failure on any item rolls back the earlier ones.
    // REPLACE works per item: inserting store id 7 with quantity 3 over an existing row 7 with
    // quantity 1 leaves a single row 7 with quantity 3.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductLocalObject.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllProduct() {
    // The shared statement is acquired before the transaction and released in finally, so the next
    // call can reuse it even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProduct.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProduct.release(_stmt);
    }
  }

  @Override
  public Single<ProductLocalObject> getProductQuantity(final int id) {
    final String _sql = "SELECT * FROM ProductLocalObject WHERE productStoreId LIKE ?";
    // The query is taken from Room's pool with one bind slot and bound here, when the method is
    // called, not at subscription.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return Single.fromCallable(new Callable<ProductLocalObject>() {
      @Override
      public ProductLocalObject call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProductStoreId = _cursor.getColumnIndexOrThrow("productStoreId");
          final int _cursorIndexOfQtyInLocal = _cursor.getColumnIndexOrThrow("product_quantity");
          final int _cursorIndexOfCartId = _cursor.getColumnIndexOrThrow("cart_id");
          final ProductLocalObject _result;
          // Only the first matching row is read. When nothing matches, EmptyResultSetException is
          // thrown inside the callable, so subscribers get it through onError rather than a null
          // value.
          if(_cursor.moveToFirst()) {
            _result = new ProductLocalObject();
            _result.setProductStoreId(_cursor.getInt(_cursorIndexOfProductStoreId));
            _result.setQty_in_local(_cursor.getInt(_cursorIndexOfQtyInLocal));
            _result.setCart_id(_cursor.getInt(_cursorIndexOfCartId));
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is finalized, because the Single
      // may be subscribed again and needs the bound query each time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Single<List<ProductLocalObject>> getAllProductQuantity() {
    final String _sql = "SELECT * FROM ProductLocalObject";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ProductLocalObject>>() {
      @Override
      public List<ProductLocalObject> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfProductStoreId = _cursor.getColumnIndexOrThrow("productStoreId");
          final int _cursorIndexOfQtyInLocal = _cursor.getColumnIndexOrThrow("product_quantity");
          final int _cursorIndexOfCartId = _cursor.getColumnIndexOrThrow("cart_id");
          // An empty table yields an empty list, not an error, unlike getProductQuantity.
          final List<ProductLocalObject> _result = new ArrayList<ProductLocalObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductLocalObject _item;
            _item = new ProductLocalObject();
            _item.setProductStoreId(_cursor.getInt(_cursorIndexOfProductStoreId));
            _item.setQty_in_local(_cursor.getInt(_cursorIndexOfQtyInLocal));
            _item.setCart_id(_cursor.getInt(_cursorIndexOfCartId));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
