package com.dranelio.i10.oslauncher.os10.background;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dranelio.i10.oslauncher.os10.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the background image, kept as Constants.DEFAULT_IMAGE_NAME in a folder of the
 * app.
 */
public class Utils {
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * With useDefault the drawable's bitmap, else the image in folder path; null when that image
     * is missing or doesn't decode.
     */
    public Bitmap loadImageFromStorage(String path, boolean useDefault, int drawableId) {
        if (useDefault) {
            return BitmapFactory.decodeResource(context.getResources(), drawableId);
        }
        return BitmapFactory.decodeFile(new File(path, Constants.DEFAULT_IMAGE_NAME).getPath());
    }

    /**
     * Writes the bitmap as a JPEG into the app's private "background" folder and returns that
     * folder's path.
     */
    public String saveToInternalStorage(Bitmap bitmap) throws IOException {
        File folder = context.getDir("background", Context.MODE_PRIVATE);
        FileOutputStream out = new FileOutputStream(new File(folder, Constants.DEFAULT_IMAGE_NAME));
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return folder.getAbsolutePath();
    }
}
