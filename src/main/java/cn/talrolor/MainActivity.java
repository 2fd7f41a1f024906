/*
 * Hosts MainFragment as the main screen unless the launching intent already names another
 * fragment.
 */
package cn.talrolor;

import android.os.Bundle;

import cn.lorrolix.activity.BaseActivity;
import cn.talrolor.fragment.MainFragment;

/**
 * The main screen, hosting MainFragment.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) == null) {
            getIntent().putExtra(EXTRA_FRAGMENT, MainFragment.class.getName());
        }
        // Runs last because BaseActivity's onCreate reads this extra to find or build the
        // fragment.
        super.onCreate(savedInstanceState);
    }
}
