/*
 * Lyrics callback held by a clip dialog launcher: it casts the emitted value to a list, sets it as
 * the subtitle items on the launcher's panel and refreshes the preview.
 */
package app.mv.edit;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicClipLyricsConsumer implements Consumer {
    public final MusicClipDialogLauncher owner;

    public MusicClipLyricsConsumer(MusicClipDialogLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        List items = (List) o;
        owner.owner.setSubtitleItems(items);
        owner.owner.timeline.refreshPreview();
    }
}
