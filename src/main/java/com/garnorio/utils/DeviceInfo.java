/*
 * Lazily created singleton that builds a readable device model and formats strings for URLs and
 * version labels. Because it extends BaseUtils, the first getInstance call needs the application
 * already set.
 */
package com.garnorio.utils;

import android.os.Build;
import android.text.TextUtils;

import java.net.URLEncoder;

/**
 * 设备信息工具类
 */
public class DeviceInfo extends BaseUtils {
	private String cachedManufacturer = "";
	private String cachedBrand = "";
	private String cachedVersion = "";
	private String cachedDeviceModel = "";			// 缓存设备型号信息

	private DeviceInfo() {
	}

	private static volatile DeviceInfo instance;

	/**
	 * 获取DeviceInfo单例实例
	 * @return DeviceInfo实例
	 */
	public static DeviceInfo getInstance() {
		if (instance == null) {
			synchronized (DeviceInfo.class) {
				if (instance == null) {
					instance = new DeviceInfo();
				}
			}
		}
		return instance;
	}

	/**
	 * 获取设备型号
	 * @return 设备型号名称
	 */
	public String getDeviceModel() {
		if (!TextUtils.isEmpty(cachedDeviceModel))
			return cachedDeviceModel;
		try {
			String productModel = Build.MANUFACTURER;
			String model = Build.MODEL;
			// Case-sensitive prefix test. MANUFACTURER "acme" with MODEL "X1" gives "Acme X1",
			// while MODEL "acme X1" already starts with it and becomes "Acme X1" alone.
			if (model.startsWith(productModel)) {
				cachedDeviceModel = StringUtils.capitalize(model);
			} else {
				productModel = StringUtils.capitalize(productModel);
				cachedDeviceModel = productModel + " " + model;
			}
		} catch (Exception e) {

		}
		// An empty result is not cached, so later calls try again; callers receive the text "null"
		// instead.
		if (TextUtils.isEmpty(cachedDeviceModel)) {
			return "null";
		}
		return cachedDeviceModel;
	}

	/**
	 * url编码
	 * @param value String 被编码的字符串
	 * @return
	 */
	public static String encodeUrl(String value) {
		// Trims the value before encoding it; the one-argument encode uses the platform default
		// charset.
		return TextUtils.isEmpty(value) ? "null" : URLEncoder.encode(value.trim());
	}

	public static String ensureVersionPrefix(String versionName) {
		if (TextUtils.isEmpty(versionName))
			return "V1.0";
		// Case-insensitive check: "1.2" becomes "V1.2", while "v1.2" is left as it is.
		if (!versionName.toUpperCase().startsWith("V")) {
			versionName = "V" + versionName;
		}
		return versionName;
	}
}
