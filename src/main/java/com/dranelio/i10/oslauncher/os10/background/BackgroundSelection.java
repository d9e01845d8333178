/*
 * Has no layout of its own. onCreate launches the image picker at once, and onActivityResult
 * finishes the activity in every case. A picked image is decoded and written by
 * Utils.saveToInternalStorage, and the folder path it returns is stored as the background, which
 * HomeActivity reads on its next resume.
 */
package com.dranelio.i10.oslauncher.os10.background;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.dranelio.i10.oslauncher.os10.Settings;

import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the system's image picker; the picked image becomes the background, stored through Utils
 * and Settings. A cancel, or an image that doesn't decode, leaves the background as it was.
 */
public class BackgroundSelection extends Activity {
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with no data or no URI is handled like a cancel: nothing is stored.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                in.close();
                // decodeStream returns null for bytes that are not an image. Throwing here joins
                // that case to the read and write errors below, so all of them show the same
                // toast.
                if (bitmap == null) {
                    throw new IOException("not an image");
                }
                // The path is written only after the save returns, so a save that throws leaves
                // the stored path as it was.
                Settings.setBackgroundImagePath(new Utils(this).saveToInternalStorage(bitmap), this);
            } catch (IOException e) {
                Toast.makeText(this, "Unable to load this image", Toast.LENGTH_LONG).show();
            }
        }
        // Finishes on every path, stored image or not.
        finish();
    }
}
