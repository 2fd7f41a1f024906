/*
 * Returns a new empty HashMap, its types inferred where it is assigned.
 */
package com.garnorio.utils;

import java.util.HashMap;

/**
 * Map辅助类
 */
public class MapUtils {

    /**
     * 创建一个空的HashMap，键值类型由接收的变量决定
     */
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<>();
    }
}
