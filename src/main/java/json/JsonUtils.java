package json;

/**
 * Static access to the one JsonHelper.
 */
public class JsonUtils {

    public static JsonHelper getJsonHelper() {
        return JsonHelper.getInstance();
    }
}
