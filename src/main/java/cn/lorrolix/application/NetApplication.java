/*
 * Adds a private "net_data" preference file that runMainProcess opens. Its string and long
 * accessors do nothing, or return "" or 0, until the file is open. It also registers the
 * application as its own activity lifecycle callbacks.
 */
package cn.lorrolix.application;

import android.content.SharedPreferences;

/**
 * 自定义的Application
 */
public class NetApplication extends UserApplication {

	private static final String PREFS_NAME = "net_data";
	private SharedPreferences netPrefs;

	@Override
	public void runMainProcess() {
		super.runMainProcess();
		netPrefs = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	}

	public void putNetString(String key, String value) {
		if (netPrefs == null) { return; }
		netPrefs.edit().putString(key, value).apply();
	}
	
	public long getLong(String key) {
		if (netPrefs == null) { return 0; }
		return netPrefs.getLong(key, 0);
	}

	public String getNetString(String key) {
		if (netPrefs == null) { return ""; }
		return netPrefs.getString(key, "");
	}

	public void putNetLong(String key, long value) {
		if (netPrefs == null) { return; }
		netPrefs.edit().putLong(key, value).apply();
	}

	@Override
	public void initLifecycleCallbacks() {
		super.initLifecycleCallbacks();
		// Registers this object, so the BoxApplication lifecycle overrides receive activity
		// events.
		registerActivityLifecycleCallbacks(this);
	}
}
