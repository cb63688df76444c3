package app.mv.edit;

import d0.a.d0.g;

import java.util.List;

/**
 * Same as MusicLyricsConsumer, but reaches the panel through the launcher's owner.
 */
public class MusicClipLyricsConsumer implements g {
    public final MusicClipDialogLauncher owner;

    public MusicClipLyricsConsumer(MusicClipDialogLauncher owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) throws Exception {
        List items = (List) o;
        owner.owner.setSubtitleItems(items);
        owner.owner.timeline.refreshPreview();
    }
}
