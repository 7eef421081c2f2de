package com.ellafen.myutils.tool.pictureselection;

/**
 * Keys and values of a photo/video pick result: TYPE is IMAGE_TYPE or VIDEO_TYPE, DATA the paths,
 * SIZE their sizes. The type values equal those of the app's picselect.PhotoSelectActivity.
 */
public class PhotoSelectActivity {
    public static final String IMAGE_TYPE = "image";
    public static final String VIDEO_TYPE = "video";
    public static final String TYPE = "type";
    public static final String DATA = "data";
    public static final String SIZE = "size";
}
