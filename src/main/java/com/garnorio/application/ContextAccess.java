/*
 * Declares the Context operations callers rely on (starting activities, reading strings, resources
 * and preferences, package details, granting URI permissions, system services, the files
 * directory) plus a getContext accessor, so code can be written against this contract instead of a
 * concrete Context.
 */
package com.garnorio.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

/**
 * 抽象接口层，定义了访问 Context 相关方法的接口，使得代码可以通过接口而非具体实现类进行操作。
 */
public interface ContextAccess {

    void startActivity(Intent intent);
    String getString(int resId);
    String getPackageName();
    PackageManager getPackageManager();
    SharedPreferences getSharedPreferences(String name, int mode);
    void grantUriPermission(String toPackage, Uri uri, int modeFlags);
    Object getSystemService(String name);
    Resources getResources();
    Context getContext();
    File getFilesDir();

}
