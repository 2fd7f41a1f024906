package com.pridelix.wcs.android.api;

/**
 * Stand-in for the cloud upload SDK's per-upload parameters: try__4 = file name, new__4 = object
 * key, case__4 = mime type.
 */
public class else__2 {

    public String try__4;
    public String new__4;
    public String case__4;
}
