package com.valvotra.newsdailyhunt;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import net.bohush.geometricprogressview.GeometricProgressView;

/**
 * A dialog with no title that shows the progress view while a request runs.
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int size = (int) (64 * context.getResources().getDisplayMetrics().density);
        setContentView(new GeometricProgressView(context), new ViewGroup.LayoutParams(size, size));
    }
}
