/*
 * Drives ChangePasswordActivity's keypad by clicking its digit views, then checks what a first
 * round and a confirming round of four digits leave in Settings and in the activity's result.
 */
package com.dranelio.i10.oslauncher.os10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.dranelio.i10launcher.ios10.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Each key is found by the resource name lnum plus the digit, so '7' clicks lnum7.
     * LockScreenTest reuses this because the lock screen inherits the same keypad.
     */
    static void type(Activity activity, String digits) {
        for (char digit : digits.toCharArray()) {
            activity.findViewById(activity.getResources().getIdentifier("lnum" + digit, "id",
                    activity.getPackageName())).performClick();
        }
    }

    @Test
    public void twoMatchingRoundsStoreThePasscode() {
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        // Eight digits make two four-digit rounds, 1234 and then 1234 again, which store the
        // password and switch the passcode on.
        type(activity, "12341234");
        assertEquals("1234", Settings.getPassword(activity));
        assertTrue(Settings.getPasscode(activity));
        // 3333 is the result code the settings page waits for after a passcode change.
        assertEquals(3333, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aMismatchStoresNothingAndStaysInTheSecondRound() {
        ChangePasswordActivity activity = Robolectric.setupActivity(ChangePasswordActivity.class);
        // A differing second round stores nothing and asks again without restarting. The first
        // round's 1234 is kept, so one more 1234 completes the change.
        type(activity, "12349999");
        assertEquals("", Settings.getPassword(activity));
        assertFalse(activity.isFinishing());
        assertEquals("Re-type Password",
                ((TextView) activity.findViewById(R.id.txt_enter_password)).getText().toString());
        type(activity, "1234");
        assertEquals("1234", Settings.getPassword(activity));
    }
}
