package common;

/**
 * Where the app's backend and its pages are.
 */
public class AppConfig {

    /**
     * Setting (Java system property) holding the backend's URL format, with one %s for the API
     * path, e.g. "http://localhost:8080/api/%s".
     */
    public static final String KEY_BASE_URL = "magictools.base.url";
    public static final String DEFAULT_BASE_URL = "http://localhost:8080/api/%s";

    public static String getBaseUrl() {
        return System.getProperty(KEY_BASE_URL, DEFAULT_BASE_URL);
    }

    /**
     * The privacy agreement page shipped with the app (src/main/assets).
     */
    public static String getAgreementUrl() {
        return "file:///android_asset/agreement.html";
    }
}
