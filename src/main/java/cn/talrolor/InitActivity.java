package cn.talrolor;

import android.os.Bundle;

import agreement.AgreementManager;
import cn.lorrolix.activity.BaseActivity;
import cn.lorrolix.fragment.init.GuideFragment;
import cn.lorrolix.fragment.init.InitFragment;

/**
 * The launcher: the guide with the privacy agreement until it is accepted, then the splash. Both
 * go on to MainActivity.
 */
public class InitActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) == null) {
            Class<?> page = AgreementManager.getInstance().isAgreed() ? InitFragment.class : GuideFragment.class;
            getIntent().putExtra(EXTRA_FRAGMENT, page.getName());
        }
        super.onCreate(savedInstanceState);
    }
}
