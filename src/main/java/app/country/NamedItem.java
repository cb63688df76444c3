/*
 * Contract for list items that expose a non-null display name.
 */
package app.country;

import androidx.annotation.NonNull;

public interface NamedItem {

    @NonNull
    String getName();
}
