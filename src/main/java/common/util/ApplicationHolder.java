/*
 * Stores the Application in a static field that subclasses read after setApplication runs.
 */
package common.util;

import android.app.Application;

public abstract class ApplicationHolder {
    public static Application application = null;

    public static void setApplication(Application app) {
        application = app;
    }
}
