package app.mv.template.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import app.template.callback.TemplateMarker;
import app.template.resource.TemplateResource;

import java.util.Arrays;
import java.util.concurrent.Executors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Downloaded templates are kept in template_record: saved, re-stamped, JSON rewritten, removed. */
@RunWith(RobolectricTestRunner.class)
public class TemplateDatabaseTest {

    @Test
    public void recordsAreSavedUpdatedAndDeleted() throws Exception {
        // Room refuses the main thread; the app reaches the table from its IO scheduler.
        Executors.newSingleThreadExecutor().submit(() -> {
            check();
            return null;
        }).get();
    }

    private static void check() {
        TemplateMarker dao = TemplateDatabaseHolder.INSTANCE.getDatabase().getTemplateDao();

        dao.insert(new TemplateResource(7L, "md5", "/cover.png", "{\"relation\":0}", 100L));
        dao.insert(new TemplateResource(8L, null, null, null, 50L));
        dao.updateTemplateJson(7L, "{\"relation\":2}");
        TemplateResource seven = dao.getById(7L);
        assertEquals("{\"relation\":2}", seven.templateJsonString);
        assertEquals("md5", seven.zipMd5);

        seven.lastUseTimestamp = 10L;
        dao.update(seven);
        assertEquals(Arrays.asList(7L, 8L), Arrays.asList(
                dao.getAllOrderedByTimestamp().get(0).id, dao.getAllOrderedByTimestamp().get(1).id));

        dao.deleteByIds(Arrays.asList(7L));
        assertNull(dao.getById(7L));
        assertNotNull(dao.getById(8L)); // other tests may leave their templates' rows
        dao.deleteByIds(Arrays.asList(8L)); // the table outlives the test; the gallery lists it
    }
}
