package app.mv.edit;

import d0.a.d0.g;

import java.util.List;

public class MusicSelectedLyricsConsumer implements g {
    public final MusicPickedConsumer owner;

    public MusicSelectedLyricsConsumer(MusicPickedConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) throws Exception {
        List items = (List) o;
        // Playback stops before the subtitles are swapped, because a new track was just picked.
        owner.owner.timeline.stop();
        owner.owner.setSubtitleItems(items);
        owner.owner.timeline.refreshPreview();
    }
}
