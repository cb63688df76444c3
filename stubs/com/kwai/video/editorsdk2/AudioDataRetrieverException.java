// Stand-in for the native editor engine's audio decode error.
package com.kwai.video.editorsdk2;

public class AudioDataRetrieverException extends Exception {
    public AudioDataRetrieverException(String message) {
        super(message);
    }

    public AudioDataRetrieverException(String message, Throwable cause) {
        super(message, cause);
    }
}
