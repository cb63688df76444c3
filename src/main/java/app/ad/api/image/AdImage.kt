package app.ad.api.image

/**
 * An image asset of a loaded ad (icon or picture), wrapped from the platform's own image type.
 */
abstract class AdImage
