/*
 * Event carrying whether the effect tip dialog is being shown.
 */
package app.zao.effect.event

data class ZaoEffectStateEvent(val isShow: Boolean)
