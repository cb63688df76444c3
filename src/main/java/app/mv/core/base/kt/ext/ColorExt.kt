@file:JvmName("ColorExt")

package app.mv.core.base.kt.ext

import android.animation.ArgbEvaluator

/** The colour [fraction] of the way from [startColor] to [endColor], blended per ARGB channel. */
fun evaluateColor(fraction: Float, startColor: Int, endColor: Int): Int =
    ArgbEvaluator().evaluate(fraction, startColor, endColor) as Int
