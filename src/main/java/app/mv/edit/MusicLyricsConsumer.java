package app.mv.edit;

import d0.a.d0.g;

import java.util.List;

public class MusicLyricsConsumer implements g {
    public final BrileDexPanel owner;

    public MusicLyricsConsumer(BrileDexPanel owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object o) throws Exception {
        // The emitted value must be a List, or this cast throws.
        List items = (List) o;
        owner.setSubtitleItems(items);
        owner.timeline.refreshPreview();
    }
}
