/*
 * Deprecated interface declaring no members; implementers owe no methods.
 */
package a.m.a.d;

@Deprecated
public interface d {}
