/*
 * Holder of three strings, each set once in the constructor; any of them may be null.
 */
package app.im;

/**
 * 三个字符串的组合
 */
public class StringTriple {
  public final String first;

  public final String second;

  public final String third;

  public StringTriple(String first, String second, String third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }
}
