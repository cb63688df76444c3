// Stand-in for the native editor engine's external filter hook, third form (same calls).
package com.kwai.video.editorsdk2;

public interface ExternalFilterRequestListenerV3 extends ExternalFilterRequestListener {
}
