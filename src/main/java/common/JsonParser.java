package common;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Type;

/**
 * Parses the backend's replies (fastjson, the beans' @JSONField names).
 */
public class JsonParser {

    private static final JsonParser INSTANCE = new JsonParser();

    public static JsonParser getInstance() {
        return INSTANCE;
    }

    public Object parse(String json, Type type) {
        return JSON.parseObject(json, type);
    }
}
