package app.player.autoplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dimens.ViewIds;
import app.launch.HostNetwork;
import app.model2.MvTemplate;
import app.player.PlayTracker;
import app.recycler.ItemViewHolder;
import app.restserver.RestServer;
import app.search.result.SearchResultAdapter;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * In-list tap-to-play: tapping a search result's cover plays its template's video on the shared
 * player and hides the play icon; tapping the picture then pauses it.
 */
@RunWith(RobolectricTestRunner.class)
public class TapToPlayTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.shadowMainLooper().idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    @Test
    public void tappingACoverPlaysItsVideoAndTappingThePicturePauses() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        HostNetwork.connectWifi();
        MvTemplate template = new MvTemplate();
        template.id = 7;
        template.videoUrl = RestServer.start().baseUrl() + "v2/app/download?resourceId=sample_clip.mp4";

        SearchResultAdapter adapter = new SearchResultAdapter();
        adapter.setItems(Collections.singletonList(template));
        RecyclerView list = new RecyclerView(application);
        list.setLayoutManager(new LinearLayoutManager(application));
        list.setAdapter(adapter);
        ItemViewHolder<MvTemplate> holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        View playIcon = holder.itemView.findViewById(app.resources.R.id.play_resume_view);
        assertEquals(View.VISIBLE, playIcon.getVisibility());

        holder.itemView.findViewById(ViewIds.cover_view).performClick();
        waitFor(() -> PlayTracker.INSTANCE.isPlaying());
        assertSame(template, PlayTracker.INSTANCE.data);
        assertEquals(View.INVISIBLE, playIcon.getVisibility());

        holder.itemView.findViewById(app.resources.R.id.play_texture_view).performClick();
        assertFalse(PlayTracker.INSTANCE.isPlaying());
    }
}
