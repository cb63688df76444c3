/*
 * Request subtype that adds nothing beyond the key inherited from BaseRequest.
 */
package app.msg.request;

public class NoopRequest extends BaseRequest {
}
