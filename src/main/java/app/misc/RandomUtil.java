package app.misc;

import java.util.Random;

/** 随机工具类 */
public class RandomUtil {
    public static final Random random = new Random();

    /**
     * 返回闭区间的随机整数 包含from到to
     * @param from 开始距离
     * @param to 结束距离
     * @return 随机数
     */
    public static int randomInRange(int from, int to) {
        if (from >= to) {
            return from;
        }
        return random.nextInt(to - from + 1) + from;
    }
}
