/*
 * Forwards every broadcast it receives, with its context and intent, unchanged to
 * HomeActivity.receiveBroadCast.
 */
package com.dranelio.i10.oslauncher.os10;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        HomeActivity.receiveBroadCast(context, intent);
    }
}
