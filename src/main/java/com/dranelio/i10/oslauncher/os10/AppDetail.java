/*
 * Serializable record for one app: its label, package name, icon, background colour, optional
 * launch intent and bitmap. appName defaults to an empty string. Of the constructor's three colour
 * arguments, only bGColor is stored.
 */
package com.dranelio.i10.oslauncher.os10;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class AppDetail implements Serializable {
    public CharSequence appName = "";
    public CharSequence packageName;
    public Drawable icon;
    public int bGColor;
    public Intent intent;
    public Bitmap appBitmap;
    boolean isSystemPackage;

    public AppDetail() {

    }

    public AppDetail(int bGColor, int progressBarColor, int textColor, String packageName, Drawable icon,
                     String appName, boolean isSystemPackage) {
        super();
        this.icon = icon;
        this.bGColor = bGColor;
        this.packageName = packageName;
        this.appName = appName;
        this.isSystemPackage = isSystemPackage;
    }
}
