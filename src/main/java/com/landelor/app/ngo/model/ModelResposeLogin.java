/*
 * Gson target for a login reply: code, status and message are read as strings, and the nested data
 * object is parsed as a ModelRegister. Any key missing from the reply leaves its field null.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelResposeLogin {

    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private ModelRegister data;

    public String getCode() {
        return code;
    }

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public ModelRegister getData() {
        return data;
    }

}
