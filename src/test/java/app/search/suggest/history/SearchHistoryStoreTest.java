package app.search.suggest.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The search page's history: newest word first, a word searched again moves to the front instead
 * of repeating, blank words are not kept, and only the last ten stay.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryStoreTest {

    @Test
    public void repeatedWordMovesToFrontAndBlankIsIgnored() {
        SearchHistoryStore.INSTANCE.addHistory("birthday");
        SearchHistoryStore.INSTANCE.addHistory("travel");
        SearchHistoryStore.INSTANCE.addHistory("  ");
        SearchHistoryStore.INSTANCE.addHistory("birthday");

        List<String> history = SearchHistoryStore.INSTANCE.loadHistory();
        assertEquals(Arrays.asList("birthday", "travel"), history.subList(0, 2));
        assertEquals(1, Collections.frequency(history, "birthday"));
        assertFalse(history.contains("  "));
    }

    @Test
    public void keepsTheLastTenWords() {
        List<String> expected = new ArrayList<>();
        for (int i = 1; i <= 11; i++) {
            SearchHistoryStore.INSTANCE.addHistory("word" + i);
            expected.add(0, "word" + i);
        }

        assertEquals(expected.subList(0, 10), SearchHistoryStore.INSTANCE.loadHistory());
    }
}
