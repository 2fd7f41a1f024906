package cn.lorrolix.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.lorrolix.fragment.base.BaseFragment;
import cn.lorrolix.presenter.base.PermissionPresenter;

/**
 * Transparent activity that runs one request of requester.PermissionRequester: runtime permissions
 * or the screen-capture consent, through PermissionPresenter. Extras: "permission_array",
 * "type" and "binder".
 */
public class PermissionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getStringExtra(EXTRA_FRAGMENT) == null) {
            getIntent().putExtra(EXTRA_FRAGMENT, PermissionFragment.class.getName());
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * A fragment without views of its own, whose presenter makes the request once it is shown.
     */
    public static class PermissionFragment extends BaseFragment<PermissionPresenter, ViewBinding> {

        @Override
        public PermissionPresenter createPresenter() {
            return new PermissionPresenter();
        }

        @Override
        public ViewBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
            return null;
        }

        @Override
        public String getFragmentName() {
            return "PermissionFragment";
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }
    }
}
