package app.home.api;

import static app.launch.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.download.model.DownloadState;
import app.elrerix.download.TemplateDownloader;
import app.model2.MvTemplate;
import app.mv.template.MvConfig;
import app.net.response.PagedResponse;
import app.restserver.RestServer;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The template library list comes from the REST server through the app's own TemplateApi, as
 * RetrofitFactory builds it: only the category's templates, without the ones this app version is
 * too old for, and without pay templates when the app asks to leave them out.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateLibraryTest {

    @Before
    public void setUp() {
        RestServer.start();
        app.launch.HostNetwork.connectWifi();
    }

    @Test
    public void categoryListLeavesOutPayAndTooNewTemplates() {
        PagedResponse<MvTemplate> page = HomeApiProvider.getTemplateApi()
                .getLibraryTemplates(2, MvConfig.INSTANCE.getCode(), 0, 20, true)
                .blockingFirst();

        assertEquals(List.of(1003L), ids(page));
        assertEquals("Happy Birthday", page.getItems().get(0).name);
    }

    @Test
    public void payTemplatesStayWhenNotFiltered() {
        PagedResponse<MvTemplate> page = HomeApiProvider.getTemplateApi()
                .getLibraryTemplates(2, MvConfig.INSTANCE.getCode(), 0, 20, false)
                .blockingFirst();

        assertEquals(List.of(1003L, 1004L), ids(page));
    }

    @Test
    public void aListedTemplatesResourcesDownloadIntoItsFolder() throws Exception {
        MvTemplate template = HomeApiProvider.getTemplateApi()
                .getLibraryTemplates(2, MvConfig.INSTANCE.getCode(), 0, 20, true)
                .blockingFirst().getItems().get(0);

        // The app starts it off the main thread (the template record is read from Room first).
        AtomicReference<DownloadState> done = new AtomicReference<>();
        Observable.defer(() -> new TemplateDownloader().download(template)).subscribeOn(Schedulers.io())
                .subscribe(state -> {
                    if (state.getStatus() == 2) {
                        done.set(state);
                    }
                });
        waitFor("template not downloaded", 30_000, () -> done.get() != null);

        assertTrue(new File(done.get().getFile(), "config.json").isFile());
        assertTrue(new File(done.get().getFile(), "assets.json").isFile());
    }

    private static List<Long> ids(PagedResponse<MvTemplate> page) {
        List<Long> ids = new ArrayList<>();
        for (MvTemplate t : page.getItems()) {
            ids.add(t.id);
        }
        return ids;
    }
}
