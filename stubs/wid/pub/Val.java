/*
 * Stand-in for the ad service's SDK, which can't be had here: it shows no ad and keeps no state.
 */
package wid.pub;

import android.app.Activity;

public class Val {

    public static void loadAndShow(String placement, Activity activity) {
    }
}
