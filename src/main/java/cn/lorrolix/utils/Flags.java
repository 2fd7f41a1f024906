/*
 * Integer mode constants; several share a value, for example MODE_1, MODE_2 and MODE_7 all equal
 * 1.
 */
package cn.lorrolix.utils;

/**
 * 标志 定数
 */
public interface Flags
{
    int MODE_1 = 1;

    int MODE_2 = 1;

    int MODE_3 = 2;

    int MODE_4 = 3;

    int MODE_5 = 2;

    int MODE_6 = 3;

    int MODE_7 = 1;

    int MODE_8 = 4;

    int MODE_9=2;

}
