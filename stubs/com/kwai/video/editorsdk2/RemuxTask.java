// Stand-in for the native editor engine's remux (re-container without re-encoding) task handle.
package com.kwai.video.editorsdk2;

public interface RemuxTask {
}
