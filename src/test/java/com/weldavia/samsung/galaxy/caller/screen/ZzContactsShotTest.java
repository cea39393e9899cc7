package com.weldavia.samsung.galaxy.caller.screen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import host.provider.HostProviders;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ZzContactsShotTest {
    static void shot(View root, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.MAGENTA);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("target-contacts/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        HostProviders.install();
        ContactDetailTest.addContact(RuntimeEnvironment.getApplication().getContentResolver(), "Alice Smith", "5551234");
        ContactDetailTest.grantPhotoPermissions();
        CardDialerApp.lastSearchTerm = "5551234";
        Activity a = Robolectric.setupActivity(ContactDetailActivity2.class);
        ContactDetailTest.idle(600);
        shot(a.getWindow().getDecorView(), "shot-detail");
        a.findViewById(R.id.img_contact_photo).performClick();
        ContactDetailTest.idle(600);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "shot-popup");
        CardDialerApp.iconBitmap = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        CardDialerApp.iconBitmap.eraseColor(Color.rgb(255, 160, 0));
        ((ContactDetailActivity) a).showCropDialog();
        ContactDetailTest.idle(600);
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "shot-crop");
        CardDialerApp.lastSearchTerm = "999";
        Activity u = Robolectric.setupActivity(ContactDetailActivity.class);
        shot(u.getWindow().getDecorView(), "shot-unknown");
        Activity c = Robolectric.setupActivity(CallScreenActivity.class);
        ContactDetailTest.idle(600);
        shot(c.getWindow().getDecorView(), "shot-add");
    }
}
