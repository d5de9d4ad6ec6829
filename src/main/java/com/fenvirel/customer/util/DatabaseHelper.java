/*
 * SQLiteOpenHelper over cart_items.db at version 1, with one table whose product_store_id is
 * UNIQUE. createCartItems maps a CartItemsDatabaseObject to columns and replaces any row with the
 * same product store id. getAllCartItems reads every row back in id order, and the delete methods
 * remove one product or all of them. Column names here must match those in onCreate in both
 * directions.
 */
package com.fenvirel.customer.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenvirel.customer.model.CartItemsDatabaseObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart kept on the phone: one row per product store id; writing a product again replaces its
 * row.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String TABLE = "cart_items";

    public DatabaseHelper(Context context) {
        // Nothing is opened yet; the file is created or opened on the first getReadableDatabase or
        // getWritableDatabase call, which runs onCreate when the file is new.
        super(context, "cart_items.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet, so a column added here reaches
        // phones that already have the file only through a version change.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, product_store_id TEXT UNIQUE,"
                + " product_id TEXT, product_name TEXT, heading TEXT, image_url TEXT, unit TEXT, price TEXT,"
                + " price_crossed TEXT, offer_percentage TEXT, product_weight TEXT, product_count INTEGER,"
                + " store_id TEXT, store_name TEXT, store_minimum TEXT, product_replaceable TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void createCartItems(CartItemsDatabaseObject item) {
        ContentValues values = new ContentValues();
        values.put("product_store_id", item.getProductStoreId());
        values.put("product_id", item.getProductId());
        values.put("product_name", item.getProductName());
        values.put("heading", item.getHeading());
        values.put("image_url", item.getImageUrl());
        values.put("unit", item.getUnit());
        values.put("price", item.getPrice());
        values.put("price_crossed", item.getPriceCrossed());
        values.put("offer_percentage", item.getOfferPercentage());
        values.put("product_weight", item.getProductWeight());
        values.put("product_count", item.getProductCount());
        values.put("store_id", item.getStoreId());
        values.put("store_name", item.getStoreName());
        values.put("store_minimum", item.getStoreMinimum());
        values.put("product_replaceable", item.getProductReplaceable());
        // CONFLICT_REPLACE deletes the row with the same product_store_id and inserts a new one,
        // which gets a fresh id. With A at id 1 and B at id 2, writing A again gives it id 3, so A
        // is now listed after B.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<CartItemsDatabaseObject> getAllCartItems() {
        List<CartItemsDatabaseObject> items = new ArrayList<>();
        // Sorted by ascending id, which is the order in which rows were last written. The
        // try-with-resources block closes the cursor, and an empty table gives an empty list.
        try (Cursor c = getReadableDatabase().query(TABLE, null, null, null, null, null, "id")) {
            while (c.moveToNext()) {
                CartItemsDatabaseObject item = new CartItemsDatabaseObject();
                // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing,
                // so any column renamed in onCreate must be renamed here too.
                item.setId(c.getInt(c.getColumnIndexOrThrow("id")));
                item.setProductStoreId(c.getString(c.getColumnIndexOrThrow("product_store_id")));
                item.setProductId(c.getString(c.getColumnIndexOrThrow("product_id")));
                item.setProductName(c.getString(c.getColumnIndexOrThrow("product_name")));
                item.setHeading(c.getString(c.getColumnIndexOrThrow("heading")));
                item.setImageUrl(c.getString(c.getColumnIndexOrThrow("image_url")));
                item.setUnit(c.getString(c.getColumnIndexOrThrow("unit")));
                item.setPrice(c.getString(c.getColumnIndexOrThrow("price")));
                item.setPriceCrossed(c.getString(c.getColumnIndexOrThrow("price_crossed")));
                item.setOfferPercentage(c.getString(c.getColumnIndexOrThrow("offer_percentage")));
                item.setProductWeight(c.getString(c.getColumnIndexOrThrow("product_weight")));
                item.setProductCount(c.getInt(c.getColumnIndexOrThrow("product_count")));
                item.setStoreId(c.getString(c.getColumnIndexOrThrow("store_id")));
                item.setStoreName(c.getString(c.getColumnIndexOrThrow("store_name")));
                item.setStoreMinimum(c.getString(c.getColumnIndexOrThrow("store_minimum")));
                item.setProductReplaceable(c.getString(c.getColumnIndexOrThrow("product_replaceable")));
                items.add(item);
            }
        }
        return items;
    }

    public void deleteCartItems(String productStoreId) {
        // The id is passed as a bound argument rather than written into the SQL text; an id with
        // no matching row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE, "product_store_id = ?", new String[]{productStoreId});
    }

    public void deleteAllCartItems() {
        // A null where clause deletes every row.
        getWritableDatabase().delete(TABLE, null, null);
    }
}
