/*
 * Applies lyrics loaded after a music pick: it reloads the timeline subtitles, sets the list as
 * the panel's subtitle items, then refreshes the preview.
 */
package app.mv.edit;

import io.reactivex.functions.Consumer;

import java.util.List;

public class MusicSelectedLyricsConsumer implements Consumer {
    public final MusicPickedConsumer owner;

    public MusicSelectedLyricsConsumer(MusicPickedConsumer owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) throws Exception {
        List items = (List) o;
        owner.owner.timeline.reloadSubtitles();
        owner.owner.setSubtitleItems(items);
        owner.owner.timeline.refreshPreview();
    }
}
