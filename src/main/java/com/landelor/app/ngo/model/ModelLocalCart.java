/*
 * Holds one cart row built by DatabaseHandler.getCart and only read afterwards. The constructor's
 * parameter order matches the column order getCart passes: auto id, product id, quantity, price,
 * SKU, name, description and image.
 */
package com.landelor.app.ngo.model;

/**
 * One row of the local cart table. The image is the product picture as stored, a Base64 string.
 */
public class ModelLocalCart {

    /**
     * autoId is the key deleteProductFromCart takes, while updates find rows by product id and SKU
     * instead.
     */
    private int autoId;
    private String productID;
    /**
     * The quantity and price stay text as stored; DatabaseHandler.getQty is what parses the
     * quantity into a number.
     */
    private String productqty;
    private String price;
    private String sku;
    private String productname;
    private String productDeciption;
    private String productImageUrl;

    public ModelLocalCart(int autoId, String productID, String productqty, String price, String sku,
                          String productname, String productDeciption, String productImageUrl) {
        this.autoId = autoId;
        this.productID = productID;
        this.productqty = productqty;
        this.price = price;
        this.sku = sku;
        this.productname = productname;
        this.productDeciption = productDeciption;
        this.productImageUrl = productImageUrl;
    }

    public int getAutoId() {
        return autoId;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductqty() {
        return productqty;
    }

    public String getPrice() {
        return price;
    }

    public String getSku() {
        return sku;
    }

    public String getProductname() {
        return productname;
    }

    public String getProductDeciption() {
        return productDeciption;
    }

    public String getProductImageUrl() {
        return productImageUrl;
    }
}
