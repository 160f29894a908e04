/*
 * main runs the test class through JUnit without a build tool, prints each failure's stack trace
 * and exits with 0 on success and 1 otherwise. The walk depends on order: the agreement dialog
 * must be the latest dialog when the start screen is set up, and its confirm click must start the
 * next activity, which nextStarted waits for. Each show call first runs the main looper for 1.5
 * seconds, so screens are captured after their posted results arrive. The tab clicks reuse the
 * same MainActivity, so each capture shows the tab selected last.
 */
package com.sytalia.travel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command: launches the app from its launcher activity in Robolectric, as a user starts
 * it, confirms the first-run agreement, walks to the main screen and its tabs, and prints each
 * screen's visible texts and saves it as a PNG under target/screens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher extends AppTestSupport {

    public static void main(String[] args) {
        // The property is set before runClasses so the Robolectric runner reads it when it starts.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // runClasses blocks until every test ends and gathers failures instead of throwing.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws IOException {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // getLaunchIntentForPackage resolves the activity the manifest marks as launcher, so the
        // start screen is not named here.
        Activity start = open(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg));
        show("1-start", start.getWindow().getDecorView());
        // The dialog is found as the most recent dialog shown, so no other dialog may appear
        // between setup and this line.
        Dialog agreement = ShadowDialog.getLatestDialog();
        show("2-agreement", agreement.getWindow().getDecorView());
        // Confirming is what leads the app to start the next screen; nextStarted waits until that
        // intent is recorded.
        agreement.findViewById(R.id.tv_comfirm).performClick();

        Intent main = nextStarted();
        MainActivity mainActivity = open(main);
        show("3-main-home", mainActivity.getWindow().getDecorView());
        // rb_main_ar and rb_main_wo select the fragments MainActivityTest checks under the tags
        // "travel" and "mine".
        mainActivity.findViewById(R.id.rb_main_ar).performClick();
        show("4-main-latest", mainActivity.getWindow().getDecorView());
        mainActivity.findViewById(R.id.rb_main_wo).performClick();
        show("5-main-mine", mainActivity.getWindow().getDecorView());
    }

    /** Shows a screen once its network calls had time to answer. */
    private static void show(String name, View root) throws IOException {
        // The deadline is wall-clock time; await keeps idling the main looper until 1.5 seconds
        // have passed, so posted network results reach the views.
        long settled = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > settled);
        System.out.println("== " + name);
        printTexts(root);
        // Math.max(1, ...) keeps createBitmap from getting a zero size, which it rejects, when the
        // view has no laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // The result of mkdirs is ignored; a directory that already exists is fine.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // PNG is lossless, so the quality value 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree, such
        // as an inactive tab, is skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are skipped so only labels with content are printed, indented by two spaces.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
