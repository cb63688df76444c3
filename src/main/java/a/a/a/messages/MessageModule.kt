package a.a.a.messages

import app.service.ServiceHolder

/**
 * The message module as a service: other screens reach the message center and chats through it.
 */
interface MessageModule : ServiceHolder
