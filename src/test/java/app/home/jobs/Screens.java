package app.home.jobs;

import static app.launch.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What a user sees and taps on the home part's screens: texts in view trees, dialogs and fragments. */
final class Screens {

    private Screens() {
    }

    /** The shown views under root whose text is the given one. */
    static List<View> withText(View root, String text) {
        List<View> out = new ArrayList<>();
        collect(root, text, out);
        return out;
    }

    private static void collect(View v, String text, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the view showing the text, or the nearest clickable view around it. */
    static void tap(View root, String text) {
        View v = withText(root, text).get(0);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Waits until the text shows under root. */
    static void waitForText(String what, View root, String text) throws InterruptedException {
        try {
            waitFor(what, 30_000, () -> !withText(root, text).isEmpty());
        } catch (AssertionError e) {
            throw new AssertionError(what + "; shown: " + texts(root), e);
        }
    }

    /** The texts shown under root. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(String.valueOf(((TextView) v).getText()));
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** The view of the activity's (or a fragment's) shown dialog fragment that holds the view id. */
    static View dialogFragmentView(FragmentActivity activity, int id) {
        return viewWith(activity.getSupportFragmentManager(), id);
    }

    private static View viewWith(FragmentManager fm, int id) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                return f.getView().findViewById(id);
            }
            View inner = viewWith(f.getChildFragmentManager(), id);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The content of the latest dialog shown. */
    static View latestDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    /** The shown dialog fragment of the activity (or of any of its fragments) with the text. */
    static View dialogFragmentWith(FragmentActivity activity, String text) {
        return dialogWith(activity.getSupportFragmentManager(), text);
    }

    private static View dialogWith(FragmentManager fm, String text) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                View v = ((DialogFragment) f).getDialog().getWindow().getDecorView();
                if (!withText(v, text).isEmpty()) {
                    return v;
                }
            }
            View inner = dialogWith(f.getChildFragmentManager(), text);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The next activity the app started, waiting for it. */
    static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        waitFor("no screen started", () -> started[0] != null
                || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    static void clearStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drop what earlier taps started
        }
    }

    static <T extends Activity> Class<T> classOf(Intent intent) throws ClassNotFoundException {
        @SuppressWarnings("unchecked")
        Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return c;
    }
}
