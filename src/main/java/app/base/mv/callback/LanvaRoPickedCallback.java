package app.base.mv.callback;

import androidx.fragment.app.Fragment;

import app.lanvaro.LanvaRoCallback;

import com.kwai.mv.activity.BrileDexActivity;

/**
 * Hears the music-effect (beat) dialog of the edit screen: a picked effect becomes the project's
 * effect and the renderer reloads it; the edit menus hide while the dialog is up.
 */
public class LanvaRoPickedCallback implements LanvaRoCallback {
    public final BrileDexActivity activity;

    public LanvaRoPickedCallback(BrileDexActivity activity) {
        this.activity = activity;
    }

    /**
     * The preview follows the dialog's list scroll by the same vertical offset.
     */
    @Override
    public void onScrollOffset(int x, int y) {
        if (activity.previewContainer != null) {
            activity.previewContainer.setTranslationY(-y);
        }
    }

    @Override
    public void onMusicSelected(String id) {
        activity.editModel.lanvaRoId = id;
        activity.markLanvaRo();
        activity.refreshPreview();
    }

    @Override
    public void onDialogDismissed(Fragment dialog) {
        if (activity.previewContainer != null) {
            activity.previewContainer.setTranslationY(0f);
        }
        activity.setEditMenuVisible(true);
    }

    @Override
    public void onClose() {
        activity.setEditMenuVisible(true);
    }

    @Override
    public void onDialogShown(Fragment fragment) {
        activity.setEditMenuVisible(false);
    }
}
