package app.elrerix

/**
 * The opener of the face magic dialog. The dialog reaches the camera screen that opened it through
 * this (the shot screen passes a MagicEmotionCallback).
 */
interface ElreRixCallback
