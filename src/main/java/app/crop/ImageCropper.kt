package app.crop

import a.b0.b.c.a_2

/**
 * Marker type for croppers; it declares no members of its own.
 */
interface ImageCropper : a_2 {
}
