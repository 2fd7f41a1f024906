/*
 * Keeps listeners in four structures: a flat list, lists grouped by target object, a reverse map
 * from each listener to its targets, and lists grouped by a per-page string key. bind fills the
 * last three at once, and unregisterActivity follows key → listener → targets to undo them
 * together. Duplicates are found by reference in containsListener, which also drops null entries
 * it meets. The maps are concurrent, but the lists inside them are plain ArrayLists, and only the
 * methods marked synchronized take the instance lock.
 */
package com.garnorio.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.garnorio.utils.UiUtils;

import java.lang.ref.Reference;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ListenerRegistry<T> {
    //维护注册的监听器列表
    public List<T> listeners = new ArrayList<>();
    public Map<Object, List<T>> listenersByTarget = new ConcurrentHashMap<>();// 按目标对象分组的监听器映射
    public Map<T, List<Object>> targetsByListener = new ConcurrentHashMap<>();
    public Map<String, List<T>> listenersByKey = new ConcurrentHashMap<>();

    public interface ItemAction<T> {
        void accept(T t);
    }

    /**
     * Walks the collection with its own iterator, so null entries are removed from the caller's
     * collection in place; a collection that rejects removal stops the walk at its first null
     * through the outer catch.
     */
    public static <T> void dispatchEach(Collection<T> listenerList, ItemAction<T> callback) {
        if (listenerList == null) return;
        Iterator<T> iterator = listenerList.iterator();
        while (iterator.hasNext()) {
            try {
                T listener = iterator.next();
                if (listener != null) {
                    try {
                        callback.accept(listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    iterator.remove();
                }
            } catch (Exception e) {
                // next() fails once the list was changed during the walk; the iterator cannot
                // move on, so the walk ends here.
                break;
            }
        }
    }

    /**
     * 在类中查找并调用同签名的方法，失败时递归到父类继续尝试
     *
     * @param target 要调用方法的对象实例
     * @param cls    需要查找方法的类
     * @param method 提供方法名和参数类型的方法
     * @param args   方法参数
     */
    private void invokeInHierarchy(Object target, Class cls, Method method, Object... args) {
        // getDeclaredMethod only sees methods declared in cls itself, so any failure, including an
        // exception thrown by the invoked method, moves the search one superclass up until Object
        // ends it.
        try {
            if (cls == Object.class) return;
            cls.getDeclaredMethod(method.getName(), method.getParameterTypes()).invoke(target, args);
        } catch (Exception e) {
            e.printStackTrace();
            invokeInHierarchy(target, cls.getSuperclass(), method, args);
        }
    }


    /**
     * 检查对象引用是否有效（未被回收）
     *
     * @param ref 要检查的引用对象
     * @return 如果引用对象有效且未被垃圾回收返回true，否则返回false
     */
    public static boolean isReferenceAlive(Reference ref) {
        return ref != null && ref.get() != null;
    }


    private boolean hasNoListeners() {
        return listeners.isEmpty();
    }


    /**
     * 同步移除指定的监听器
     *
     * @param listener 需要移除的监听器实例
     */
    public synchronized void removeListener(T listener) {
        //线程安全的移除监听器
        removeFrom(listeners, listener);
    }
    /**
     * Only listenersByTarget is deduplicated; binding the same listener and lifecycle twice leaves
     * one entry there but appends lifecycle twice to targetsByListener and the listener twice to
     * the key's list.
     */
    public synchronized void bind(Context ctx,Object lifecycle, T listener) {
        addListenerFor(lifecycle, listener);
        // The key is the toString of the object returned by UiUtils.getBaseActivity, and
        // unregisterActivity must be handed an object with the same toString to find this group.
        String key = UiUtils.getBaseActivity(ctx).toString();
        //维护监听器到目标、目标到监听器的映射关系
        List<Object> targets = targetsByListener.get(listener);
        if (targets == null) {
            targets = new ArrayList<>();
            targetsByListener.put(listener, targets);
        }
        targets.add(lifecycle);
        //按key建立关系，一个页面==一个key
        List<T> activitiyListenerList = listenersByKey.get(key);
        if (activitiyListenerList == null) {
            activitiyListenerList = new ArrayList<T>();
            listenersByKey.put(key, activitiyListenerList);
        }
        activitiyListenerList.add(listener);//加入
    }

    /**
     * 同步添加监听器到通用监听器列表
     *
     * @param listener 需要添加的监听器实例
     */
    public synchronized void addListener(T listener) {
        if (containsListener(listeners, listener)) { // 防止重复添加
            return;
        }
        listeners.add(listener);
    }


    public List<T> getListeners(Object target) {
        List<T> baseListeners = listenersByTarget.get(target);
        // When an entry exists, the stored list itself is returned, so callers see later changes
        // to it; the empty fallback is not stored in the map.
        return baseListeners == null? new ArrayList<T>(): baseListeners;
    }


    /**
     * 为指定对象添加监听器
     * 如果对象不存在对应的监听列表，则创建新的列表
     *
     * @param target 目标对象，作为监听器的关联对象
     * @param listener 要添加的监听器实例
     */
    public synchronized void addListenerFor(Object target, T listener) {
        List<T> baseListeners = listenersByTarget.get(target);
        if (baseListeners == null) {
            baseListeners = new ArrayList<T>();
            listenersByTarget.put(target, baseListeners);
        }
        addIfAbsent(baseListeners, listener);
    }


    /**
     * 线程安全地从指定列表中移除监听器
     * 同时清理列表中为null的项
     *
     * @param listeners 需要操作的监听器列表
     * @param listener 要移除的监听器实例
     */
    public synchronized void removeFrom(List<T> listeners, T listener) {
        try {
            Iterator<T> it = listeners.iterator();
            while (it.hasNext()) {
                T tmp = it.next();
                if (tmp == null) {
                    it.remove();//item本身为null，从列表移除
                    continue;
                }
                // The comparison is by reference, and every matching occurrence is removed rather
                // than just the first; any exception from the list is printed and the call returns
                // normally.
                if (listener == tmp) {
                    it.remove();//移除该监听器
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * 清除所有监听器（包括通用监听器列表和按目标分组的监听器列表）
     */
    public void clear2() {
        // targetsByListener and listenersByKey are left as they are.
        listeners.clear();
        listenersByTarget.clear();
    }


    /**
     * 移除指定目标对象关联的所有监听器
     *
     * @param target 需要移除监听器的目标对象
     */
    public void removeAllFor(Object target) {
        List<T> baseListeners = listenersByTarget.remove(target);
        if (baseListeners != null) {
            // The removed list is also emptied, so any caller still holding it from getListeners
            // now sees it empty.
            baseListeners.clear();
        }
    }

    /**
     * 如果监听器不存在于列表中，则将其添加到指定列表中
     * 通过引用比较来确保不会重复添加同一个监听器
     *
     * @param list 目标列表
     * @param listener 需要添加的监听器
     */
    public synchronized void addIfAbsent(List<T> list, T listener) {
        if (containsListener(list, listener)) {//防止重复添加
            return;
        }
        list.add(listener);
    }

    /**
     * 按引用检查列表中是否存在指定的监听器对象，同时清理列表中为null的项
     * @param list 要检查的列表
     * @param target 要查找的目标监听器对象
     * @return 如果列表中存在目标对象返回true，否则返回false
     */
    public boolean containsListener(List list, T target) {
        // Takes a raw List so it can serve any list type; the match uses == rather than equals.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Object object = it.next();
            if (object == null) {
                it.remove();//item本身为null，从列表移除
                continue;
            }

            if (target == object) {
                return true;
            }
        }
        return false;
    }


    /**
     * This method does not take the instance lock. listeners.remove and targetsList.remove match
     * with equals and drop only the first occurrence of each listener, and a target whose list
     * becomes empty is removed from listenersByTarget.
     */
    public void unregisterActivity(Activity uiContext) {
        String key = uiContext.toString();
        List<T> activitiyListenerList = listenersByKey.remove(key);
        if (activitiyListenerList != null) {
            for (T listener : activitiyListenerList) {
                //reset/clear相关项，从顶层移除掉不用的相关监听器
                listeners.remove(listener);
                List<Object> targets = targetsByListener.remove(listener);
                if (targets != null) {
                    for (Object target : targets) {
                        //同时也删除/反应到对底层目标对象侧
                        List<T> targetsList = listenersByTarget.get(target);
                        if (targetsList != null) {
                            targetsList.remove(listener);
                            if (targetsList.isEmpty()) {
                                listenersByTarget.remove(target);
                            }
                        } else {
                            listenersByTarget.remove(target);
                        }
                    }
                    targets.clear();
                }

            }
        }
    }



    /**
     * 解绑指定目标对象与指定监听器之间的绑定关系
     * 该方法会从目标对象对应的监听器列表中移除指定的监听器，
     * 如果移除后列表为空，则同时移除目标对象在映射表中的条目
     *
     * @param lifecycle 监听器所属的生命周期对象（通常是目标对象）
     * @param listener 需要解绑的监听器
     */
    public synchronized void unbind(Object lifecycle, T listener) {
        // Returns without changes for a null lifecycle or one whose toString is empty.
        if (lifecycle == null || TextUtils.isEmpty(lifecycle.toString())) {
            return;
        }
        List<T> baseListeners = listenersByTarget.get(lifecycle);
        if (baseListeners != null) {
            removeFrom(baseListeners, listener);
            // Removing the emptied list keeps listenersByTarget from holding targets that have no
            // listeners.
            if (baseListeners.isEmpty()) {
                listenersByTarget.remove(lifecycle);
            }
        }
    }

    public static boolean isNotNull(Object activity) {
        return activity != null;
    }

    public void onDestroy() {
    }
}
