/*
 * Event with no fields, so only its type carries meaning.
 */
package app.home.event

class EmptyEvent
