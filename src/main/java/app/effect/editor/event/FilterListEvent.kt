/*
 * EventBus payload carrying a list of sticker configs as filters.
 */
package app.effect.editor.event

import app.model.sticker.StickerConfig

class FilterListEvent(val filters: ArrayList<StickerConfig>)
