/*
 * Keeps a screen-off receiver registered from onCreate to onDestroy, so the lock screen is shown
 * only while the service exists. onStartCommand returns START_STICKY, which asks the system to
 * recreate the service if it kills it, and the new onCreate registers the receiver again.
 */
package com.dranelio.i10.oslauncher.os10;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

/**
 * Runs while the lock screen setting is on and shows LockScreenActivity each time the screen goes
 * off.
 */
public class MyService extends Service {

    private BroadcastReceiver screenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lock = new Intent(context, LockScreenActivity.class);
            // An activity started from a non-activity context, as here, needs a new task.
            lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lock);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The platform delivers screen-off only to receivers registered at runtime, so the
        // registration happens here rather than in a manifest.
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
