/*
 * Marker interface with no methods; VisibleHintFragment implements it.
 */
package app.quote.fragment;

public interface Hideable {
}
