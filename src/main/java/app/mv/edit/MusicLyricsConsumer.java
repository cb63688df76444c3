/*
 * Lyrics callback for a panel: it casts the emitted value to a list, sets it as subtitle items and
 * then refreshes the timeline preview.
 */
package app.mv.edit;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicLyricsConsumer implements Consumer {
    public final BrileDexPanel owner;

    public MusicLyricsConsumer(BrileDexPanel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        List items = (List) o;
        owner.setSubtitleItems(items);
        owner.timeline.refreshPreview();
    }
}
