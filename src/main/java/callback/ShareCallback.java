package callback;

/**
 * Login status listener registered with UserManager (and the pending login callback of
 * UserApplication): 1 logged in, 0 cancelled, 3 logged out.
 */
public interface ShareCallback {

    void notifyLoginStatus(int status);
}
