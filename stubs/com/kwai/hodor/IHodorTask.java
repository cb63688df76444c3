// Stand-in for the vendor download scheduler's task handle (Hodor, native, not served by any
// registry).
package com.kwai.hodor;

public interface IHodorTask {
    /** The cache key the task fetches under. */
    String getKey();
}
