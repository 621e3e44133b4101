package com.ixmenex.auto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the shop server stand-in, then the app from its launcher as Android
 * starts it, run until it settles on its first screen; prints that screen's texts and writes a
 * screenshot to target/first-screen.png. When that is the first-run guide, the user leaves it from its
 * last page and the app is started again: the next start's screen goes to target/next-screen.png.
 * Not a test: run it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp") // a phone's screen
public class AppLauncher extends ShopTestBase {

    @Test
    public void launch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // a phone's storage
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        System.out.println("server: " + server.url());
        Activity screen = show(main, "first-screen");
        if (screen instanceof GuidPageActivity) {
            ViewPager pages = (ViewPager) screen.findViewById(R.id.guideviewpager);
            pages.setCurrentItem(pages.getAdapter().getCount() - 1);
            settle();
            ((GuidPageActivity) screen).views.get(pages.getCurrentItem()).performClick();
            next();
            // the home page keeps the start ad the server offers for the next start
            waitFor(() -> !RuntimeEnvironment.getApplication().getSharedPreferences("ad", Context.MODE_PRIVATE).getString("url", "").isEmpty());
            show(main, "next-screen");
        }
    }

    /** Starts the app from the launcher intent, prints the screen it settles on and writes its screenshot. */
    private Activity show(Intent main, String name) throws Exception {
        Activity screen = start(main);
        for (Activity next = next(); next != null; next = next()) {
            screen = next;
        }
        View root = screen.getWindow().getDecorView();
        System.out.println(name + ": " + screen.getClass().getName());
        for (String text : texts(root)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
        return screen;
    }
}
