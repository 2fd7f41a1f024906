package config;

/**
 * Addresses of the privacy policy and the user agreement. Each comes from a system property when
 * it is set, otherwise it is the page that ships with the app.
 */
public class PolicyLinks {

    public static String getPrivacyPolicyUrl() {
        return System.getProperty("policy.privacy.url", "file:///android_asset/privacy_policy.html");
    }

    public static String getUserPolicyUrl() {
        return System.getProperty("policy.user.url", "file:///android_asset/user_agreement.html");
    }
}
