/*
 * Shows and hides TextEffectFragment on a minimal BaseActivity that has the panel's container. It
 * checks that each show registers one back-press listener on the screen and each hide removes it.
 * The cycle runs twice, so a listener left over from the first round would show up in the counts
 * of the second.
 */
package app.texteffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.BaseActivity;
import app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.wysaid.nativePort.CGESubTitleEffect;

/** The text effect panel on a screen that hosts it. */
@RunWith(RobolectricTestRunner.class)
public class TextEffectFragmentTest {

    /** A screen with the panel's container, as the editor screens have. */
    public static class EditScreen extends BaseActivity {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            // The panel is shown into the view with this id, so the screen must have it before
            // show is called.
            container.setId(R.id.text_effect_container);
            setContentView(container);
        }

        @Override
        public String getPageName() {
            // A fixed page name that the test never checks.
            return "EDIT";
        }
    }

    /** Opening and closing the panel twice leaves the screen with no back-press handler of it. */
    @Test
    public void closedPanelLeavesNoBackPressHandler() {
        EditScreen screen = Robolectric.buildActivity(EditScreen.class).setup().get();
        // The listener does nothing, because the test counts back-press handlers only.
        TextEffectFragment.TextEffectListener listener = new TextEffectFragment.TextEffectListener() {
            @Override
            public void onEffectSelected(@NonNull CGESubTitleEffect.EffectType effectType) {
            }
        };
        for (int round = 0; round < 2; round++) {
            TextEffectFragment.Companion.show(screen, listener);
            // Show and hide take effect only after the main looper runs, so it is idled before
            // each count.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, screen.getBackPressListeners().size());
            TextEffectFragment.Companion.hide(screen);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, screen.getBackPressListeners().size());
        }
    }
}
