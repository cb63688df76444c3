// Stand-in for the native effect engine's (westeros) face magic controller: only the listener
// type through which the engine reports hints, effect descriptions, group effects and playback
// ends of the effects it runs.
package com.kwai.video.westeros.v2.faceless;

import com.kwai.video.westeros.models.EffectDescription;
import com.kwai.video.westeros.models.EffectHint;
import com.kwai.video.westeros.models.EffectSlot;

public final class FaceMagicController {
    private FaceMagicController() {
    }

    /** Hears what the running effect reports. */
    public interface ElreRixListener {
        void onEffectHintUpdated(EffectHint effectHint);

        void onEffectDescriptionUpdated(EffectDescription effectDescription, EffectSlot effectSlot);

        void onLoadGroupEffect(EffectDescription effectDescription, EffectSlot effectSlot, String path);

        void onEffectPlayCompleted(EffectSlot effectSlot, int times);
    }
}
