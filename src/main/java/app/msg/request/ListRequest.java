/*
 * Request with a limit and user ids; setUserIds wraps the varargs array with Arrays.asList, which
 * gives a fixed-size list.
 */
package app.msg.request;

import java.util.Arrays;
import java.util.List;

public class ListRequest extends BaseRequest {
    public int limit;
    public List<String> userIds;

    public ListRequest(int limit) {
        this.limit = limit;
    }

    public void setUserIds(String... ids) {
        this.userIds = Arrays.asList(ids);
    }
}
