// Stand-in for the native editor engine's answer from an external filter for one frame request.
package com.kwai.video.editorsdk2;

public class ExternalFilterResult {
}
