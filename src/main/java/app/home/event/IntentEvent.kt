/*
 * Event that carries one Android Intent to its receiver.
 */
package app.home.event

import android.content.Intent

class IntentEvent(val intent: Intent)
