/*
 * Copies a Mask's fields into a new Mask and adds mutable inverted and visible flags.
 */
package app.filter.mask

import app.mv.mask.model.Mask

class MaskOptions(mask: Mask, var inverted: Boolean, var visible: Boolean) : Mask(
    mask.id,
    mask.name,
    mask.maskType,
    mask.coverUri,
    mask.resUrl,
    mask.resMd5,
    mask.config,
    mask.align
)
