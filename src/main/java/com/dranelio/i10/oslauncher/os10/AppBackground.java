/*
 * Plain holder pairing a colour value with a drawable resource id.
 */
package com.dranelio.i10.oslauncher.os10;

public class AppBackground {

	public int color;
	public int drawableId;

}
