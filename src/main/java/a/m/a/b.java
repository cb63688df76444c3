/*
 * Three gender values; UNKNOWN comes first, so its ordinal is zero.
 */
package a.m.a;

public enum b {
  UNKNOWN, MALE, FEMALE
}
