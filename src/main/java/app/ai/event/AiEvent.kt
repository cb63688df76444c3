/*
 * Empty class with no fields, used as a marker type that carries no data.
 */
package app.ai.event

class AiEvent
