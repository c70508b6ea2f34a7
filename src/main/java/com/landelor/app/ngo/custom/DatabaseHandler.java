/*
 * Stores the cart in SQLite through SQLiteOpenHelper and opens the database on each call. Rows are
 * added by addToCart, then found, read and changed through the shared product-and-SKU condition,
 * and removed by the auto id that getCart hands out in each ModelLocalCart. Because a product and
 * SKU pair may appear only once, adding the same pair again fails, and a new quantity for it must
 * go through updateCart or updateCartConfigurable.
 */
package com.landelor.app.ngo.custom;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landelor.app.ngo.model.ModelLocalCart;

import java.util.ArrayList;

/**
 * The local cart: one row per product id and SKU, each with its own auto id. Quantities and prices
 * are kept as the text the screens show.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "cart.db";
    /**
     * Raising this runs onUpgrade, which drops the table and every cart row with it.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CART = "cart";
    private static final String KEY_AUTO_ID = "auto_id";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_QTY = "qty";
    private static final String KEY_PRICE = "price";
    private static final String KEY_SKU = "sku";
    private static final String KEY_NAME = "name";
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_IMAGE = "image";
    /**
     * Both values are bound as arguments; checkProduct, update and getQty all select rows with
     * this condition.
     */
    private static final String WHERE_PRODUCT = KEY_PRODUCT_ID + " = ? AND " + KEY_SKU + " = ?";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The UNIQUE pair is what makes a repeated addToCart fail instead of adding a second row.
        db.execSQL("CREATE TABLE " + TABLE_CART + " (" + KEY_AUTO_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_PRODUCT_ID + " TEXT, " + KEY_QTY + " TEXT, " + KEY_PRICE + " TEXT, " + KEY_SKU + " TEXT, "
                + KEY_NAME + " TEXT, " + KEY_DESCRIPTION + " TEXT, " + KEY_IMAGE + " TEXT, "
                + "UNIQUE (" + KEY_PRODUCT_ID + ", " + KEY_SKU + "))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CART);
        onCreate(db);
    }

    /**
     * Returns the new row's auto id, or -1 when the row could not be added (the product and SKU
     * are already in the cart).
     */
    public long addToCart(String productId, String qty, String price, String sku, String name, String description, String image) {
        ContentValues values = new ContentValues();
        values.put(KEY_PRODUCT_ID, productId);
        values.put(KEY_QTY, qty);
        values.put(KEY_PRICE, price);
        values.put(KEY_SKU, sku);
        values.put(KEY_NAME, name);
        values.put(KEY_DESCRIPTION, description);
        values.put(KEY_IMAGE, image);
        // insert, unlike insertOrThrow, reports a constraint conflict by returning -1 instead of
        // throwing.
        return getWritableDatabase().insert(TABLE_CART, null, values);
    }

    public boolean checkProduct(String productId, String sku) {
        // True as soon as one row matches the pair; false for a pair that is not in the cart.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_CART, WHERE_PRODUCT, new String[]{productId, sku}) > 0;
    }

    /**
     * Returns the number of rows changed.
     */
    public long updateCart(String productId, String qty, String sku, String name, String price) {
        ContentValues values = new ContentValues();
        // updateCart also rewrites the stored price, whereas updateCartConfigurable keeps the
        // price already stored.
        values.put(KEY_PRICE, price);
        return update(productId, qty, sku, name, values);
    }

    public long updateCartConfigurable(String productId, String qty, String sku, String name) {
        return update(productId, qty, sku, name, new ContentValues());
    }

    private long update(String productId, String qty, String sku, String name, ContentValues values) {
        // The helper adds qty and name to the values it is given and updates the matching row; for
        // a pair not in the cart it changes nothing and returns 0, without inserting.
        values.put(KEY_QTY, qty);
        values.put(KEY_NAME, name);
        return getWritableDatabase().update(TABLE_CART, values, WHERE_PRODUCT, new String[]{productId, sku});
    }

    /**
     * The stored quantity of the product and SKU, 0 when it is not in the cart.
     */
    public int getQty(String productId, String sku) {
        Cursor cursor = getReadableDatabase().query(TABLE_CART, new String[]{KEY_QTY}, WHERE_PRODUCT,
                new String[]{productId, sku}, null, null, null);
        try {
            // The stored quantity text must be a whole number, or parseInt throws
            // NumberFormatException; the finally block closes the cursor on every path.
            return cursor.moveToFirst() ? Integer.parseInt(cursor.getString(0)) : 0;
        } finally {
            cursor.close();
        }
    }

    public int getQtyConfigurable(String productId, String sku) {
        return getQty(productId, sku);
    }

    public void deleteProductFromCart(int autoId) {
        // An auto id that matches no row deletes nothing and raises no error.
        getWritableDatabase().delete(TABLE_CART, KEY_AUTO_ID + " = ?", new String[]{String.valueOf(autoId)});
    }

    public ArrayList<ModelLocalCart> getCart() {
        ArrayList<ModelLocalCart> cart = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CART, new String[]{KEY_AUTO_ID, KEY_PRODUCT_ID, KEY_QTY,
                KEY_PRICE, KEY_SKU, KEY_NAME, KEY_DESCRIPTION, KEY_IMAGE}, null, null, null, null, KEY_AUTO_ID);
        try {
            while (cursor.moveToNext()) {
                cart.add(new ModelLocalCart(cursor.getInt(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                        cursor.getString(7)));
            }
        } finally {
            cursor.close();
        }
        return cart;
    }

    public int cartCount() {
        // The row count comes back as a long and is narrowed to int here.
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_CART);
    }
}
