package com.selderen.utils;

import java.util.concurrent.ThreadLocalRandom;

/**
 * 随机数工具
 */
public class RandomUtils {

    /** len 位随机数（首位非 0，len 最大 18） */
    public static long randomNumber(int len) {
        long min = 1;
        for (int i = 1; i < len; i++) min *= 10;
        return ThreadLocalRandom.current().nextLong(min, min * 10);
    }
}
