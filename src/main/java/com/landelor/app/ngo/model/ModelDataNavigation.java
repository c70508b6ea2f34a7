/*
 * Holds an int icon and a String name as public fields, both set by the constructor.
 */
package com.landelor.app.ngo.model;

public class ModelDataNavigation {
    public int icon;
    public String name;

    public ModelDataNavigation(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }
}
