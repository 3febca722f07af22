/*
 * The order of steps matters. The near-me data must arrive before the window is laid out, and
 * layout must happen before the wait on the row pictures. Drawing comes last, so the PNG shows the
 * loaded images. ServerRule supplies the server and the waits that drive the main looper.
 */
package com.user.leadit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.user.leadit.Utils.Application;
import com.user.leadit.main.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example (not a test): does the host's part. It starts the server stand-in, launches
 * MainActivity, lets the main looper settle, prints the texts on the screen and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1080dp-h1920dp")
public class StartExample {

    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void start() throws Exception {
        // setup() takes the activity through create, start and resume before any waiting begins.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits on the shared near-me list in Application, which the test treats as filled once
        // the server answer has been handled.
        ServerRule.until(() -> !Application.dataModelsNearMe.isEmpty());
        View root = activity.getWindow().getDecorView();
        // Measuring exactly 1080 by 1920 matches the bitmap below. Without measure and layout the
        // list would hold no rows, and the picture wait would pass at once on the empty list.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Glide decodes the rows' pictures off the main thread and sets them on it.
        ViewGroup list = activity.findViewById(R.id.lv_nearMe);
        ServerRule.until(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                // Returns false while any laid-out row still lacks its picture.
                if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_profile_image)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the test's working directory, and mkdirs creates target
        // if it is absent.
        File png = new File("target/start-screen.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }

    /**
     * Depth-first walk that prints each non-empty text, buttons and edit fields included, and
     * skips any subtree that is invisible or gone.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
