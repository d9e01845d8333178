/*
 * Two shared string constants: a default image file name and a background key name.
 */
package com.dranelio.i10.oslauncher.os10;

public class Constants {

	public static final String DEFAULT_IMAGE_NAME = "background.jpg";
	public static final String BACKGROUND_KEY = "BACKGROUND_WALLPAPER_KEY";

}
