/*
 * The order-list answer: a code and a message as text plus a list of ModelOrderList entries, all
 * filled by Gson from the keys in their SerializedName.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelResponseOrderList {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Stays null when the answer has no data key, so readers of getData need to handle null as
     * well as an empty list.
     */
    @Expose
    @SerializedName("data")
    private List<ModelOrderList> data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ModelOrderList> getData() {
        return data;
    }
}
