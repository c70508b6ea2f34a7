/*
 * The product-list answer: a code and a message as text plus a list of ModelProductList entries,
 * all filled by Gson from the keys in their SerializedName.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelResposeProductList {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the answer has no data key, and is empty when the answer holds an empty
     * array.
     */
    @Expose
    @SerializedName("data")
    private List<ModelProductList> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelProductList> getData() {
        return data;
    }
}
