/*
 * Serializable pairing of one group info row with its member rows. The group queries set members
 * after constructing it with the info.
 */
package im.group;

import com.kwai.imsdk.internal.entity.KwaiGroupInfo;
import com.kwai.imsdk.internal.entity.KwaiGroupMember;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员关系
 */
public class GroupWithMembers implements Serializable {
    public KwaiGroupInfo groupInfo;
    public List<KwaiGroupMember> members;

    public GroupWithMembers() {
    }

    public GroupWithMembers(KwaiGroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }
}
