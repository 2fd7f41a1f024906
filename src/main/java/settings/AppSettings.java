package settings;

import cn.lorrolix.bean.request.EntityResponseBean;
import cn.lorrolix.bean.settings.BaseConfigBean;
import cn.lorrolix.network.base.interfaces.MainThreadCallback;

import request.ConfigRequest;

/**
 * Settings the backend hands out in its config reply (BaseConfigBean), kept for this process.
 */
public class AppSettings {

    private static volatile AppSettings instance;

    private final BaseConfigBean config = new BaseConfigBean();

    public static AppSettings getInstance() {
        if (instance == null) {
            synchronized (AppSettings.class) {
                if (instance == null) {
                    instance = new AppSettings();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the backend for its config; done runs on the main thread once the reply (or the
     * failure) is in.
     */
    public void loadConfig(final Runnable done) {
        ConfigRequest request = new ConfigRequest();
        request.setCallback(new MainThreadCallback<BaseConfigBean>() {
            @Override
            public void onSuccess(EntityResponseBean<BaseConfigBean> result) {
                if (result.data != null) {
                    config.update(result.data);
                }
            }

            @Override
            public void onComplete(EntityResponseBean<BaseConfigBean> result) {
                done.run();
            }
        });
        request.execute();
    }

    /**
     * The cloud upload domain, null until a config reply gave one.
     */
    public String getUploadDomain() {
        return config.uploadDomain;
    }
}
