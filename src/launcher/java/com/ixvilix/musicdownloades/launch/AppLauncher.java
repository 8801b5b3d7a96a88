package com.ixvilix.musicdownloades.launch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.tube.site.TubeSite;

import com.ixvilix.musicdownloades.ui.SplashActivity;
import com.ixvilix.musicdownloades.ui.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import site.server.SiteServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The app's start command on this machine: Robolectric is the host. It starts the video site's
 * replacement (stubs/src/site/server/SiteServer.java) on a free port and points the app at it,
 * launches the manifest's launcher activity, idles the main looper until Home shows, prints the
 * texts of the visible views and saves a PNG of the window to target/home.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        SiteServer site = SiteServer.start(0, Paths.get("stubs/site/catalogue.tsv"));
        System.setProperty(TubeSite.BASE_URL_PROPERTY, site.baseUrl());
        System.out.println("site: " + site.baseUrl());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity home = null;
        for (int i = 0; i < 60 && home == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            android.content.Intent next = Shadows.shadowOf(splash).peekNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(MainActivity.class.getName())) {
                home = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            }
        }
        if (home == null) {
            throw new IllegalStateException("Home did not show");
        }
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        View root = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName());
        printTexts(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot", "target/home.png"));
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
        site.stop();
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
