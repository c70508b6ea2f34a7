/*
 * Holds one product's details as eight strings, set either through the constructor or by Gson from
 * JSON using the key in each SerializedName annotation. Keys are matched case-sensitively, so
 * "Productname" and "sku" must appear exactly as written. The Expose annotation includes every
 * field when Gson is configured to honour it. The getters only return the stored values, and
 * nothing in this class changes them after creation.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelDitails {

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
    /**
     * Price, stock and tax rate are kept as text and never parsed here, so callers must convert
     * them and handle values that are not numbers.
     */
    @Expose
    @SerializedName("ProductPrice")
    private String productPrice;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("ProductStockQuantity")
    private String productStockQuantity;
    @Expose
    @SerializedName("ProductTaxRate")
    private String productTaxRate;

    /**
     * The argument order follows the field order. All eight are Strings, so swapped arguments
     * still compile; check the order at each call.
     */
    public ModelDitails(String productname, String sku, String productImageUrl, String productDescription,
                        String productPrice, String status, String productStockQuantity, String productTaxRate) {
        this.productname = productname;
        this.sku = sku;
        this.productImageUrl = productImageUrl;
        this.productDescription = productDescription;
        this.productPrice = productPrice;
        this.status = status;
        this.productStockQuantity = productStockQuantity;
        this.productTaxRate = productTaxRate;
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

    public String getProductStockQuantity() {
        return productStockQuantity;
    }

    public String getProductTaxRate() {
        return productTaxRate;
    }


}
