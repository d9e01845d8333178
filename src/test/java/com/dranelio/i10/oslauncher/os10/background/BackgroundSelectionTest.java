package com.dranelio.i10.oslauncher.os10.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.dranelio.i10.oslauncher.os10.HomeActivity;
import com.dranelio.i10.oslauncher.os10.Settings;
import com.dranelio.i10launcher.ios10.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class BackgroundSelectionTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private BackgroundSelection pick(int resultCode, Intent data) {
        // setupActivity runs onCreate, which launches the picker right away.
        BackgroundSelection selection = Robolectric.setupActivity(BackgroundSelection.class);
        ShadowActivity.IntentForResult picker = shadowOf(selection).getNextStartedActivityForResult();
        assertEquals("image/*", picker.intent.getType());
        shadowOf(selection).receiveResult(picker.intent, resultCode, data);
        assertTrue(selection.isFinishing());
        return selection;
    }

    @Test
    public void aPickedImageBecomesTheStoredBackground() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/1");
        // The shadow resolver serves these bytes for the URI, so BackgroundSelection's
        // openInputStream reads this 30 by 20 PNG.
        shadowOf(app.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));

        pick(Activity.RESULT_OK, new Intent().setData(image));

        // useDefault false forces a read of the saved file; re-encoding it as JPEG keeps the 30 by
        // 20 size.
        Bitmap stored = new Utils(app).loadImageFromStorage(Settings.getBackgroundImagePath(app), false,
                R.drawable.wallpapar_blur);
        assertEquals(30, stored.getWidth());
        assertEquals(20, stored.getHeight());

        // A new HomeActivity resumes during setup and reads the stored path. img_wallpaper is set
        // by its onResume, and img_background by the settings page.
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        for (int id : new int[]{R.id.img_wallpaper, R.id.img_background}) {
            ImageView shown = (ImageView) home.findViewById(id);
            assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
        }
    }

    @Test
    public void aCancelLeavesTheBackgroundUnchanged() {
        pick(Activity.RESULT_CANCELED, null);
        // An unset path reads back as null, so a cancel must have written nothing.
        assertNull(Settings.getBackgroundImagePath(app));
    }
}
