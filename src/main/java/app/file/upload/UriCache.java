/*
 * Shared in-memory map from a key made by MessageListUtils.buildKey to a Uri. The three-argument
 * putUri appends the target to the key, so one message can hold a separate Uri for each target. A
 * later put with the same key replaces the earlier Uri.
 */
package app.file.upload;

import android.net.Uri;

import app.media.message.BaseMessage;

import java.util.HashMap;
import java.util.Map;

// 以消息为键缓存原始 uri
public class UriCache {
	public final static UriCache INSTANCE = new UriCache();
	public final Map<String, Uri> uriMap = new HashMap<>();

	public void putUri(BaseMessage msg, Uri uri) {
		String oldKey = MessageListUtils.buildKey(msg);
		uriMap.put(oldKey, uri);
	}

    public void putUri(BaseMessage msg, String target, Uri uri) {
        String oldKey = MessageListUtils.buildKey(msg) + target;
        uriMap.put(oldKey, uri);
    }
}
