package com.dranelio.i10.oslauncher.os10;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.WindowManager;

import com.dranelio.i10launcher.ios10.R;

/**
 * The lock screen that MyService shows, over the keyguard. It is ChangePasswordActivity's keypad
 * with the stored password as the one to match: four matching digits finish it, others shake and
 * clear. With the passcode off, one "Unlock" control finishes it. Back does not pass it.
 */
public class LockScreenActivity extends ChangePasswordActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        password = Settings.getPassword(this);
        txt_enter_password.setText("Enter Passcode");
        if (!Settings.getPasscode(this)) {
            findViewById(R.id.shakelayout).setVisibility(View.GONE);
            findViewById(R.id.keypad).setVisibility(View.GONE);
            txt_delete.setVisibility(View.GONE);
            View unlock = findViewById(R.id.txt_unlock);
            unlock.setVisibility(View.VISIBLE);
            unlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Unlocks: a click when sound is on, a 20 ms vibration when vibration is on.
     */
    @Override
    public void finish() {
        if (Settings.getSound(this))
            ((AudioManager) getSystemService(AUDIO_SERVICE)).playSoundEffect(AudioManager.FX_KEY_CLICK);
        if (Settings.getVibrate(this))
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(20);
        super.finish();
    }

    @Override
    public void onBackPressed() {
    }
}
