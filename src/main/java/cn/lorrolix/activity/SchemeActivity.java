package cn.lorrolix.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import agreement.AgreementManager;
import cn.lorrolix.application.BoxApplication;
import cn.talrolor.InitActivity;
import cn.talrolor.MainActivity;

/**
 * Entry for fygj: links: opens the app (the main screen once the agreement is accepted, else the
 * launcher) and closes.
 */
public class SchemeActivity extends Activity {

    /**
     * Lets the system open the link; fygj: links come back to this activity.
     */
    public static void openInBrowser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BoxApplication.instance.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<?> page = AgreementManager.getInstance().isAgreed() ? MainActivity.class : InitActivity.class;
        startActivity(new Intent(this, page));
        finish();
    }
}
