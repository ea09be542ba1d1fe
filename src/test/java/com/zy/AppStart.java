/*
 * Builds MainActivity, waits until the city label no longer reads "定位中", then measures and lays
 * out the whole window at a fixed 1080×1920 and draws it into a bitmap saved as PNG. It then walks
 * the view tree depth first and prints every visible, non-empty text. Native graphics mode makes
 * Canvas drawing produce real pixels.
 */
package com.zy;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zy.dache.MainActivity;
import com.zy.dache.R;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test run): launches MainActivity against the API
 * server replacement, waits for the first answers, saves target/main-screen.png and prints the
 * texts the screen shows.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("API server replacement at " + server.baseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView city = (TextView) activity.findViewById(R.id.main_city);
        // The city label changes once the location request has an answer; waitUntil fails if that
        // does not happen within its limit.
        waitUntil(() -> !"定位中".contentEquals(city.getText()));
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the decor view to the bitmap size, whatever its own layout
        // parameters are.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        System.out.println("Saved target/main-screen.png. The screen shows:");
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // A hidden or gone view skips its whole subtree, so texts below it are left out even when
        // they are VISIBLE themselves.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
