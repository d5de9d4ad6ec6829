/*
 * Implements AppDatabase by giving Room the SQL to create, drop and check its three tables, and by
 * building each DAO lazily. createOpenHelper wraps a RoomOpenHelper delegate in the configured
 * SQLite helper factory. The delegate creates the tables on first open, checks them after a
 * migration and records the open database. The invalidation tracker watches the same three table
 * names that clearAllTables empties, and each DAO accessor hands out one instance per database.
 */
package com.fenvirel.customer.data;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.fenvirel.customer.data.dao.ProductLocalDao;
import com.fenvirel.customer.data.dao.ProductLocalDao_Impl;
import com.fenvirel.customer.data.dao.ProductSearchHistoryDao;
import com.fenvirel.customer.data.dao.ProductSearchHistoryDao_Impl;
import com.fenvirel.customer.data.dao.UserDetailsDao;
import com.fenvirel.customer.data.dao.UserDetailsDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO published by one thread inside the synchronized block is seen fully
   * built by threads taking the unlocked fast path.
   */
  private volatile UserDetailsDao _userDetailsDao;

  private volatile ProductLocalDao _productLocalDao;

  private volatile ProductSearchHistoryDao _productSearchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 5 has to match the version in the @Database annotation. The first
    // hash literal passed at the end is the value written into room_master_table below, which
    // RoomOpenHelper compares against the stored row on later opens.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags here must agree with the TableInfo expectations in
        // validateMigration, or a migrated database fails that check.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserDetailsObject` (`userId` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `phone_number` TEXT, `gender` TEXT, `dob` TEXT, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductLocalObject` (`productStoreId` INTEGER NOT NULL, `product_quantity` INTEGER NOT NULL, `cart_id` INTEGER NOT NULL, PRIMARY KEY(`productStoreId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ProductHistoryObject` (`historyId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `history_text` TEXT)");
        // The unique index makes a second insert of the same history_text conflict, which the
        // search-history DAO's REPLACE strategy resolves by removing the old row.
        _db.execSQL("CREATE UNIQUE INDEX `index_ProductHistoryObject_history_text` ON `ProductHistoryObject` (`history_text`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"d97f22313c95bf215f592eeec8faefb8\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `UserDetailsObject`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductLocalObject`");
        _db.execSQL("DROP TABLE IF EXISTS `ProductHistoryObject`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set first so that the invalidation tracker and any onOpen callbacks work
        // with an open database on this instance.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after a migration. For each table it builds the expected TableInfo, reads the actual
      // one with TableInfo.read and compares them. When they differ it throws
      // IllegalStateException with both descriptions, so a migration that leaves a wrong column,
      // key or index stops the open.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserDetailsObject = new HashMap<String, TableInfo.Column>(7);
        // Column arguments are name, affinity, not-null flag and primary-key position; 1 marks the
        // first and only key column, 0 a column outside the key.
        _columnsUserDetailsObject.put("userId", new TableInfo.Column("userId", "INTEGER", true, 1));
        _columnsUserDetailsObject.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0));
        _columnsUserDetailsObject.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0));
        _columnsUserDetailsObject.put("email", new TableInfo.Column("email", "TEXT", false, 0));
        _columnsUserDetailsObject.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0));
        _columnsUserDetailsObject.put("gender", new TableInfo.Column("gender", "TEXT", false, 0));
        _columnsUserDetailsObject.put("dob", new TableInfo.Column("dob", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserDetailsObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserDetailsObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserDetailsObject = new TableInfo("UserDetailsObject", _columnsUserDetailsObject, _foreignKeysUserDetailsObject, _indicesUserDetailsObject);
        final TableInfo _existingUserDetailsObject = TableInfo.read(_db, "UserDetailsObject");
        if (! _infoUserDetailsObject.equals(_existingUserDetailsObject)) {
          throw new IllegalStateException("Migration didn't properly handle UserDetailsObject(com.fenvirel.customer.model.db.UserDetailsObject).\n"
                  + " Expected:\n" + _infoUserDetailsObject + "\n"
                  + " Found:\n" + _existingUserDetailsObject);
        }
        final HashMap<String, TableInfo.Column> _columnsProductLocalObject = new HashMap<String, TableInfo.Column>(3);
        _columnsProductLocalObject.put("productStoreId", new TableInfo.Column("productStoreId", "INTEGER", true, 1));
        _columnsProductLocalObject.put("product_quantity", new TableInfo.Column("product_quantity", "INTEGER", true, 0));
        _columnsProductLocalObject.put("cart_id", new TableInfo.Column("cart_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductLocalObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductLocalObject = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProductLocalObject = new TableInfo("ProductLocalObject", _columnsProductLocalObject, _foreignKeysProductLocalObject, _indicesProductLocalObject);
        final TableInfo _existingProductLocalObject = TableInfo.read(_db, "ProductLocalObject");
        if (! _infoProductLocalObject.equals(_existingProductLocalObject)) {
          throw new IllegalStateException("Migration didn't properly handle ProductLocalObject(com.fenvirel.customer.model.db.ProductLocalObject).\n"
                  + " Expected:\n" + _infoProductLocalObject + "\n"
                  + " Found:\n" + _existingProductLocalObject);
        }
        final HashMap<String, TableInfo.Column> _columnsProductHistoryObject = new HashMap<String, TableInfo.Column>(2);
        _columnsProductHistoryObject.put("historyId", new TableInfo.Column("historyId", "INTEGER", true, 1));
        _columnsProductHistoryObject.put("history_text", new TableInfo.Column("history_text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProductHistoryObject = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProductHistoryObject = new HashSet<TableInfo.Index>(1);
        // The expected index is unique and covers history_text alone, matching the CREATE UNIQUE
        // INDEX in createAllTables. Any difference in name, uniqueness or columns fails the equals
        // check below.
        _indicesProductHistoryObject.add(new TableInfo.Index("index_ProductHistoryObject_history_text", true, Arrays.asList("history_text")));
        final TableInfo _infoProductHistoryObject = new TableInfo("ProductHistoryObject", _columnsProductHistoryObject, _foreignKeysProductHistoryObject, _indicesProductHistoryObject);
        final TableInfo _existingProductHistoryObject = TableInfo.read(_db, "ProductHistoryObject");
        if (! _infoProductHistoryObject.equals(_existingProductHistoryObject)) {
          throw new IllegalStateException("Migration didn't properly handle ProductHistoryObject(com.fenvirel.customer.model.db.ProductHistoryObject).\n"
                  + " Expected:\n" + _infoProductHistoryObject + "\n"
                  + " Found:\n" + _existingProductHistoryObject);
        }
      }
    }, "d97f22313c95bf215f592eeec8faefb8", "6aefebdcca813520c087dfb3d69ac541");
    // The helper is built from the caller's context, file name and factory, so the factory picks
    // the concrete SQLite implementation while this callback drives creation and migration checks.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Listing the three table names lets the tracker notify observers when a write touches any of
    // them; a new entity table has to be added here too.
    return new InvalidationTracker(this, "UserDetailsObject","ProductLocalObject","ProductHistoryObject");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries, since
    // deleting and vacuuming can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three DELETEs run in one transaction, so either all tables are emptied or, on failure,
      // none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `UserDetailsObject`");
      _db.execSQL("DELETE FROM `ProductLocalObject`");
      _db.execSQL("DELETE FROM `ProductHistoryObject`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletions into the main file.
      // VACUUM then rebuilds the file to release space, but only outside a transaction, because
      // SQLite rejects VACUUM inside one, for example when the caller holds an outer transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserDetailsDao userDetailsDao() {
    // Double-checked locking: the unlocked read serves later calls, and the second null check
    // inside the lock stops two threads that both saw null from each building an instance.
    if (_userDetailsDao != null) {
      return _userDetailsDao;
    } else {
      synchronized(this) {
        if(_userDetailsDao == null) {
          _userDetailsDao = new UserDetailsDao_Impl(this);
        }
        return _userDetailsDao;
      }
    }
  }

  @Override
  public ProductLocalDao productLocalDao() {
    if (_productLocalDao != null) {
      return _productLocalDao;
    } else {
      synchronized(this) {
        if(_productLocalDao == null) {
          _productLocalDao = new ProductLocalDao_Impl(this);
        }
        return _productLocalDao;
      }
    }
  }

  @Override
  public ProductSearchHistoryDao productSearchHistoryDao() {
    // Same pattern again. All three accessors lock on this database object, so first calls to
    // different DAOs briefly wait on each other.
    if (_productSearchHistoryDao != null) {
      return _productSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_productSearchHistoryDao == null) {
          _productSearchHistoryDao = new ProductSearchHistoryDao_Impl(this);
        }
        return _productSearchHistoryDao;
      }
    }
  }
}
