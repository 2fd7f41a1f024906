/*
 * Wraps one shared java.util.Random behind a singleton that is created lazily under double-checked
 * locking on a volatile field. It returns bounded, binary and unbounded ints, and random picks
 * from a String array.
 */
package com.garnorio.utils;

import java.util.Random;

public class RandomHelper {
    private Random mRand = new Random();
    private static volatile RandomHelper instance = null;

    private RandomHelper() {

    }


    public static RandomHelper getInstance() {
        if (instance == null) {
            synchronized (RandomHelper.class) {
                if (instance == null) {
                    instance = new RandomHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 返回0~(max-1)的随机数
     *
     * @param max 最大值
     * @return
     */
    public int randomBelow(int max) {
        // max must be positive; zero or a negative value throws IllegalArgumentException.
        return mRand.nextInt(max);
    }

    /**
     * 返回数组中任意元素
     *
     * @param dic 数组
     * @return
     */
    public String randomElement(String[] dic) {
        // An empty array leads to nextInt(0), which throws.
        return dic[getInstance().randomBelow(dic.length)];
    }

    /**
     * 返回0或1
     *
     * @return
     */
    public int randomBinary() {
        return mRand.nextInt(2);
    }

    /**
     * 返回任意int随机数
     *
     * @return
     */
    public int nextRandomInt() {
        return mRand.nextInt();
    }
}
