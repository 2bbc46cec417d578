/*
 * Builds each toast around a plain TextView with white text on the given background colour. The
 * two public methods only choose the colour, and both go through show, which always uses
 * LENGTH_LONG.
 */
package com.valvotra.newsdailyhunt;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts on a green (success) or red (error) background, so the two are told apart.
 */
public class CustomToast {

    /**
     * Every toast and its TextView are built with this context, which is kept for the object's
     * whole life.
     */
    Context context;

    public CustomToast(Context context) {
        this.context = context;
    }

    public void showToastSuccess(String message) {
        show(message, Color.parseColor("#2E7D32"));
    }

    public void showToastError(String message) {
        show(message, Color.parseColor("#C62828"));
    }

    private void show(String message, int color) {
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(color);
        // Padding is given in raw pixels, not dp, so the margin looks smaller on denser screens.
        text.setPadding(32, 24, 32, 24);
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
