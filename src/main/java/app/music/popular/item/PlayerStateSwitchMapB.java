/*
 * Works like PlayerStateSwitchMapA, but SUSPEND is 3 and IDLE is 4, so the two tables are not
 * interchangeable. PLAYING is 1 and LOADING is 2.
 */
package app.music.popular.item;

import app.music.model.StatefulMusic;

// Maps player states to switch case indexes.
public final class PlayerStateSwitchMapB {
    /**
     * Sized to the enum's value count; states not assigned below stay 0.
     */
    public static final int[] $SwitchMap$app$music$model$player$PlayerState = new int[StatefulMusic.PlayState.values().length];

    static {
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.PLAYING.ordinal()] = 1;
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.LOADING.ordinal()] = 2;
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.SUSPEND.ordinal()] = 3;
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.IDLE.ordinal()] = 4;
    }
}
