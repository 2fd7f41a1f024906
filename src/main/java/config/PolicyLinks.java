package config;

/**
 * Addresses of the privacy policy and the user agreement: the pages that ship with the app.
 */
public class PolicyLinks {

    public static String getPrivacyPolicyUrl() {
        return "file:///android_asset/privacy_policy.html";
    }

    public static String getUserPolicyUrl() {
        return "file:///android_asset/user_agreement.html";
    }
}
