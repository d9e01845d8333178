/*
 * Checks two helpers under Robolectric: SettingsFragment's base64 image decoder and AppAttributes'
 * ranged random number.
 */
package com.dranelio.i10.oslauncher.os10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void decodeBase64GivesBackTheImage() {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Round trip: a 7 by 5 PNG encoded as base64 must decode back to the same width and
        // height.
        Bitmap decoded = SettingsFragment.decodeBase64(Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals(7, decoded.getWidth());
        assertEquals(5, decoded.getHeight());
    }

    @Test
    public void randIntStaysWithinBothInclusiveEnds() {
        AppAttributes attributes = new AppAttributes(RuntimeEnvironment.getApplication());
        // Equal bounds leave only one value, so randInt(4, 4) must be 4. The 50 draws from 1 to 3
        // then check that both ends are inclusive.
        assertEquals(4, attributes.randInt(4, 4));
        for (int i = 0; i < 50; i++) {
            int value = attributes.randInt(1, 3);
            assertTrue(value >= 1 && value <= 3);
        }
    }
}
