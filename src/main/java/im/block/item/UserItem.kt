/*
 * Item of type -2 that carries only a user id and no message.
 */
package im.block.item

class UserItem(val userId: Long) : MessageItem(type = -2, message = null)
