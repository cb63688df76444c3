package app.bus.event

/**
 * Posted on the EventBus to ask AiManager to run the AI recommendation work once now.
 */
class ScheduleAiEvent
