package com.kwai.mv.message.im.conversation.model

import im.block.item.ImUserItem

/**
 * A message row of the chat screen: the message, the user shown with it and whether it was sent
 * by the signed-in user. The same row as [ImUserItem].
 */
typealias MvImMsg = ImUserItem
