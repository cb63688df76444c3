/*
 * Callback that hands over a list of loaded groups, and the loaded members together with a string
 * for one group.
 */
package app.im.api2;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.util.List;

public interface GroupCallback {
    void onGroupsLoaded(List<KwaiGroupInfo> list);

    void onMembersLoaded(String str, List<KwaiGroupMember> list);
}
