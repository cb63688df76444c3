/*
 * Tests SelectionState over AlbumItem slots: selecting moves the selected flag from one slot to
 * another and posts the newly selected slot on the default EventBus inside a ConfigWrapper, and
 * countValid counts only slots with a non-empty path.
 */
package app.album.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.album.select2.AlbumItem;
import app.album.select2.AlbumType;
import app.mv.common.wrap.ConfigWrapper;

/** The album screen's slots: one is selected at a time, and only filled slots count. */
@RunWith(RobolectricTestRunner.class)
public class SelectionStateTest {

    /**
     * Filled by onEvent only while this instance is registered on the bus.
     */
    private final List<AlbumItem> posted = new ArrayList<>();

    /**
     * Only the path and the selected flag matter to these tests; every other field is zeroed.
     */
    private static AlbumItem slot(String path, boolean selected) {
        return new AlbumItem(path, 0, 0, 0, 0, 0, 0, 0.0, selected, AlbumType.UNKNOWN, 0L, 0L);
    }

    @Subscribe
    public void onEvent(ConfigWrapper wrapper) {
        posted.add(wrapper.getSource());
    }

    @Test
    public void selectingASlotMovesTheMarkAndAnnouncesIt() {
        AlbumItem first = slot("", true);
        AlbumItem second = slot("", false);
        SelectionState state = new SelectionState(Arrays.asList(first, second));
        assertSame(first, state.getSelected());

        // Registered only around select, so the list holds just the events that call posts; the
        // finally unregisters so the process-wide bus keeps no reference to this test.
        EventBus.getDefault().register(this);
        try {
            state.select(second);
        } finally {
            EventBus.getDefault().unregister(this);
        }

        assertFalse(first.getSelected());
        assertTrue(second.getSelected());
        assertSame(second, state.getSelected());
        // Exactly one event, carrying the newly selected slot.
        assertEquals(Arrays.asList(second), posted);
    }

    @Test
    public void onlySlotsWithAPictureCount() {
        AlbumItem filled = slot("/sdcard/DCIM/a.jpg", true);
        AlbumItem empty = slot("", false);
        SelectionState state = new SelectionState(Arrays.asList(filled, empty));

        assertEquals(1, state.countValid());
        // countValid reads the paths at call time, so filling the empty slot after construction
        // raises the count from 1 to 2.
        empty.setPath("/sdcard/DCIM/b.jpg");
        assertEquals(2, state.countValid());
    }
}
