package cn.lorrolix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import cn.lorrolix.fragment.base.BaseFragment;

/**
 * Hosts one BaseFragment, named by class in the intent extra EXTRA_FRAGMENT, with the intent's
 * extras as its arguments. Results, permission answers, back presses and new intents go to it.
 */
public class BaseActivity extends AppCompatActivity {

    public static final String EXTRA_FRAGMENT = "fragment_class";

    public BaseFragment fragment;

    /**
     * An intent that opens fragmentClass in a BaseActivity; put its arguments in the extras.
     */
    public static Intent buildIntent(Context context, Class<? extends BaseFragment> fragmentClass) {
        Intent intent = new Intent(context, BaseActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentClass.getName());
        return intent;
    }

    /**
     * Class name of the hosted fragment.
     */
    public String getFragmentClass() {
        return getIntent().getStringExtra(EXTRA_FRAGMENT);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String fragmentClass = getFragmentClass();
        // A recreated activity gets its fragment back from the fragment manager.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(fragmentClass);
        if (restored instanceof BaseFragment) {
            fragment = (BaseFragment) restored;
            return;
        }
        fragment = createFragment(fragmentClass);
        fragment.getArguments().putAll(getIntent().getExtras());
        BaseFragment.commitNowSafely(getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, fragmentClass));
    }

    /**
     * The fragment named by the intent.
     */
    public BaseFragment createFragment(String fragmentClass) {
        try {
            return (BaseFragment) Class.forName(fragmentClass).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The fragment consumes the press when shouldKeepState() returns true.
     */
    @Override
    public void onBackPressed() {
        if (fragment.shouldKeepState()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        fragment.mergeIntentExtras(intent);
    }
}
