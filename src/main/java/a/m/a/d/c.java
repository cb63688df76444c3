/*
 * Deprecated interface with no members, so implementing it requires nothing.
 */
package a.m.a.d;

@Deprecated
public interface c {}
