package listener;

/**
 * Result of a permission request made through BoxApplication.
 */
public class ResultCallback {

    public void onResult(int resultCode) {
    }
}
