/*
 * Request carrying a text string and an integer flags value, both set by the constructor.
 */
package app.msg.request;

public class ReplyRequest extends BaseRequest {
    public String text;
    public int flags;

    public ReplyRequest(String text, int flags) {
        this.text = text;
        this.flags = flags;
    }
}
