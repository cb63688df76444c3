/*
 * Holds, for each PlayState ordinal, the number a switch branches on: PLAYING 1, LOADING 2, IDLE
 * 3, SUSPEND 4.
 */
package app.music.popular.item;

import app.music.model.StatefulMusic;

// Maps player states to switch case indexes.
public final class PlayerStateSwitchMapA {
    /**
     * Sized to the enum's value count, so every ordinal is a valid index. States not assigned
     * below stay 0.
     */
    public static final int[] $SwitchMap$app$music$model$player$PlayerState = new int[StatefulMusic.PlayState.values().length];

    static {
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.PLAYING.ordinal()] = 1;
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.LOADING.ordinal()] = 2;
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.IDLE.ordinal()] = 3;
        $SwitchMap$app$music$model$player$PlayerState[StatefulMusic.PlayState.SUSPEND.ordinal()] = 4;
    }
}
