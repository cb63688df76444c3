/*
 * Empty generic marker interface with one type parameter and no members.
 */
package app.base.slot;

public interface Slot<T> {
}
