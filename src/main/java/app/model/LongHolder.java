/*
 * Mutable box for one millisecond count, which defaults to zero when constructed empty.
 */
package app.model;

public class LongHolder {
    public LongHolder() {
    }

    public LongHolder(long timemillis) {
        this.timeMillis = timemillis;
    }

    public long timeMillis;

}
