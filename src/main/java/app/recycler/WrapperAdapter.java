/*
 * Marker interface with no methods; HeaderFooterAdapter implements it.
 */
package app.recycler;

public interface WrapperAdapter {
}
