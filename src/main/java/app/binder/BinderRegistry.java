/*
 * Holds a volatile singleton slot and a concurrent map of binders keyed by string; the constructor
 * is private.
 */
package app.binder;

import android.os.Binder;

import java.util.concurrent.ConcurrentHashMap;

public class BinderRegistry {
    public volatile static BinderRegistry instance;
    public ConcurrentHashMap<String, Binder> binders;

    private BinderRegistry() {

    }
}
