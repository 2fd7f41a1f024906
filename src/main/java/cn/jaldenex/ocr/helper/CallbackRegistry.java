/*
 * Keeps callbacks of type T in a flat list plus three maps that index them: by an arbitrary key,
 * the reverse of that, and by the string form of a Context. register(Context, key, item) fills the
 * key, reverse and context indexes, and removeActivity later unwinds all three for every item
 * filed under an activity's string form. Lookups and removals compare items by identity (==),
 * except removeActivity's list removals, which go through List.remove(Object) and so use equals.
 * Many helpers also delete null entries they meet while iterating.
 */
package cn.jaldenex.ocr.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CallbackRegistry<T> {
    /**
     * Flat list filled by register(T) or addItem and emptied by unregister; a second add of the
     * same instance is refused.
     */
    public List<T> items = new ArrayList();
    /**
     * Key to the items filed under it; removeFromKey and removeActivity drop a key's list once it
     * becomes empty.
     */
    public Map<Object, List<T>> keyToItems = new ConcurrentHashMap();
    /**
     * Reverse of keyToItems, used by removeActivity to find every key an item was filed under.
     */
    public Map<T, List<Object>> itemToKeys = new ConcurrentHashMap();
    /**
     * Indexed by Context.toString(), so removeActivity finds entries only while that string is the
     * same as when register ran.
     */
    public Map<String, List<T>> contextToItems = new ConcurrentHashMap();

    /**
     * Runs callback on each non-null element and removes nulls through the iterator, so the
     * collection's iterator must support remove. A throwing callback is logged and the walk
     * continues; a ConcurrentModificationException ends the walk early.
     */
    public static <T> void forEachNonNull(Collection<T> collection, ItemAction<T> callback) {
        if (collection == null) {
            return;
        }
        Iterator<T> itr = collection.iterator();
        while (itr.hasNext()) {
            try {
                T t = itr.next();
                if (t == null) {
                    itr.remove();
                    continue;
                }
                try {
                    callback.accept(t);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (ConcurrentModificationException e3) {
                // the collection changed underneath the iterator, so it cannot advance further
                break;
            } catch (Exception e2) {
                // ignore and move on to the next element
            }
        }
    }

    /**
     * True only when the reference exists and its referent has not been cleared.
     */
    public static boolean isReferenceAlive(Reference ref) {
        return ref != null && ref.get() != null;
    }

    public static boolean isNotNull(Object object) {
        return object != null;
    }

    private boolean hasNoItems() {
        return this.items.isEmpty();
    }

    // Invokes the method declared on cls, falling back to its superclasses on failure
    private void invokeDeclared(Object obj, Class cls, Method method, Object... args) {
        try {
            if (cls == Object.class) {
                return;
            }
            cls.getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
            invokeDeclared(obj, cls.getSuperclass(), method, args);
        }
    }

    /**
     * Unregisters everything filed under the activity: for each item it removes the item from
     * items, takes the item's key list out of itemToKeys, strips the item from each key's list and
     * drops key lists that end up empty or missing. For example, with item A under keys k1 and k2,
     * and k1 also holding B, afterwards k1 holds only B and k2 is gone.
     */
    public void removeActivity(Activity activity) {
        String name = activity.toString();
        List<T> key = this.contextToItems.remove(name);
        if (key != null) {
            for (T item : key) {
                this.items.remove(item);
                List<Object> remove = this.itemToKeys.remove(item);
                if (remove != null) {
                    for (Object keyItem : remove) {
                        List<T> list = this.keyToItems.get(keyItem);
                        if (list != null) {
                            list.remove(item);
                            if (list.isEmpty()) {
                                this.keyToItems.remove(keyItem);
                            }
                        } else {
                            this.keyToItems.remove(keyItem);
                        }
                    }
                    remove.clear();
                }
            }
        }
    }

    /**
     * Files item under key with no duplicate per key, then records the reverse and context links.
     * Those two lists are appended without a duplicate check, so registering the same pair twice
     * stores the key twice in itemToKeys and the item twice in the context list.
     */
    public synchronized void register(Context context, Object key, T item) {
        addToKey(key, item);
        String name = context.toString();
        List<Object> list = this.itemToKeys.get(item);
        if (list == null) {
            list = new ArrayList();
            this.itemToKeys.put(item, list);
        }
        list.add(key);
        List<T> list2 = this.contextToItems.get(name);
        if (list2 == null) {
            list2 = new ArrayList();
            this.contextToItems.put(name, list2);
        }
        list2.add(item);
    }

    /**
     * Empties the flat list and the key index only; itemToKeys and contextToItems keep their
     * entries.
     */
    public void clear() {
        this.items.clear();
        this.keyToItems.clear();
    }

    /**
     * Removes every element identical to item, plus any nulls, in one pass; a failure such as an
     * iterator without remove support is logged rather than thrown.
     */
    public synchronized void removeItem(List<T> container, T item) {
        try {
            Iterator<T> itr = container.iterator();
            while (itr.hasNext()) {
                T t = itr.next();
                if (t == null) {
                    itr.remove();
                } else if (item == t) {
                    itr.remove();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ItemAction<T> {
        void accept(T t);
    }

    public void noOp() {
    }

    /**
     * Adds item to items, the list the relays walk.
     */
    public void register(T item) {
        addItem(item);
    }

    public void unregister(T item) {
        removeFromItems(item);
    }

    /**
     * The identity check means adding the same instance twice leaves one copy, while an equal but
     * distinct instance is still added.
     */
    public synchronized void addItem(T item) {
        if (containsItem(this.items, item)) {
            return;
        }
        this.items.add(item);
    }

    /**
     * Detaches the key's list and empties it, so a list handed out earlier by getItemsFor for this
     * key becomes empty too.
     */
    public void clearKey(Object key) {
        List<T> list = this.keyToItems.remove(key);
        if (list != null) {
            list.clear();
        }
    }

    public synchronized void removeFromItems(T item) {
        removeItem(this.items, item);
    }

    /**
     * Creates the key's list on first use, then appends item unless that instance is already
     * there.
     */
    public synchronized void addToKey(Object key, T item) {
        List<T> list = this.keyToItems.get(key);
        if (list == null) {
            list = new ArrayList<>();
            this.keyToItems.put(key, list);
        }
        addIfAbsent(list, item);
    }

    public synchronized void addIfAbsent(List<T> container, T item) {
        if (containsItem(container, item)) {
            return;
        }
        container.add(item);
    }

    /**
     * Returns the live stored list, so changes to it affect the registry; for an unknown key it
     * returns a fresh empty list that is not stored, so adding to it has no effect here.
     */
    public List<T> getItemsFor(Object key) {
        List<T> list = this.keyToItems.get(key);
        return list == null ? new ArrayList() : list;
    }

    // Identity lookup that also prunes null entries
    public boolean containsItem(List container, T t) {
        // Stops at the first match, so nulls after the matching element are left in place.
        Iterator itr = container.iterator();
        while (itr.hasNext()) {
            Object next = itr.next();
            if (next == null) {
                itr.remove();
            } else if (t == next) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores a null key or one whose toString() is empty; otherwise strips item from that key's
     * list and drops the list once it is empty.
     */
    public synchronized void removeFromKey(Object key, T item) {
        if (key != null) {
            if (!TextUtils.isEmpty(key.toString())) {
                List<T> list = this.keyToItems.get(key);
                if (list != null) {
                    removeItem(list, item);
                    if (list.isEmpty()) {
                        this.keyToItems.remove(key);
                    }
                }
            }
        }
    }
}
