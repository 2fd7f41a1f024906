package cn.lorrolix.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.ArrayMap;

import cn.lorrolix.presenter.base.BasePresenter;
import cn.lorrolix.presenter.base.CameraUploadPresenter;
import cn.talrolor.utils.helper.DialogManager;

import contract.WebViewContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Presenter for the web view screen. It reads the page URL, title, optional script and
 * coupon/account parameters from the arguments, then appends those parameters as a query string to
 * form the full URL. It also joins uploaded picture references for the view, loads a reward ad
 * when the arguments ask for one, and starts uploads from onActivityResult.
 */
public class WebPresenter extends CameraUploadPresenter<WebViewContract> {

    /**
     * 链接
     */
    private String url;
    /**
     * 根据需要加载的js
     */
    private String jsContent;

    // 标题
    private String title2;

    /**
     * 优惠券id
     */
    private int couponsId;

    /**
     * 用户套餐id
     */
    private int couponsMealId;

    /**
     * 账户类型
     */
    private int accountType;
    /**
     * 套餐类型
     */
    private String mealType;

    public String getJsContent() {
        return jsContent;
    }

    /**
     * Only positive ids and a non-empty mealType are added, and with none of them the result is
     * "". The separator is "&" when url already contains "?" and "?" otherwise, so url must be set
     * whenever any parameter is present. Example: url "a?x=1" with couponsId 5 and the rest unset
     * gives "&couponId=5".
     */
    public String buildQuery() {
        StringBuilder buffer = new StringBuilder();
        // ArrayMap does not keep insertion order, so the parameters can appear in a different
        // order than they are put.
        ArrayMap<String, Object> queryMap = new ArrayMap<>();
        if (couponsId > 0) {
            queryMap.put("couponId", couponsId);
        }
        if (couponsMealId > 0) {
            queryMap.put("userMealId", couponsMealId);
        }
        if (accountType > 0) {
            queryMap.put("accountType", accountType);
        }
        if (!TextUtils.isEmpty(mealType)) {
            queryMap.put("mealType", mealType);
        }
        if (queryMap.size() > 0) {
            if (url.contains("?")) {
                buffer.append("&");
            } else {
                buffer.append("?");
            }
            for (Map.Entry<String, Object> objectEntry : queryMap.entrySet()) {
                buffer.append(objectEntry.getKey()).append("=").append(objectEntry.getValue()).append("&");
            }
        }
        String indexUrl;
        // A non-empty buffer always ends with the "&" added by the loop, which the substring
        // drops.
        if (buffer.length() > 0) {
            indexUrl = buffer.substring(0, buffer.length() - 1);
        } else {
            indexUrl = buffer.toString();
        }
        return indexUrl;
    }

    public String getTitle2() {
        return title2;
    }

    public String getFullUrl() {
        String fullUrl = url + buildQuery();
        return fullUrl;
    }

    @Override
    public void onUploadComplete(int requestCode, ArrayList<String> newUriReferences, Parcelable mimeType) {
        // References are joined with ";" and no leading separator, so ["a","b"] gives "a;b". The
        // dialogs are dismissed whether or not the list had entries.
        if (BasePresenter.isListNotEmpty(newUriReferences)) {
            StringBuilder stringBuilder = new StringBuilder();
            for (String str : newUriReferences) {
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(";");
                }
                stringBuilder.append(str);
            }
            model.onPictureSelected(stringBuilder.toString());
        }
        DialogManager.getInstance().dismissAll(activity);
    }

    @Override
    public void readArguments(Bundle arguments) {
        // The fields below are read from this.arguments, not from the parameter.
        super.readArguments(arguments);
        //获取地址
        url = this.arguments.getString("url");
        title2 = this.arguments.getString("f_title");
        jsContent = this.arguments.getString("js_content");
        // getInt gives 0 for an absent key, which buildQuery treats as unset.
        couponsId = this.arguments.getInt("coupons_id");
        couponsMealId = this.arguments.getInt("coupons_meal_id");
        accountType = this.arguments.getInt("account_type");
        mealType = this.arguments.getString("meal_type");
        boolean hasRewardAd = this.arguments.getBoolean("has_reward_ad");
        // A missing has_reward_ad key reads as false, so no ad is loaded.
        if (hasRewardAd) {
            model.loadRewardAd();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intentData) {
        // The base handling runs before the upload check.
        super.onActivityResult(requestCode, resultCode, intentData);
        if (Activity.RESULT_OK == resultCode) {
            // Only request code 32 with RESULT_OK uploads the paths kept in uploadFiles; a
            // null or empty list is skipped.
            if (32 == requestCode) {
                List<String> uploadFilePaths = this.uploadFiles;
                if (uploadFilePaths != null && uploadFilePaths.size() > 0) {
                    uploadFiles(uploadFilePaths);
                }
            }
        }
    }

}
