package cn.lorrolix.utils;

/**
 * 空标记
 */
public class EmptyMarker {
}
