package callback;

/**
 * Runs once the login check has passed.
 */
public interface LoginAction {

    void execute();
}
