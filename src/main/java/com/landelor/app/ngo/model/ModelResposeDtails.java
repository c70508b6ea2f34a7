/*
 * An answer with a code, a message and a single ModelDitails object under data, all filled by
 * Gson.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelResposeDtails {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Unlike the list answers, data here is one object, so a JSON array under this key would not
     * convert.
     */
    @Expose
    @SerializedName("data")
    private ModelDitails data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ModelDitails getData() {
        return data;
    }
}
