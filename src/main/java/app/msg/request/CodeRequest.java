/*
 * Request carrying a code; errorCode starts at -999, and no constructor sets it.
 */
package app.msg.request;

public class CodeRequest extends BaseRequest {
    public int code = -1;
    public int errorCode = -999;

    public CodeRequest(int code) {
        this.code = code;
    }
}
