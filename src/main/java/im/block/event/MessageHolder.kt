/*
 * Holds a single MessageItem and adds no other state.
 */
package im.block.event

import im.block.item.MessageItem

class MessageHolder(val item: MessageItem)
