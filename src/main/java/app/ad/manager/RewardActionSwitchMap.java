/*
 * Gives each listed RewardAction a fixed case number from 1 to 15, in the order of the static
 * block, so code can switch on the int looked up by ordinal instead of on the enum itself.
 * Constants not listed read 0, which matches none of these numbers.
 */
package app.ad.manager;

public final class RewardActionSwitchMap {

    /**
     * The array is sized by values().length, so every constant's ordinal is a valid index. For
     * example, if NATIVE had ordinal 7, slot 7 would hold 5.
     */
    public static final int[] $SwitchMap$app$core$main$play$action$RewardAction = new int[app.core.main.play.action.RewardAction.values().length];

    static {
        // The numbers follow this block's order, not the enum's ordinals, so reordering the enum
        // keeps each action's case number unchanged.
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_HOME_START_MAKING.ordinal()] = 1;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_LIBRARY_START_MAKING.ordinal()] = 2;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_SEARCH_START_MAKING.ordinal()] = 3;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_FAVORITE_START_MAKING.ordinal()] = 4;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.NATIVE.ordinal()] = 5;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.INTERSTITIAL_EXPORT.ordinal()] = 6;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.INTERSTITIAL_SAVE_LOCAL.ordinal()] = 7;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_SAVE_LOCAL.ordinal()] = 8;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.INTERSTITIAL_SAVE_PUBLISH_CLOUD.ordinal()] = 9;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_SAVE_PUBLISH_CLOUD.ordinal()] = 10;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.BANNER_PHOTO_SELECTOR.ordinal()] = 11;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_WATERMARK.ordinal()] = 12;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_BEATS.ordinal()] = 13;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_MASK.ordinal()] = 14;
        $SwitchMap$app$core$main$play$action$RewardAction[app.core.main.play.action.RewardAction.REWARD_MUSIC.ordinal()] = 15;
    }
}
