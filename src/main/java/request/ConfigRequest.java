package request;

import cn.lorrolix.bean.settings.BaseConfigBean;
import cn.lorrolix.network.base.ObjectRequest;

/**
 * The app's configuration from the backend (the upload domain).
 */
public class ConfigRequest extends ObjectRequest<BaseConfigBean> {

    public ConfigRequest() {
        setCacheKeySuffix("config");
    }
}
