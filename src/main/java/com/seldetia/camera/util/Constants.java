/*
 * Shared integer constants: a scale factor of 4 and five distinct consecutive codes, 3021 through
 * 3025, for photo actions.
 */
package com.seldetia.camera.util;

// Define constants
public class Constants
{
    public final static int SCALE = 4;
    public final static int PHOTO_PICKED_WITH_DATA = 3021;
    public final static int GAIN_PHOT_DATA = 3022;
    public final static int CAMERA_WITH_DATA = 3023;
    public final static int CLEAR_PHOT_DATA = 3024;
    public final static int SEND_PHOT_DATA = 3025;
}
