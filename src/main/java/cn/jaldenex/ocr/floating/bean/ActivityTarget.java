/*
 * Plain mutable holder pairing an Activity reference with a text label.
 */
package cn.jaldenex.ocr.floating.bean;

import android.app.Activity;

public class ActivityTarget {
    public Activity activity;
    public String label;
}
