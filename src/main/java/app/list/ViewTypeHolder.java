/*
 * Lets an object store and return an int view type through a setter and getter pair.
 */
package app.list;

public interface ViewTypeHolder {

     void setViewType(int viewType);

     int getViewType();
}
