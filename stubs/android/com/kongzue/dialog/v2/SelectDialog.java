// Stand-in for the kongzue dialog v2 library, which no registry serves: an AlertDialog with
// positive and negative buttons.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    private final AlertDialog dialog;

    private SelectDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public static SelectDialog show(Context context, String title, String message, String okText,
            DialogInterface.OnClickListener okListener, String cancelText,
            DialogInterface.OnClickListener cancelListener) {
        // This uses a plain platform AlertDialog, so DialogSettings.style changes nothing here,
        // unlike the library, which draws the dialog in the chosen style.
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener)
                .create();
        dialog.show();
        return new SelectDialog(dialog);
    }

    public SelectDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        return this;
    }
}
