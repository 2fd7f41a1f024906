/*
 * Builds a page with privacy-policy and user-agreement links, each opened as a web page titled
 * with its string resource. It also shows the installed version name and fills baText from a
 * string resource.
 */
package cn.talrolor.fragment;

import android.content.pm.PackageInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import cn.lorrolix.fragment.base.ActionBarBgFragment;
import cn.lorrolix.presenter.EmptyPresenter;

import com.cube.magictools.R;

import helper.MediaScanner;
import app.binding.FragmentMeBinding;
import contract.FragmentHost;
import config.PolicyLinks;

public class MeFragment extends ActionBarBgFragment<EmptyPresenter, FragmentMeBinding> implements FragmentHost {


    /**
     * 隐私协议
     */
    private void onPrivacyPolicyClick(View v) {
        MediaScanner.openWebPage(activity,
                PolicyLinks.getPrivacyPolicyUrl(),
                activity.getString(R.string.text_privacy_policy));
    }


    /**
     * 用户协议
     */
    private void onPolicyLinkClick(View v) {
        MediaScanner.openWebPage(activity,
                PolicyLinks.getUserPolicyUrl(),
                activity.getString(R.string.text_user_agreement));
    }

    @Override
    public String getFragmentName() {
        return "MeFragment";
    }

    @Override
    public FragmentMeBinding createBinding(@NonNull LayoutInflater inflater, ViewGroup container) {
        return FragmentMeBinding.inflate(inflater, container, false);
    }

    @Override
    public void onViewInflated(@NonNull View rootView) {
        super.onViewInflated(rootView);
        //隐私协议
        binding.privacyProtocolText.setOnClickListener(this::onPrivacyPolicyClick);
        //用户协议
        binding.userProtocolText.setOnClickListener(this::onPolicyLinkClick);

        try {
            // Flag 0 requests the basic PackageInfo for this app's own package, which is enough
            // for versionName.
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            binding.versionText.setText(packageInfo.versionName);
        } catch (Exception e) {
            // Any failure in the lookup, including PackageManager.NameNotFoundException, shows
            // "1.0" instead.
            binding.versionText.setText("1.0");
        }

        binding.baText.setText(activity.getString(R.string.text_ba, "3Bfdjkfk3o3uuo3"));

    }
}
