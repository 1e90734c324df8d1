/*
 * Starts the app under Robolectric. Other tests use it as their launcher, and it also runs on its
 * own. launch starts MainActivity as the launcher icon does, pumps the main looper until the
 * activity asks for a second MainActivity, and then builds that second instance. texts flattens
 * the visible TextView texts under a view. The start test prints what the home screen shows and
 * renders the decor view into a PNG with native graphics.
 */
package com.solmeren.publicdomainbible;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmeren.publicdomainbible.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app with Robolectric as the device: `mvn -q test -Dtest=Launcher`. It prints what the
 * home screen shows and saves a picture of it as target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    /**
     * Launches MainActivity as the home screen's icon does, lets the first-launch install finish
     * and starts the MainActivity that the installer asks for, which it returns.
     */
    public static MainActivity launch() throws InterruptedException {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Intent next = null;
        // Polls up to 6000 times, 10 ms apart, which gives the install at most about 60 seconds.
        for (int i = 0; i < 6000 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
            // the location permission request is started too: wait for the installer's restart
            if (next != null && !new ComponentName(activity, MainActivity.class).equals(next.getComponent())) next = null;
            if (next == null) Thread.sleep(10);
        }
        // When no restart is requested in time, the first activity is returned as it is.
        if (next == null) {
            return activity;
        }
        // The second instance is built from the installer's own intent, and idling the main looper
        // lets its first posted work run.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** The texts of the TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only the TextView itself must be VISIBLE: a group that is hidden is still walked, so a
        // visible TextView inside it is still counted.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    @Test
    public void start() throws Exception {
        MainActivity home = launch();
        System.out.println("Toast:    " + ShadowToast.getTextOfLatestToast());
        System.out.println("Title:    " + home.getActionBar().getTitle());
        System.out.println("Subtitle: " + home.getActionBar().getSubtitle());
        for (String text : texts(home.findViewById(com.solmeren.publicdomainbible.angdatingbiblia.R.id.recyclerView))) {
            System.out.println("Entry:    " + text);
        }
        System.out.println("Banner:   " + texts(home.findViewById(com.solmeren.publicdomainbible.angdatingbiblia.R.id.ads)));
        View root = home.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. createBitmap throws if either size is
        // 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, which is the project root under mvn.
        File file = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture:  " + file.getAbsolutePath());
    }
}
