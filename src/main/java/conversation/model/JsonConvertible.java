/*
 * Lets a model render itself as a JSONObject; ConversationUpdate uses it to serialize reminders.
 */
package conversation.model;

import org.json.JSONObject;

public interface JsonConvertible {
   JSONObject toJSONObject();
}
