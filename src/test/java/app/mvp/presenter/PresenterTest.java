/*
 * Builds anonymous presenters that log each hook call to one shared list. It nests one presenter
 * as the other's child, binds two models and compares the log, and checks that binding without an
 * attached view throws.
 */
package app.mvp.presenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Presenters written against the bind hooks: children first, the first-bind hook once. */
@RunWith(RobolectricTestRunner.class)
public class PresenterTest {

    /**
     * Parent and child both write here, so the order of entries is the order of hook calls across
     * the whole tree.
     */
    private final List<String> calls = new ArrayList<>();

    private Presenter<String, Object> named(String name) {
        return new Presenter<String, Object>() {
            @Override
            public void onFirstBind(String model, Object context) {
                calls.add(name + " first " + model);
            }

            @Override
            public void onBind2(String model, Object context) {
                calls.add(name + " bind " + model);
            }
        };
    }

    @Test
    public void childrenBindBeforeTheirParentAndTheFirstBindRunsOnce() {
        Presenter<String, Object> parent = named("parent");
        // Index 0 puts the child first among the parent's children.
        parent.addChild(0, named("child"));
        parent.attachView(new View(Robolectric.buildActivity(Activity.class).get()));

        // The first bind logs the child's first and bind hooks, then the parent's. The second bind
        // logs only the bind hooks, child before parent.
        parent.bind("a", new Object());
        parent.bind("b", new Object());

        assertEquals(List.of("child first a", "child bind a", "parent first a", "parent bind a",
                "child bind b", "parent bind b"), calls);
    }

    @Test(expected = IllegalArgumentException.class)
    public void bindingBeforeAViewIsAttachedFails() {
        // No attachView call comes before bind, so it throws IllegalArgumentException.
        named("p").bind("a", new Object());
    }
}
