/*
 * Callback given an accepted notice's image URL, title and content.
 */
package im.callback;

public interface NoticeAcceptListener {

    void onNoticeAccept(String imageUrl, String title, String content);
}
