package com.landelor.app.ngo.custom;

/**
 * Values shared across screens for the life of the process.
 */
public class GlobalVariable {

    /**
     * The last known cart count as text; empty until a screen sets it.
     */
    public static String cartCount = "";
}
