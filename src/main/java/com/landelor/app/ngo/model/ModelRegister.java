/*
 * Profile fields of a registered user, each read by Gson from the JSON key in its SerializedName.
 * Only getters exist, so instances come from parsing, and any key missing from the answer leaves
 * its field null.
 */
package com.landelor.app.ngo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelRegister {

    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("house")
    private String house;
    @Expose
    @SerializedName("nickname")
    private String nickname;
    /**
     * The year group is kept as text, so a value such as "1990" is neither parsed nor checked
     * here.
     */
    @Expose
    @SerializedName("year_group")
    private String yearGroup;
    @Expose
    @SerializedName("profession")
    private String profession;
    @Expose
    @SerializedName("telephone_number")
    private String telephoneNumber;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getHouse() {
        return house;
    }

    public String getNickname() {
        return nickname;
    }

    public String getYearGroup() {
        return yearGroup;
    }

    public String getProfession() {
        return profession;
    }

    public String getTelephoneNumber() {
        return telephoneNumber;
    }
}
