/*
 * One line of an order as Gson reads it: the item's name and its quantity, both as text, with a
 * JSON number read as its digits.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelOrderListAll {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("quantity")
    private String quantity;

    public String getName() {
        return name;
    }

    public String getQuantity() {
        return quantity;
    }
}
