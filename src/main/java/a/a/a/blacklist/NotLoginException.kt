/*
 * Marks a page request that failed because no user is logged in.
 */
package a.a.a.blacklist

class NotLoginException : IllegalStateException()
