/*
 * Packs two ints into one long, with high in the upper 32 bits.
 */
package app.util3;

import java.util.Random;

public class IntPair {
  public static final Random RANDOM = new Random(System.currentTimeMillis());
  public long value;

  public IntPair(int low, int high) {
    // Masking stops sign extension: low -1 and high 1 give 8589934591.
    long v = low & 0xFFFFFFFFL;
    v = v | (((long)high) << 32);
    value = v;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }
}
