/*
 * Holds one config value parsed from JSON by fastjson, and lets an existing instance copy it from
 * a newly parsed one.
 */
package cn.lorrolix.bean.settings;

import cn.lorrolix.bean.BaseBean;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseConfigBean extends BaseBean {

    /**
     * fastjson maps the JSON key "cdn.uploadUrl" to this field.
     */
    @JSONField(name = "cdn.uploadUrl")
    public String uploadDomain;

    public void update(BaseConfigBean bean) {
        uploadDomain = bean.uploadDomain;
    }

    @Override
    public String toString() {
        return "BaseConfigBean{" +
                "uploadDomain='" + uploadDomain + '\'' +
                '}';
    }
}
