/*
 * Minimal view of a conversation: its target, target type and category.
 */
package app.im;

/**
 * 会话简洁信息接口
 */
public interface ConversationSummary {
  String getTarget();

  int getTargetType();

  int getCategoryId();
}
