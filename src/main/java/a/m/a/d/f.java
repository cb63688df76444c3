/*
 * Deprecated empty interface; it declares no methods or constants at all.
 */
package a.m.a.d;

@Deprecated
public interface f {}
