/*
 * EventBus payload carrying the MaskOptions for an effect.
 */
package app.effect.editor.event

import app.filter.mask.MaskOptions

class EffectInfoEvent(val info: MaskOptions)
