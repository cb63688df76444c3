/*
 * Runnable that, when run, calls MiscUtils.showKeyboard on the stored view with 0.
 */
package app.profile.album;

import android.view.View;

public final class ViewVisibilityTask implements Runnable {
    private final View view;

    @Override
    public final void run() {
        MiscUtils.showKeyboard(view, 0);
    }

    public ViewVisibilityTask(View view) {
        this.view = view;
    }
}
