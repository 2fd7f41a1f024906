/*
 * Mutable box for one boolean, defaulting to false, that can be shared by reference.
 */
package app.model;

public class BooleanHolder {
    public boolean enable;

    public BooleanHolder() {
    }

    public BooleanHolder(boolean enable) {
        this.enable = enable;
    }
}
