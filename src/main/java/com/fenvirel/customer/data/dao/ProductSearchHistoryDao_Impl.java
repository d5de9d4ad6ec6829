/*
 * Implements ProductSearchHistoryDao with Room's insertion adapter and a shared delete statement,
 * both built once in the constructor. Reads return a Single that fetches the newest five history
 * rows each time it is subscribed.
 */
package com.fenvirel.customer.data.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fenvirel.customer.model.db.ProductHistoryObject;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class ProductSearchHistoryDao_Impl implements ProductSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfProductHistoryObject;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllProductHistory;

  public ProductSearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductHistoryObject = new EntityInsertionAdapter<ProductHistoryObject>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next autoincrement id. Because
        // history_text has a unique index, inserting an existing search such as "shoes" with id 0
        // replaces its old row and gives it a new, higher id, moving it to the front of the
        // latest-five list.
        return "INSERT OR REPLACE INTO `ProductHistoryObject`(`historyId`,`history_text`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductHistoryObject value) {
        stmt.bindLong(1, value.getHistoryId());
        // A null text is bound as SQL NULL; SQLite treats NULLs as distinct in a unique index, so
        // several null entries can coexist.
        if (value.getHistoryText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getHistoryText());
        }
      }
    };
    this.__preparedStmtOfDeleteAllProductHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProductHistoryObject";
        return _query;
      }
    };
  }

  @Override
  public void insertHistoryItems(final ProductHistoryObject productHistoryObject) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductHistoryObject.insert(productHistoryObject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllProductHistory() {
    // Acquired before the transaction and released in finally, so the cached statement is returned
    // even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllProductHistory.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllProductHistory.release(_stmt);
    }
  }

  @Override
  public Single<List<ProductHistoryObject>> getAllLattestHistory() {
    // Ordering by historyId descending with LIMIT 5 returns at most five rows, newest first; fewer
    // stored rows give a shorter list and an empty table an empty one.
    final String _sql = "SELECT * FROM ProductHistoryObject ORDER BY historyId DESC LIMIT 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Single.fromCallable(new Callable<List<ProductHistoryObject>>() {
      @Override
      public List<ProductHistoryObject> call() throws Exception {
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfHistoryId = _cursor.getColumnIndexOrThrow("historyId");
          final int _cursorIndexOfHistoryText = _cursor.getColumnIndexOrThrow("history_text");
          final List<ProductHistoryObject> _result = new ArrayList<ProductHistoryObject>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ProductHistoryObject _item;
            _item = new ProductHistoryObject();
            final int _tmpHistoryId;
            _tmpHistoryId = _cursor.getInt(_cursorIndexOfHistoryId);
            _item.setHistoryId(_tmpHistoryId);
            final String _tmpHistoryText;
            _tmpHistoryText = _cursor.getString(_cursorIndexOfHistoryText);
            _item.setHistoryText(_tmpHistoryText);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releasing in finalize keeps the pooled query alive for repeated subscriptions to the same
      // Single.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
