/*
 * Starts the app through the launch intent its manifest declares, checks that the keypad screen
 * with its keypad tab selected comes up, and draws that screen into target/start-screen.png. The
 * screen size is fixed at 360 by 640 dp, and native graphics mode is used so that draw() renders
 * the views.
 */
package com.weldavia.samsung.galaxy.caller.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does and saves a screenshot of its first screen to
 * target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest {

    @Test
    public void launcherOpensKeypadWithTabBar() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Null here would mean the manifest names no launcher activity.
        assertNotNull(launch);
        // The launcher class is loaded by the name the manifest gives, then has to turn out to be
        // DialerActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertEquals(DialerActivity.class, activity.getClass());
        assertTrue(activity.findViewById(R.id.img_keypad).isSelected());

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the size of the laid-out decor view; at xhdpi, two pixels per dp, a 360
        // by 640 dp window is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start-screen.png");
        // The path is relative to the directory the tests run in; mkdirs creates target when it is
        // missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // A non-empty file shows that the PNG was written; its pixels are not checked.
        assertTrue(file.length() > 0);
    }
}
