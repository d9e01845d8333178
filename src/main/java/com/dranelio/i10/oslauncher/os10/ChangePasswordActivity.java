/*
 * Runs a two-step four-digit PIN setup: the user enters a code, then enters it again, and only a
 * matching second entry is saved. Ten digit views share one onClick that appends to passcode.
 * FeelDot redraws the four dots and, once four digits are entered, compares them against password,
 * which holds the first entry. A match saves the code and turns on the passcode flag through
 * Settings, then finishes with result 3333. A mismatch shakes the layout, vibrates and clears only
 * the current entry.
 */
package com.dranelio.i10.oslauncher.os10;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranelio.i10launcher.ios10.R;

public class ChangePasswordActivity extends Activity implements View.OnClickListener {
    RelativeLayout lnum0, lnum1, lnum2, lnum3, lnum4, lnum5, lnum6, lnum7,
            lnum8, lnum9, lout_lock_bg;

    ImageView imgPass1, imgPass2, imgPass3, imgPass4;

    /**
     * Digits typed in the current round. Delete, the first full entry and a mismatch each reset it
     * to empty.
     */
    private String passcode = "";
    private Vibrator vibrator;
    Context context;
    TextView txt_enter_password, txt_emergency, txt_delete;
    Typeface typeface;
    /**
     * password stays empty until the first four digits are entered and then keeps them. A mismatch
     * does not clear it, so later attempts are compared with the same first entry.
     */
    String password = "", reTypePassword = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context = this;
        lnum1 = (RelativeLayout) findViewById(R.id.lnum1);
        lnum2 = (RelativeLayout) findViewById(R.id.lnum2);
        lnum3 = (RelativeLayout) findViewById(R.id.lnum3);
        lnum4 = (RelativeLayout) findViewById(R.id.lnum4);
        lnum5 = (RelativeLayout) findViewById(R.id.lnum5);
        lnum6 = (RelativeLayout) findViewById(R.id.lnum6);
        lnum7 = (RelativeLayout) findViewById(R.id.lnum7);
        lnum8 = (RelativeLayout) findViewById(R.id.lnum8);
        lnum9 = (RelativeLayout) findViewById(R.id.lnum9);
        lnum0 = (RelativeLayout) findViewById(R.id.lnum0);


        imgPass1 = (ImageView) findViewById(R.id.imgpass1);
        imgPass2 = (ImageView) findViewById(R.id.imgpass2);
        imgPass3 = (ImageView) findViewById(R.id.imgpass3);
        imgPass4 = (ImageView) findViewById(R.id.imgpass4);

        txt_enter_password = (TextView) findViewById(R.id.txt_enter_password);
        txt_emergency = (TextView) findViewById(R.id.txt_emergency);
        txt_delete = (TextView) findViewById(R.id.txt_delete);

        typeface = Typeface.createFromAsset(getAssets(), "bold-font.ttf");

        txt_enter_password.setTypeface(typeface);
        txt_emergency.setTypeface(typeface);
        txt_delete.setTypeface(typeface);

        vibrator = (Vibrator) getApplicationContext().getSystemService(
                Context.VIBRATOR_SERVICE);

        txt_emergency.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Starts whichever activity handles this action string, in a new task, and leaves
                // the current digit entry as it is.
                Intent i = new Intent("com.android.phone.EmergencyDialer.DIAL");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                if (Settings.getVibrate(context))
                    vibrator.vibrate(20);
            }
        });

        txt_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Delete clears the whole entry rather than just the last digit, and FeelDot with
                // an empty string resets all four dots.
                passcode = "";
                FeelDot(passcode);
                if (Settings.getVibrate(context))
                    vibrator.vibrate(20);
            }
        });
        lnum1.setOnClickListener(this);
        lnum2.setOnClickListener(this);
        lnum3.setOnClickListener(this);
        lnum4.setOnClickListener(this);
        lnum5.setOnClickListener(this);
        lnum6.setOnClickListener(this);
        lnum7.setOnClickListener(this);
        lnum8.setOnClickListener(this);
        lnum9.setOnClickListener(this);
        lnum0.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lnum1:
                passcode += "1";
                break;
            case R.id.lnum2:
                passcode += "2";
                break;
            case R.id.lnum3:
                passcode += "3";
                break;
            case R.id.lnum4:
                passcode += "4";
                break;
            case R.id.lnum5:
                passcode += "5";
                break;
            case R.id.lnum6:
                passcode += "6";
                break;
            case R.id.lnum7:
                passcode += "7";
                break;
            case R.id.lnum8:
                passcode += "8";
                break;
            case R.id.lnum9:
                passcode += "9";
                break;
            case R.id.lnum0:
                passcode += "0";
                break;
            // Any other view id leaves passcode unchanged but still reaches the redraw and
            // vibration below.
            default:
                break;
        }
        // Entries longer than four digits are neither drawn nor checked. FeelDot either resets the
        // entry or finishes at four digits, so this guard matters only for taps that arrive after
        // a match, when passcode is not cleared.
        if (passcode.length() <= 4) {
            FeelDot(passcode.trim());
        }

        if (Settings.getVibrate(context))
            vibrator.vibrate(20);
    }

    /**
     * Draws progress for an entry of a given length: zero resets all four dots to the open image,
     * and a length n from 1 to 4 fills only dot n. Earlier dots are left as they are, so it relies
     * on being called once per digit, in order. Typing 1 then 2 calls it with "1", filling dot 1,
     * and then with "12", filling dot 2.
     */
    private void FeelDot(String input) {
        if (input.length() == 0) {
            Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                    R.drawable.openpass)).getBitmap();
            imgPass1.setImageBitmap(bitmap);
            imgPass2.setImageBitmap(bitmap);
            imgPass3.setImageBitmap(bitmap);
            imgPass4.setImageBitmap(bitmap);
        } else {
            if (input.length() == 1) {
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.feelpass)).getBitmap();
                imgPass1.setImageBitmap(bitmap);
            }
            if (input.length() == 2) {
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.feelpass)).getBitmap();
                imgPass2.setImageBitmap(bitmap);
            }
            if (input.length() == 3) {
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.feelpass)).getBitmap();
                imgPass3.setImageBitmap(bitmap);
            }
            if (input.length() == 4) {
                Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(
                        R.drawable.feelpass)).getBitmap();
                imgPass4.setImageBitmap(bitmap);

                // First full entry. For example, 1234 is kept as password, the dots are reset and
                // the label asks for confirmation. A second 1234 then reaches the match branch,
                // while 1243 reaches the mismatch branch.
                if (password.equals("")) {
                    // first entry: remember it and ask for confirmation
                    password = input;
                    txt_enter_password.setText("Re-type Password");
                    Bitmap bitmaps = ((BitmapDrawable) getResources()
                            .getDrawable(R.drawable.openpass)).getBitmap();
                    imgPass1.setImageBitmap(bitmaps);
                    imgPass2.setImageBitmap(bitmaps);
                    imgPass3.setImageBitmap(bitmaps);
                    imgPass4.setImageBitmap(bitmaps);

                    passcode = "";

                } else if (password.equals(input)) {
                    // The code is stored before the passcode flag is switched on, and the caller
                    // receives result 3333 on success.
                    Settings.setPassword(input, context);
                    Settings.setPasscode(true, context);
                    setResult(3333);
                    finish();
                } else {

                    // Any exception in this block is caught and ignored, and the statements after
                    // the one that threw are skipped, including clearing passcode.
                    try {
                        Animation anim = AnimationUtils.loadAnimation(context,
                                R.anim.shake);
                        findViewById(R.id.shakelayout).startAnimation(anim);

                        if (Settings.getVibrate(context)) {
                            Vibrator v = (Vibrator) getApplicationContext()
                                    .getSystemService(Context.VIBRATOR_SERVICE);
                            // The mismatch vibration lasts 100 ms, longer than the 20 ms key
                            // feedback.
                            v.vibrate(100);
                        }
                        passcode = "";
                        // Recursing with an empty string ends at once in the reset branch,
                        // clearing all four dots.
                        FeelDot(passcode);
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

}
