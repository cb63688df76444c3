/*
 * Empty event class; posting an instance only signals that something happened.
 */
package app.music.event2

class MusicSignalEvent
