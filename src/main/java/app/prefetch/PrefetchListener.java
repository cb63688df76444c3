/*
 * Empty interface that PrefetchResultCallback and SparseArrayTask cast to PrefetchEventHandler
 * before notifying it.
 */
package app.prefetch;

public interface PrefetchListener{


}
