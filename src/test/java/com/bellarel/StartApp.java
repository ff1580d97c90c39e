/*
 * Walks the app's screens in one Robolectric test. It builds RootActivity, and on each pass it
 * drains the main looper, draws the window's decor view into a bitmap, writes that bitmap as a PNG
 * and prints the activity's class with the visible texts that collectTexts gathers. The intent the
 * activity started is then built and set up as the next screen, so the walk stops when a screen
 * starts nothing or after ten screens. AsyncTasks are made to run inline and the package is signed
 * before the first activity is built, so both settings apply from RootActivity's onCreate on.
 */
package com.bellarel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellarel.activities.RootActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command: launches the app at RootActivity as its launcher does, follows each screen
 * that it opens, saves a picture of each under target/screens/ and prints the screen's class and
 * the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Runs each AsyncTask's background part on the calling thread, so a screen's loading is
        // finished by the time the looper is idled below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InstalledApp.sign();
        File screens = new File("target/screens");
        // mkdirs returns false when the folder already exists, and that result is ignored; a
        // folder that could not be made shows up later as a FileNotFoundException on write.
        screens.mkdirs();
        Activity activity = Robolectric.buildActivity(RootActivity.class).setup().get();
        // The counter numbers the files and also caps the walk at ten screens, so two screens that
        // start each other cannot loop forever; for example, the third screen is saved as
        // 3-<SimpleName>.png.
        for (int i = 1; activity != null && i <= 10; i++) {
            // Runs the pending main-looper work, including AsyncTask results posted back, so the
            // picture and texts show the screen after it has settled.
            shadowOf(Looper.getMainLooper()).idle();
            View view = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode gives the
            // draw real pixels; a zero width or height makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            File file = new File(screens, i + "-" + activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            List<String> texts = new ArrayList<>();
            collectTexts(view, texts);
            System.out.println(activity.getClass().getName() + " " + texts + " -> " + file);

            // Takes the oldest intent this activity started that has not been taken yet; null
            // means it started none, which ends the loop.
            Intent next = shadowOf(activity).getNextStartedActivity();
            // The started intent is handed to buildActivity so the next screen receives its
            // extras; asSubclass throws if the named class is not an Activity.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /**
     * Depth-first walk in layout order. A view that is not VISIBLE cuts off its whole subtree, and
     * only non-empty texts are added.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
