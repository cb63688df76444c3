// Stand-in for the native editor engine's remux task, bound to the context it was made for.
package com.kwai.video.editorsdk2;

import android.content.Context;

public class RemuxTaskImpl implements RemuxTask {
    public final Context context;

    public RemuxTaskImpl(Context context) {
        this.context = context;
    }
}
