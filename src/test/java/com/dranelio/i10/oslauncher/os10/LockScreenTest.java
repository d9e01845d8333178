/*
 * Checks when the lock screen appears and what dismisses it. screenOff broadcasts
 * ACTION_SCREEN_OFF, runs the main looper so registered receivers get it, and returns the next
 * started activity, or null if none started.
 */
package com.dranelio.i10.oslauncher.os10;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dranelio.i10launcher.ios10.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private Intent screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsTheLockScreenOnlyWhileTheServiceRuns() {
        // create alone registers the receiver; the service is never started with a command.
        ServiceController<MyService> service = Robolectric.buildService(MyService.class).create();
        assertEquals(LockScreenActivity.class.getName(), screenOff().getComponent().getClassName());
        service.destroy();
        // destroy unregisters the receiver, so a second screen-off starts nothing.
        assertNull(screenOff());
    }

    @Test
    public void onlyTheStoredPasscodeUnlocks() {
        Settings.setPassword("1234", app);
        Settings.setPasscode(true, app);
        // The settings are written before setup because onCreate reads the stored password and
        // passcode flag.
        LockScreenActivity lock = Robolectric.setupActivity(LockScreenActivity.class);
        ChangePasswordActivityTest.type(lock, "9999");
        // Neither the wrong code nor back may finish the activity; only the matching 1234 does.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        ChangePasswordActivityTest.type(lock, "1234");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void withThePasscodeOffUnlockFinishes() {
        // No passcode is set in this test, so onCreate hides the keypad and shows the Unlock
        // control, whose click must finish.
        LockScreenActivity lock = Robolectric.setupActivity(LockScreenActivity.class);
        lock.findViewById(R.id.txt_unlock).performClick();
        assertTrue(lock.isFinishing());
    }
}
