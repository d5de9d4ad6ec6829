/*
 * Declares the Room database over three entity tables at schema version 5. It exposes one abstract
 * accessor per DAO, which AppDatabase_Impl implements. exportSchema is off, so no schema file is
 * written.
 */
package com.fenvirel.customer.data;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.fenvirel.customer.data.dao.ProductLocalDao;
import com.fenvirel.customer.data.dao.ProductSearchHistoryDao;
import com.fenvirel.customer.data.dao.UserDetailsDao;
import com.fenvirel.customer.model.db.ProductHistoryObject;
import com.fenvirel.customer.model.db.ProductLocalObject;
import com.fenvirel.customer.model.db.UserDetailsObject;

@Database(entities = {UserDetailsObject.class, ProductLocalObject.class, ProductHistoryObject.class},version = 5,exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract UserDetailsDao userDetailsDao();
    public abstract ProductLocalDao productLocalDao();
    public abstract ProductSearchHistoryDao productSearchHistoryDao();

}
