/*
 * Lets an activity pick one image from the media store and hands the result back through a
 * callback. pickImage stores the callback and starts the pick with request code 12. The host
 * activity must forward its onActivityResult here, which passes the result intent to the stored
 * callback once and then clears it. decodeBitmap turns that intent into a downsampled Bitmap, and
 * getPathFromIntent resolves a picked Uri to a file path through the content resolver. Only one
 * callback is held, so a second pickImage before a result replaces the first.
 */
package cn.talrolor.utils.helper;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import cn.lorrolix.application.BoxApplication;

import callback.ImageCallback;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片选择帮助类
 */
public class ImagePicker {

    // 单例实例
    private static volatile ImagePicker instance;
    // 请求标识
    private static final int REQUEST_PICK_IMAGE = 12;
    // 回调
    private ImageCallback pendingCallback;

    // 获取单例实例
    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }


    private String getPathFromIntent(Context context, Intent intent) {
        Uri fileUri = intent.getData();
        String filePath = null;
        // Document Uris carry an id rather than a path, so media and downloads documents are
        // resolved by querying their provider with that id. Other document authorities, and
        // schemes other than content or file, leave the path null.
        if (DocumentsContract.isDocumentUri(context, fileUri)) {
            // 通过Uri的Document Id处理
            String docId = DocumentsContract.getDocumentId(fileUri);
            if ("com.android.providers.media.documents".equals(fileUri.getAuthority())) {
                // The media document id has the form type:id, so the part after the colon is the
                // row id used in the _ID selection.
                String[] split = docId.split(":");
                String selection = MediaStore.Images.Media._ID + "=" + split[1];
                filePath = queryDataColumn(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(fileUri.getAuthority())) {
                // Here the whole document id is parsed as a number and appended to the downloads
                // Uri; a non-numeric id throws NumberFormatException.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads//public_downloads"), Long.valueOf(docId));
                filePath = queryDataColumn(contentUri, null);
            }
        } else {
            if ("content".equalsIgnoreCase(fileUri.getScheme())) {
                // 如果是“content”类型的Uri，查询对应的路径
                filePath = queryDataColumn(fileUri, null);
            } else if ("file".equalsIgnoreCase(fileUri.getScheme())) {
                filePath = fileUri.getPath();
            }
        }
        return filePath;
    }

    /**
     * Reads the _data column of the first matching row. A null cursor, no rows or any exception
     * during the query all give null.
     */
    private String queryDataColumn(Uri fileUri, String selection) {
        String dataColumn = "_data";
        Cursor cursor;
        String filePath = null;
        try {
            cursor = BoxApplication.instance.getContentResolver().query(fileUri, null, selection, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(dataColumn);
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filePath;
    }

    // 处理图片选择结果
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK, or with another request code, are ignored and leave the
        // callback pending.
        if (resultCode == Activity.RESULT_OK) {
            boolean isPickImage = requestCode == REQUEST_PICK_IMAGE;
            if (isPickImage) {
                if (pendingCallback != null) {
                    pendingCallback.onImagePicked(data);
                    // Cleared after delivery so one pick triggers the callback only once.
                    pendingCallback = null;
                }
            }
        }
    }

    /**
     * Returns null when the intent is null, the stream cannot be opened or the image cannot be
     * decoded. The try-with-resources block closes the stream.
     */
    public Bitmap decodeBitmap(Intent data) {
        Bitmap bitmap = null;
        if (data != null) {
            try {
                //采样率，整数，越大图片越小
                int sampleSize = 3;
                //1.获取uri
                Uri uri = data.getData();
                //2.获取图片流
                try (InputStream is = BoxApplication.instance.getContentResolver().openInputStream(uri)) {
                    //3.转换为bitmap对象
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inSampleSize = sampleSize;
                    bitmap = BitmapFactory.decodeStream(is, null, options);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // 启动选择图片的Intent
    public void pickImage(Activity activity, ImageCallback callback) {
        pendingCallback = callback;
        Intent pickImageIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        activity.startActivityForResult(pickImageIntent, REQUEST_PICK_IMAGE);
    }

}
