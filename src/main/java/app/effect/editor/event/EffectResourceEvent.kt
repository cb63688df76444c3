/*
 * EventBus payload pairing a Mask resource with a file that may be null.
 */
package app.effect.editor.event

import app.mv.mask.model.Mask
import java.io.File

class EffectResourceEvent(
        val resource: Mask,
        val file: File?)
