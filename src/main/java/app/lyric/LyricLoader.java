/*
 * Turns the lyric lines of one music item that fall inside a time window into display segments
 * with wrapped text. loadLyrics takes the parsed document from the shared cache by music name, or
 * parses the file on subscription and caches it. The map step then runs filterLines to keep lines
 * within the window, and toSegments gives each kept line a start, an end and wrapped text.
 * Segments keep file order and are not sorted.
 */
package app.lyric;

import app.AppContext;
import app.profile.album.MiscUtils;
import app.tempcache.TempCacheDir;
import app.base.slot.Slot;
import app.prefs2.HashUtils;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.braderia.drabelia.bean.Music;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LyricLoader implements Slot<List<LyricLoader.LyricSegment>> {
    public static final int shadowColor = Color.parseColor("#EE000000");
    public Music music;
    public String lyricPath;
    public long startTime;
    public long endTime;
    public File lyricDir;
    public int maxWidth;

    /**
     * One timed lyric span; endTime is the next kept line's start, or the loader's end time for
     * the last one.
     */
    public static class LyricSegment {
        public String text;
        public long endTime;
        public long startTime;

        public int fontSize;
        public StringBuilder wrappedText;

        // Splits the text into the lines a TextView of the given width would show
        public void wrapText(int maxWidth) {
            // A fixed 42 px size replaces any earlier value, so wrapping depends only on the text
            // and maxWidth.
            this.fontSize = 42;
            TextView textview = new TextView(AppContext.getApp());
            textview.setText(this.text);
            textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) this.fontSize);
            textview.setVisibility(View.VISIBLE);
            textview.setTextColor(Color.WHITE);
            textview.setShadowLayer(10.0f, 3.0f, 3.0f, shadowColor);
            textview.setGravity(Gravity.CENTER);
            textview.setMaxWidth(maxWidth);
            textview.setEllipsize(TextUtils.TruncateAt.END);
            // Unspecified measure specs let the width grow up to the max width, so lines break at
            // maxWidth.
            textview.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            textview.layout(0, 0, textview.getMeasuredWidth(), textview.getMeasuredHeight());
            this.wrappedText = new StringBuilder();
            int linescount = textview.getLayout().getLineCount();
            for (int i = 0; i < linescount; i++) {
                int start = textview.getLayout().getLineStart(i);
                int end = textview.getLayout().getLineEnd(i);
                int textLength = this.text == null ? 0 : this.text.length();
                // The clamps keep substring in range, and a null text gives an empty slice for
                // every layout line.
                end=Math.min(end,textLength);
                start=Math.min(start,end);
                this.wrappedText.append(this.text == null ? "" : this.text.substring(start, end));
                // Lines are joined with newlines and no trailing one, e.g. hello world broken
                // after "hello " gives "hello \nworld".
                if (i < linescount - 1) {
                    this.wrappedText.append("\n");
                }
            }
        }
    }

    public LyricLoader(Music music, String lyricPath, long startTime, long endTime, int maxWidth) {
        this.music = music;
        this.lyricPath = lyricPath;
        this.startTime = startTime;
        // The end time is clamped to the track length, e.g. 200000 with a 180000 ms track becomes
        // 180000.
        this.endTime = endTime > ((long) music.mDurationMillis) ? (long) music.mDurationMillis : endTime;
        // One folder per music name, named by the md5 of the name, under the temp cache lyric
        // folder; it is created here if absent.
        this.lyricDir = new File(TempCacheDir.getTempCacheDir().getAbsolutePath() + "/lyric/" + HashUtils.md5Hex(music.mName));
        if (!this.lyricDir.exists()) {
            this.lyricDir.mkdirs();
        }
        this.maxWidth = maxWidth;
    }

    public Observable<List<LyricSegment>> loadLyrics() {
        // No music, no lyric path, or a start not before the end gives an observable that
        // completes with no items.
        if (this.music == null || TextUtils.isEmpty(this.lyricPath) || this.startTime >= this.endTime) {
            return Observable.empty();
        }
        LyricKey key = new LyricKey(this.music.mName, this.lyricPath);
        Observable<LyricDocument> observable;
        // Lookup uses the name alone, so a document cached from another path under the same name
        // is reused.
        if (LyricKey.cache.containsKey(key.name)) {
            observable = Observable.just(LyricKey.cache.get(key.name));
        } else {
            LrcParser parser = new LrcParser(key.path);
            // fromCallable defers reading the file to subscription, and doOnNext caches the result
            // before the map runs.
            observable = Observable.fromCallable(new LyricParseTask(parser)).doOnNext(new LyricCacheConsumer(key));
        }
        return observable.map(new Function<LyricDocument, List<LyricSegment>>() {
            @Override
            public List<LyricSegment> apply(LyricDocument lyricDocument) throws Exception {
                List<LyricLine2> lyricLine2s = LyricLoader.this.filterLines(lyricDocument);
                return LyricLoader.this.toSegments(lyricLine2s);
            }
        });

    }

    public final List<LyricSegment> toSegments(List<LyricLine2> list) {
        List<LyricSegment> arrayList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LyricLine2 lyricLine2 = list.get(i);
            LyricSegment segment = new LyricSegment();
            segment.text = lyricLine2.text;
            segment.startTime = lyricLine2.time;
            // Each segment ends where the next begins; with kept lines at 1000 and 4000 and
            // endTime 6000, segments span 1000-4000 and 4000-6000.
            if (i < list.size() - 1) {
                segment.endTime = list.get(i + 1).time;
            } else {
                segment.endTime = this.endTime;
            }
            segment.wrapText(this.maxWidth);
            arrayList.add(segment);
        }
        return arrayList;
    }

    public List<LyricLine2> filterLines(LyricDocument lyricDocument) {
        List<LyricLine2> arrayList = new ArrayList<>();
        if (MiscUtils.isEmptyObject(lyricDocument.lines)) {
            return arrayList;
        }
        for (int i = 0; i < lyricDocument.lines.size(); i++) {
            LyricLine2 lyricLine2 = lyricDocument.lines.get(i);
            // Both bounds are inclusive, so a last line exactly at endTime becomes a segment that
            // starts and ends at endTime.
            if (lyricLine2.time >= this.startTime && lyricLine2.time <= this.endTime) {
                arrayList.add(lyricLine2);
            }
        }
        return arrayList;
    }


}
