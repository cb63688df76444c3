/*
 * Item of type -3 that carries only text and no message.
 */
package im.block.item

class TextItem(val text: String) : MessageItem(type = -3, message = null)
