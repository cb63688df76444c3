/*
 * Abstract handler for a non-null message list and its result code; the code field starts at 0.
 */
package app.im;

import app.media.message.BaseMessage;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * 处理列表消息结果
 */
public abstract class ResultHandler {
  public int code = 0;
  public abstract void handle(int resultCode, @NonNull List<BaseMessage> messages);
}
