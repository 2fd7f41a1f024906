/*
 * Converts objects to and from JSON text with fastjson's static JSON methods, all reached through
 * one shared instance; the helper itself holds no state.
 */
package json;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * Object <-> JSON text for what the app keeps in preferences (fastjson).
 */
public class JsonHelper {

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final JsonHelper INSTANCE = new JsonHelper();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    public <T> List<T> fromJsonList(String json, Class<T> clazz) {
        return JSON.parseArray(json, clazz);
    }

    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }
}
