/*
 * Creates an empty HashMap typed as Map, its types inferred by the receiver.
 */
package com.garnorio.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 集合辅助类
 */
public class CollectionUtils {

    /**
     * 创建一个空的Map，键值类型由接收的变量决定
     */
    public static <K, V> Map<K, V> newMap() {
        return new HashMap<>();
    }
}
