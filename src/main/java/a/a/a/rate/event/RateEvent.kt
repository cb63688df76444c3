/*
 * EventBus message that asks RateManager to try showing the rating dialog for a trigger.
 */
package a.a.a.rate.event

import app.page.ActionType

class RateEvent (val trigger: ActionType)
