/*
 * Each test puts a CarouselView into a Robolectric activity, gives it banner image URLs from the
 * test REST server, then drives the paused main looper by hand and checks what the scroll-change
 * and item-click listeners received. Time moves only through idleFor, so paging is checked in
 * exact 3000 ms steps.
 */
package com.kwai.widget.carouselview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.widget.R;
import app.restserver.RestServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The home banner's carousel pages by itself every 3 s, from the last image back to the first, and
 * a tap on the page shown reports that image's index, also on a carousel that may not be swiped.
 */
@RunWith(RobolectricTestRunner.class)
public class CarouselViewTest {

    /** The page that fills the carousel now. */
    private static View shownPage(CarouselView carousel) {
        // Assumes the carousel's first child is its RecyclerView; the page shown is the child
        // whose left edge sits at 0, since pages scrolled away lie to either side.
        RecyclerView list = (RecyclerView) carousel.getChildAt(0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getLeft() == 0) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no page at the left edge");
    }

    @Test
    public void pagesByItselfAndWrapsAround() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarouselView carousel = new CarouselView(activity);
        activity.setContentView(carousel);
        List<Integer> selected = new ArrayList<>();
        List<Integer> clicked = new ArrayList<>();
        carousel.setOnScrollChangeListener(selected::add);
        carousel.setOnItemClickListener(clicked::add);
        // The images are fetched from the server's files path, made by swapping /rest/ for /files/
        // in its base URL.
        String files = RestServer.start().baseUrl().replace("/rest/", "/files/");
        carousel.setImages(List.of(files + "banner_a.png", files + "banner_b.png", files + "banner_c.png"));
        // idle runs only what is due now without moving the clock, so just the first selection,
        // index 0, is reported.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), selected);

        // Three steps of 3000 ms with three images: 0 to 1, 1 to 2, then 2 back to 0.
        for (int step = 0; step < 3; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        }
        assertEquals(List.of(0, 1, 2, 0), selected);

        // A fourth step moves from 0 to 1, so the tap on the page shown reports 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        shownPage(carousel).performClick();
        assertEquals(List.of(1), clicked);
    }

    @Test
    public void emptyBannerListShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CarouselView carousel = new CarouselView(activity);
        activity.setContentView(carousel);
        List<Integer> selected = new ArrayList<>();
        carousel.setOnScrollChangeListener(selected::add);
        // With no images, not even index 0 is reported.
        carousel.setImages(List.of());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), selected);
    }

    @Test
    public void carouselThatMayNotScrollStillReportsATap() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Builds the carousel from attributes with carouse_scrollable set to false.
        AttributeSet fixed = Robolectric.buildAttributeSet().addAttribute(R.attr.carouse_scrollable, "false").build();
        CarouselView carousel = new CarouselView(activity, fixed);
        activity.setContentView(carousel);
        List<Integer> clicked = new ArrayList<>();
        carousel.setOnItemClickListener(clicked::add);
        String files = RestServer.start().baseUrl().replace("/rest/", "/files/");
        carousel.setImages(List.of(files + "banner_a.png", files + "banner_b.png"));
        shadowOf(Looper.getMainLooper()).idle();

        float x = carousel.getWidth() / 2f;
        float y = carousel.getHeight() / 2f;
        // A down and an up at the same centre point, 50 ms apart and with no movement, make a tap
        // rather than a swipe.
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        carousel.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(0), clicked);
    }
}
