package com.sytalia.travel.ui.customerview;

import android.app.Dialog;
import android.content.Context;

/**
 * Dialog for new users; the screens only keep and dismiss it.
 */
public class NewUserDialog extends Dialog {

    public NewUserDialog(Context context) {
        super(context);
    }
}
