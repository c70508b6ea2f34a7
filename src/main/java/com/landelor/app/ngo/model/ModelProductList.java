/*
 * Gson target for one product in a list: it has the keys of ModelDitails plus ProductID, and it is
 * read only through getters. No constructor is declared, so values arrive only through Gson
 * reflection. A field whose key is absent stays null.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelProductList {

    /**
     * Kept as a String, so the id is passed on and compared as text.
     */
    @Expose
    @SerializedName("ProductID")
    private String productID;
    @Expose
    @SerializedName("Productname")
    private String productname;
    @Expose
    @SerializedName("sku")
    private String sku;
    @Expose
    @SerializedName("ProductImageUrl")
    private String productImageUrl;
    @Expose
    @SerializedName("ProductDescription")
    private String productDescription;
    @Expose
    @SerializedName("ProductPrice")
    private String productPrice;
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * This is a Boolean here but a String in ModelDitails under the same key, so the JSON value
     * must be true or false; a missing one leaves it null.
     */
    @Expose
    @SerializedName("ProductStockQuantity")
    private Boolean productStockQuantity;
    @Expose
    @SerializedName("ProductTaxRate")
    private String productTaxRate;

    public String getProductID() {
        return productID;
    }

    public String getProductname() {
        return productname;
    }

    public String getSku() {
        return sku;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the boxed value; unboxing it into a boolean throws NullPointerException when the key
     * was missing from the JSON.
     */
    public Boolean getProductStockQuantity() {
        return productStockQuantity;
    }

    public String getProductTaxRate() {
        return productTaxRate;
    }
}
