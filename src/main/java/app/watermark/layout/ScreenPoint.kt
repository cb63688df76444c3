/*
 * Holds a position as x and y values, both doubles.
 */
package app.watermark.layout

class ScreenPoint(val x: Double, val y: Double)
