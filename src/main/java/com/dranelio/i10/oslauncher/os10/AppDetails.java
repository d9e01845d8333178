/*
 * Holds a mutable HashMap from String keys to AppDetail entries.
 */
package com.dranelio.i10.oslauncher.os10;

import java.util.HashMap;

public class AppDetails {

    public HashMap<String, AppDetail> packagesCustomMap = new HashMap<String, AppDetail>();

}
