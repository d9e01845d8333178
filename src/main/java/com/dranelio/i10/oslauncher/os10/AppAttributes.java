/*
 * Builds two fixed catalogues of fifteen app entries each, appsA and appsB, as soon as an instance
 * is constructed with a Context. Each entry pairs a hard-coded package name with a bundled
 * drawable, a display label, a background colour and a system-package flag. Icons are loaded
 * through the Context's resources during construction. Only two entries, Settings and Camera in
 * appsA, are given an explicit intent. randInt is a standalone helper that does not touch the
 * lists.
 */
package com.dranelio.i10.oslauncher.os10;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.dranelio.i10launcher.ios10.R;

import java.util.ArrayList;
import java.util.Random;

public class AppAttributes {
    /**
     * Each list-building method replaces its list with a fresh ArrayList, so calling it again
     * discards the previous entries rather than appending to them.
     */
    public ArrayList<AppDetail> appsA;
    public ArrayList<AppDetail> appsB;
    public ArrayList<AppDetail> appsC;

    private Context context;
    /**
     * Only colors[0] is read in this class; it serves as the background colour for most entries.
     */
    int colors[] = {859256631, 0xe8, 0x3, 0x17, 0xe9, 0x4, 0x22, 0x3, 0x20,
            0x35, 0x21f, 0x36, 0x23, 0x1b3, 0x1b3, 0x1b3, 0x1b3, 0x1b3, 0x159,
            0x159, 0x22, 0x216, 0x5, 0xd5f, 0x108a, 0x4};
    private Intent cameraIntent;

    public AppAttributes(Context con) {
        context = con;

        // Both lists are built eagerly here, so constructing AppAttributes loads thirty drawables
        // up front.
        getAppListFirstFrag();
        getAppListSecFrag();
    }

    /**
     * Returns a uniformly distributed value in the inclusive range min..max, using a new Random on
     * each call. For example, randInt(3, 5) calls nextInt(3), which yields 0 to 2, and adding 3
     * gives 3 to 5. If max is less than min, the bound passed to nextInt is zero or negative and
     * nextInt throws IllegalArgumentException.
     */
    public int randInt(int min, int max) {

        Random rand = new Random();

        // nextInt is exclusive of the top value,
        // so add 1 to make it inclusive
        int randomNum = rand.nextInt((max - min) + 1) + min;

        return randomNum;
    }

    /**
     * Fills appsA with fifteen entries in a fixed order. Four of them pass the same explicit
     * colour literal as both the first and second colour argument instead of colors[0].
     */
    public void getAppListFirstFrag() {

        appsA = new ArrayList<AppDetail>();

        // adding Application 1
        AppDetail app = new AppDetail(colors[0], 0, 0,
                "com.google.android.apps.messaging",
                context.getResources().getDrawable(R.drawable.sms), "Messages",
                true);
        appsA.add(app);

        // adding Application 2
        app = new AppDetail(colors[0], 0, 0, "com.viber.voip", context
                .getResources().getDrawable(R.drawable.viber), "Viber", false);
        appsA.add(app);
        // adding Application 3
        app = new AppDetail(colors[0], 0, 0, "com.android.settings", context
                .getResources().getDrawable(R.drawable.settings), "Settings",
                true);
        // The Settings entry gets an intent whose action is the string com.android.settings.
        // Entries given no intent keep a null intent field.
        app.intent = new Intent("com.android.settings");
        appsA.add(app);

        // adding Application 4
        app = new AppDetail(0xee007c00, 0xee007c00, 0, "com.android.vending",
                context.getResources().getDrawable(R.drawable.store), "Play",
                true);
        appsA.add(app);

        // adding Application 5
        app = new AppDetail(colors[0], 0, 0, "com.facebook.katana", context
                .getResources().getDrawable(R.drawable.facebook), "Facebook",
                false);
        appsA.add(app);

        // adding Application 6
        app = new AppDetail(0xee003ebb, 0xee003ebb, 0,
                "com.android.chrome", context.getResources().getDrawable(
                R.drawable.browser), "Internet", true);
        appsA.add(app);

        // adding Application 7
        app = new AppDetail(colors[0], 0, 0, "com.skype.raider",
                context.getResources().getDrawable(R.drawable.skype), "Skype",
                false);
        appsA.add(app);

        // adding Application 8
        app = new AppDetail(colors[0], 0, 0, "com.whatsapp", context
                .getResources().getDrawable(R.drawable.whatsapp), "Whatsapp",
                false);
        appsA.add(app);

        // adding Application 9
        app = new AppDetail(colors[0], 0, 0, "com.google.android.talk",
                context.getResources().getDrawable(R.drawable.hangouts),
                "Hangouts", true);
        appsA.add(app);

        // adding Application 10
        app = new AppDetail(colors[0], 0, 0, "com.google.android.apps.photos",
                context.getResources().getDrawable(R.drawable.photo), "Album",
                true);
        appsA.add(app);

        // adding Application 11

        app = new AppDetail(colors[0], 0, 0, "com.google.android.GoogleCamera",
                context.getResources().getDrawable(R.drawable.camera),
                "Camera", true);

        // cameraIntent is assigned before resolution is attempted, so it holds the image-capture
        // action intent even if resolveActivity finds nothing. In that case the null ResolveInfo
        // causes a NullPointerException, which the inner catch prints and ignores.
        try {
            cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            try {
                PackageManager pm = context.getPackageManager();
                ResolveInfo mInfo = pm.resolveActivity(cameraIntent, 0);
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        mInfo.activityInfo.packageName, mInfo.activityInfo.name));
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // The Camera entry's intent is the plain image-capture action intent assigned above.
        app.intent =cameraIntent;
        appsA.add(app);

        // adding Application 12
        app = new AppDetail(colors[0], 0, 0,
                "com.santasticapps.santatorch", context.getResources()
                .getDrawable(R.drawable.torch), "Torch", false);
        appsA.add(app);

        // adding Application 13
        app = new AppDetail(0xeeff5608, 0xeeff5608, 0,
                "com.sparkplanet.win.file.manager", context.getResources()
                .getDrawable(R.drawable.file_manager), "Files", false);
        appsA.add(app);

        // adding Application 14
        app = new AppDetail(colors[0], 0, 0, "com.google.android.deskclock",
                context.getResources().getDrawable(R.drawable.clock), "Clock",
                true);
        appsA.add(app);

        // adding Application 15
        app = new AppDetail(0xeef9df0d, 0xeef9df0d, 0,
                "com.mxtech.videoplayer.ad", context.getResources()
                .getDrawable(R.drawable.player), "Player", false);
        appsA.add(app);

    }

    /**
     * Fills appsB with fifteen entries in a fixed order. Every one uses colors[0] as its
     * background and gets no explicit intent, so its intent field stays null.
     */
    public void getAppListSecFrag() {

        appsB = new ArrayList<AppDetail>();
        // adding Application 1
        AppDetail app = new AppDetail(colors[0], 0, 0, "com.imo.android.imoim",
                context.getResources().getDrawable(R.drawable.imo_icon), "IMO",
                false);
        appsB.add(app);

        // adding Application 2
        app = new AppDetail(colors[0], 0, 0, "com.facebook.orca", context
                .getResources().getDrawable(R.drawable.facebook_chat),
                "FB Chat", false);
        appsB.add(app);
        // adding Application 3
        app = new AppDetail(colors[0], 0, 0, "com.google.android.music", context
                .getResources().getDrawable(R.drawable.music), "Music", true);
        appsB.add(app);

        // adding Application 4
        app = new AppDetail(colors[0], 0, 0, "com.twitter.android", context
                .getResources().getDrawable(R.drawable.twitter), "Twitter",
                false);
        appsB.add(app);

        // adding Application 5
        app = new AppDetail(colors[0], 0, 0, "com.real.basketball.street.dunk.six",
                context.getResources().getDrawable(R.drawable.xbox), "Games", false);
        appsB.add(app);

        // adding Application 6
        app = new AppDetail(colors[0], 0, 0, "jp.naver.line.android",
                context.getResources().getDrawable(R.drawable.line), "Line",
                false);
        appsB.add(app);

        // adding Application 7
        app = new AppDetail(colors[0], 0, 0, "com.google.android.gm", context
                .getResources().getDrawable(R.drawable.mail), "Mail", true);
        appsB.add(app);

        // adding Application 8
        app = new AppDetail(colors[0], 0, 0, "com.google.android.youtube",
                context.getResources().getDrawable(R.drawable.youtube),
                "Youtube", true);
        appsB.add(app);

        // adding Application 9
        app = new AppDetail(colors[0], 0, 0, "com.google.android.apps.docs",
                context.getResources().getDrawable(R.drawable.drive), "Drive",
                true);
        appsB.add(app);

        // adding Application 10
        app = new AppDetail(colors[0], 0, 0, "com.google.android.apps.plus",
                context.getResources().getDrawable(R.drawable.google_plus),
                "Plus", true);
        appsB.add(app);

        // adding Application 11
        app = new AppDetail(colors[0], 0, 0, "com.dropbox.android", context
                .getResources().getDrawable(R.drawable.dropbox), "Dropbox",
                true);
        appsB.add(app);

        // adding Application 12
        app = new AppDetail(colors[0], 0, 0, "com.google.android.apps.maps",
                context.getResources().getDrawable(R.drawable.maps), "Maps",
                true);
        appsB.add(app);

        // adding Application 13
        app = new AppDetail(colors[0], 0, 0, "com.android2.calculator3",
                context.getResources().getDrawable(R.drawable.calculator),
                "Calculator", true);
        appsB.add(app);

        // adding Application 14
        app = new AppDetail(colors[0], 0, 0, "com.adobe.reader",
                context.getResources().getDrawable(
                        android.support.v7.appcompat.R.drawable.abc_tab_indicator_mtrl_alpha),
                "PDF", false);
        // The PDF entry's icon comes from the appcompat support library's drawables rather than
        // from this app's own drawable resources.
        appsB.add(app);

        // adding Application 15
        app = new AppDetail(colors[0], 0, 0,
                "com.android.providers.downloads.ui", context.getResources()
                .getDrawable(R.drawable.downloads), "Downloads", false);
        appsB.add(app);

    }

}
