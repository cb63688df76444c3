/*
 * Abstract callback that receives a list of messages with a result code and reason text.
 */
package app.im;

import app.media.message.BaseMessage;

import java.util.List;

/**
 *  会话消息结果回调
 */
public abstract class ListResultCallback implements TypedMarker<List<BaseMessage>> {

    public abstract void onResult(List<BaseMessage> list, int code, String reason);
}
