// Stand-in for the kongzue dialog v2 library, which no registry serves: a small non-cancelable
// Dialog with a text; one current instance at a time.
package com.kongzue.dialog.v2;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

public class WaitDialog {
    private static WaitDialog current;
    private final Dialog dialog;

    private WaitDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public static WaitDialog show(Context context, String text) {
        dismiss();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        TextView textView = new TextView(context);
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(pad, pad, pad, pad);
        textView.setText(text);
        dialog.setContentView(textView);
        dialog.setCancelable(false);
        dialog.show();
        current = new WaitDialog(dialog);
        return current;
    }

    public static void dismiss() {
        if (current == null) return;
        if (current.dialog.isShowing()) current.dialog.dismiss();
        current = null;
    }
}
