/*
 * Random sampling: roll passes always when ratio is 1 or more, otherwise with probability ratio,
 * and never when ratio is zero or negative.
 */
package app.util3;

import java.util.Random;

/**
 * 采样
 */
public final class Sampler {

  public static final Random RANDOM = new Random(System.currentTimeMillis());

  public static boolean roll(float ratio) {
    return ratio >= 1 || RANDOM.nextFloat() < ratio;
  }
}
