/*
 * Shows the given message as a short toast on the given context; instances hold no state.
 */
package com.landelor.app.ngo.custom;

import android.content.Context;
import android.widget.Toast;

public class CustomToast {

    public void ShowCustomToast(String message, Context context) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
