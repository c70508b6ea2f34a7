/*
 * Gson reads one order from the order-list answer into this class: its id, total and creation date
 * as text, plus its line items. The default Gson that GsonConverterFactory.create() builds ignores
 * @Expose, so each field maps by its SerializedName key alone.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelOrderList {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("total")
    private String total;
    @Expose
    @SerializedName("date_created")
    private String dateCreated;
    /**
     * Each element is a ModelOrderListAll; the list stays null when the answer has no line_items
     * key.
     */
    @Expose
    @SerializedName("line_items")
    private List<ModelOrderListAll> lineItems;

    public String getId() {
        return id;
    }

    public String getTotal() {
        return total;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    public List<ModelOrderListAll> getLineItems() {
        return lineItems;
    }
}
