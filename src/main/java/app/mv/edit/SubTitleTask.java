/*
 * Rebuilds the timeline's subtitle configs as new copies that take the panel's effect type and are
 * then styled by applyEffectStyle, and stores the new list back on the timeline. A null or empty
 * list is left untouched.
 */
package app.mv.edit;

import app.SafeRunnable;

import java.util.ArrayList;

import org.wysaid.nativePort.CGESubTitleEffect;

public class SubTitleTask extends SafeRunnable {
    public final BrileDexPanel editor;

    public SubTitleTask(BrileDexPanel editor) {
        this.editor = editor;
    }

    @Override
    public void execute() throws Throwable {
        if (editor.timeline.getSubtitleConfigs() == null || editor.timeline.getSubtitleConfigs().isEmpty()) {
            return;
        }
        ArrayList<CGESubTitleEffect.EffectConfig> configs = new ArrayList<>();
        for (CGESubTitleEffect.EffectConfig config : editor.timeline.getSubtitleConfigs()) {
            // Text, font, size, canvas and timing fields are copied; the type comes from the
            // panel, not from the original config.
            CGESubTitleEffect.EffectConfig effectConfig = new CGESubTitleEffect.EffectConfig();
            effectConfig.text = config.text;
            effectConfig.assetDir = config.assetDir;
            effectConfig.textFont = config.textFont;
            effectConfig.fakeBoldText = config.fakeBoldText;
            effectConfig.textSize = config.textSize;
            effectConfig.type = editor.effectType;
            effectConfig.canvasWidth = config.canvasWidth;
            effectConfig.canvasHeight = config.canvasHeight;
            effectConfig.startTime = config.startTime;
            effectConfig.duration = config.duration;
            effectConfig.fadeInTime = config.fadeInTime;
            effectConfig.fadeOutTime = config.fadeOutTime;
            editor.applyEffectStyle(effectConfig, effectConfig.type);
            configs.add(effectConfig);
        }
        // The timeline receives the new copies, not the original configs.
        editor.timeline.setSubtitleConfigs(configs);
    }
}
