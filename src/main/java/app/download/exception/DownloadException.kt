/*
 * Declares an unchecked exception type that carries no message or cause.
 */
package app.download.exception

class DownloadException : RuntimeException()
