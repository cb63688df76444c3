/*
 * Told of conversation rows added or removed, starting at a given position.
 */
package app.im;

import java.util.List;

public interface ListChangeListener {

  void onItemsAdded(int first, List<ConversationRecord> rows);

  void onItemsRemoved(int first, List<ConversationRecord> rows);
}
