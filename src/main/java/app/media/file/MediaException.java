/*
 * An IOException subtype that carries only a message string.
 */
package app.media.file;

import java.io.IOException;

public class MediaException extends IOException {

    public MediaException(String message) {
        super(message);
    }
}
