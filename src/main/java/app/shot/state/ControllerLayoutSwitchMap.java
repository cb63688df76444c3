/*
 * Holds one int per ShotControllerLayout.State, filled once when the class is initialized.
 */
package app.shot.state;

import com.kwai.mv.shot.widget.ShotControllerLayout;

// Maps ShotControllerLayout.State ordinals to switch case indices.
public final class ControllerLayoutSwitchMap {
    public static final int[] $SwitchMap$com$kwai$mv$shot$widget$ShotControllerLayout$State = new int[ShotControllerLayout.State.values().length];

    static {
        // NORMAL maps to 1 and PAUSE to 2; every other state keeps the array's default of 0.
        $SwitchMap$com$kwai$mv$shot$widget$ShotControllerLayout$State[ShotControllerLayout.State.NORMAL.ordinal()] = 1;
        $SwitchMap$com$kwai$mv$shot$widget$ShotControllerLayout$State[ShotControllerLayout.State.PAUSE.ordinal()] = 2;
    }
}
