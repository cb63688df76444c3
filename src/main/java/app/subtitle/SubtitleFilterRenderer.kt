/*
 * Draws subtitle effects onto video frames as a frame filter. Other threads push configs through
 * setEffectConfigs or change the style through setEffectType. Both recolor the configs under this
 * object's lock and raise the dirty flag. On the next processFrame the render path takes the same
 * lock, releases effects whose config is gone, creates effects for new configs sized to the frame
 * texture, and updates the rest. It then positions and renders every effect at the frame's time.
 */
package app.subtitle

import app.preview.filter.FrameFilter
import com.kwai.video.editorsdk2.ExternalFilterRequest
import org.wysaid.nativePort.CGESubTitleEffect
import org.wysaid.nativePort.CGESubTitleEffect.EffectConfig
import org.wysaid.nativePort.CGESubTitleEffect.EffectType

class SubtitleFilterRenderer : FrameFilter() {

    /**
     * Set by the synchronized setters and cleared by processFrame, which then reconciles effectMap
     * with effectConfigs.
     */
    @Volatile
    var dirty: Boolean = false

    @Volatile
    var enabled: Boolean = true

    /**
     * Keyed by the config objects themselves, so matching goes through their equals; insertion
     * order decides the render order.
     */
    val effectMap = LinkedHashMap<EffectConfig, CGESubTitleEffect>()
    var effectType = EffectType.NONE
        private set
    val effectConfigs = ArrayList<EffectConfig>()

    override fun processFrame(request: ExternalFilterRequest, glRenderer: org.wysaid.common.TextureDrawer, textureIndex: Int) {
        if (!enabled) {
            return
        }
        val src = request.frameData[0]
        // The flag is read before locking, so frames with no change skip the lock.
        if (dirty) synchronized(this) {
            dirty = false
            if (effectConfigs.isEmpty()) {
                effectMap.values.forEach {
                    it.release()
                }
                effectMap.clear()
            } else {
                val iterator = effectMap.entries.iterator()
                while (iterator.hasNext()) {
                    val it = iterator.next()
                    if (!effectConfigs.contains(it.key)) {
                        it.value.release()
                        iterator.remove()
                    }
                }
                effectConfigs.forEach { config ->
                    val effect = effectMap[config]
                    if (effect == null) {
                        // Canvas size is taken from the current source texture only when an effect
                        // is first created.
                        config.canvasWidth = src.textureWidth
                        config.canvasHeight = src.textureHeight
                        val newEffect = CGESubTitleEffect.createWithConfig(config)
                        effectMap[config] = newEffect
                        newEffect.updateConfig(config)
                    } else {
                        effect.updateConfig(config)
                    }
                }
            }
        }
        val textureHeight = request.frameData[0].textureHeight
        effectMap.entries.forEach {
            val effect = it.value
            // Vertical offset example: with a texture 1080 high and an effect 100 high, 540 - 50 -
            // 162 = 328.
            effect.move(0f, (textureHeight / 2 - effect.height() / 2 - textureHeight * 15 / 100).toFloat())
            // The frame position is scaled by 1000 to reach the millisecond scale of the config
            // times.
            effect.updateTo(request.renderPos * 1000)
            effect.render(textureIndex)
        }
    }

    /**
     * The clone shares the same effect instances as this renderer. Its config list is empty, its
     * dirty flag is clear and its type is NONE.
     */
    override fun clone(): FrameFilter {
        val cloned = SubtitleFilterRenderer()
        cloned.enabled = enabled
        cloned.effectMap.putAll(effectMap)
        return cloned
    }

    /**
     * Returns early when the type is unchanged. With no configs only the type is stored, and the
     * next setEffectConfigs applies it.
     */
    @Synchronized
    fun setEffectType(type: EffectType) {
        if (effectType == type) {
            return
        }
        effectType = type
        if (effectConfigs.isEmpty()) {
            return
        }
        applyColors()
        dirty = true
    }

    @Synchronized
    fun setEffectConfigs(configs: List<EffectConfig>) {
        effectConfigs.clear()
        effectConfigs.addAll(configs)
        applyColors()
        dirty = true
    }

    /**
     * Callers here already hold the lock. RANDOM gets its own fixed text and background colors;
     * every other type gets white text on a fully transparent background.
     */
    fun applyColors() {
        effectConfigs.forEach {
            it.type = effectType
            if (effectType == EffectType.RANDOM) {
                it.textColor = "#3a3a3e"
                it.textBackgroundColor = "#ebb406"
            } else {
                it.textColor = "#ffffff"
                it.textBackgroundColor = "#00000000"
            }
        }
    }
}
