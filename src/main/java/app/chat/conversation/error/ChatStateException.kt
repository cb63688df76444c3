package app.chat.conversation.error

/**
 * The chat list cannot load because no user is signed in.
 */
class ChatStateException : IllegalStateException("not signed in")
