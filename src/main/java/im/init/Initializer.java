/*
 * One-step setup contract: implementations configure components from the given Context.
 */
package im.init;

import android.content.Context;

public interface Initializer {
    void initialize(Context context);
}
