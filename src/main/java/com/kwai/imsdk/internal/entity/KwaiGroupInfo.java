/*
 * Carries a group's profile and settings as public fields with plain getters and setters, and
 * moves them between processes as an Android Parcelable. writeToParcel and the Parcel constructor
 * walk the fields in one fixed order, which the two must keep in step. That order puts a presence
 * byte before each nullable Long, a single byte for each boolean and string lists for the list
 * fields. equals and hashCode key on groupId alone when it is set, so two instances for one group
 * with different details compare equal and a HashSet keeps one of them. The long constructor fills
 * every field except appId and memberStatus.
 */
package com.kwai.imsdk.internal.entity;

import app.im.db.Location2;

import android.os.Parcel;
import android.os.Parcelable;

import com.kwai.imsdk.group.GroupLabel;

import java.io.Serializable;
import java.util.List;

public class KwaiGroupInfo implements Serializable, Parcelable {
    public String groupId;
    public int memberCount;
    public String name;
    public String avatarUrl;
    /**
     * The non-zero defaults of type, mode, role and acceptMode hold only after the no-argument
     * constructor; the Parcel constructor and the long constructor overwrite them.
     */
    public int type = 1;
    public String owner;
    public int maxMembers;
    public int mode = 4;
    public int role = 1;
    public int joinLimit;
    public int status;
    /** The app the group belongs to and this user's membership state in it, as the server reports them. */
    public int appId;
    public int memberStatus;
    public int level;
    public int memberLimit;
    /**
     * Boxed so that an unset time can be null; the parcel format records that null with a presence
     * byte, as it does for updateTime and lastSeq.
     */
    public Long createTime;
    public Long updateTime;
    public String notice;
    public boolean recommended;
    public boolean muted = false;
    public boolean pinned = false;
    public String remark;
    public int revision;
    public Long lastSeq;
    public String nickname;
    public String backgroundUrl;
    public String category;
    public String tag;
    public String displayId;
    public String qrCode;
    public String bulletin;
    public String inviteUrl;
    public String title;
    public String subtitle;
    public int acceptMode = 1;
    public boolean inviteEnabled = false;

    /**
     * These lists are stored by reference: setters keep the caller's list and getters return it
     * without copying, so later changes on either side show through.
     */
    public List<String> admins;

    public List<String> managers;

    public List<String> labels;

    public List<String> mutedMembers;

    /**
     * Exposed through getTypeList and setTypeList rather than under this field's name.
     */
    public List<Integer> typeListInts;

    public List<GroupLabel> groupLabels;

    /**
     * writeToParcel does not write this field or typeListInts, so both are null on a copy rebuilt
     * from a parcel.
     */
    public Location2 permissions;

    /**
     * Leaves every field at its declared default. Strings, boxed times, lists and permissions are
     * null, numbers are 0 apart from type, mode, role and acceptMode, and booleans are false.
     */
    public KwaiGroupInfo() {

    }

    public String getTitle() {
        return title;
    }

    public String getDisplayId() {
        return displayId;
    }

    public String getGroupId() {
        return groupId;
    }

    public List<GroupLabel> getGroupLabels() {
        return groupLabels;
    }

    public String getName() {
        return name;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getBulletin() {
        return bulletin;
    }

    public String getCategory() {
        return category;
    }

    public int getType() {
        return type;
    }

    public int getMode() {
        return mode;
    }

    public String getTag() {
        return tag;
    }

    public int getJoinLimit() {
        return joinLimit;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isInviteEnabled() {
        return inviteEnabled;
    }

    public int getMaxMembers() {
        return maxMembers;
    }

    /**
     * Boxed, so this may return null, and unboxing the result into a long without a check would
     * throw.
     */
    public Long getLastSeq() {
        return lastSeq;
    }

    public List<String> getManagers() {
        return managers;
    }

    public Long getUpdateTime() {
        return updateTime;
    }

    public Location2 getPermissions() {
        return permissions;
    }

    public List<String> getLabels() {
        return labels;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getLevel() {
        return level;
    }

    public int getMemberLimit() {
        return memberLimit;
    }

    public int getStatus() {
        return status;
    }

    public int getAcceptMode() {
        return acceptMode;
    }

    public List<Integer> getTypeList() {
        return typeListInts;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public String getNotice() {
        return notice;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isPinned() {
        return pinned;
    }

    /**
     * Returns the owner field, holding whatever value setOwner or a constructor stored.
     */
    public String getOwnerName() {
        return owner;
    }

    public List<String> getAdmins() {
        return admins;
    }

    public void setRevision(int revision) {
        this.revision = revision;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getRevision() {
        return revision;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMaxMembers(int maxMembers) {
        this.maxMembers = maxMembers;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setJoinLimit(int joinLimit) {
        this.joinLimit = joinLimit;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setMemberLimit(int memberLimit) {
        this.memberLimit = memberLimit;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setAcceptMode(int acceptMode) {
        this.acceptMode = acceptMode;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRole() {
        return role;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public void setMutedMembers(List<String> mutedMembers) {
        this.mutedMembers = mutedMembers;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public List<String> getMutedMembers() {
        return mutedMembers;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setLastSeq(Long lastSeq) {
        this.lastSeq = lastSeq;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setInviteEnabled(boolean inviteEnabled) {
        this.inviteEnabled = inviteEnabled;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setUpdateTime(Long updateTime) {
        this.updateTime = updateTime;
    }

    public void setManagers(List<String> managers) {
        this.managers = managers;
    }

    public void setTypeList(List<Integer> typeListInts) {
        this.typeListInts = typeListInts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPermissions(Location2 permissions) {
        this.permissions = permissions;
    }

    public void setAdmins(List<String> admins) {
        this.admins = admins;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isRecommended() {
        return this.recommended;
    }

    public void setGroupLabels(List<GroupLabel> groupLabels) {
        this.groupLabels = groupLabels;
    }

    @Override
    public boolean equals(Object object) {
        // Any other type falls through to Object.equals, which is true only for the same
        // reference.
        if (object instanceof KwaiGroupInfo) {
            KwaiGroupInfo groupInfo = (KwaiGroupInfo) object;
            // With a groupId set, equality is by id alone: two objects for group g1 with different
            // names are equal. With a null groupId only the same instance matches.
            return groupId != null ? groupId.equals(groupInfo.groupId) : groupInfo == this;
        }
        return super.equals(object);
    }

    /**
     * Hashes by groupId when it is non-null, in step with equals. A null groupId falls
     * back to the identity hash.
     */
    @Override
    public int hashCode() {
        if (groupId != null) {
            return groupId.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format that the Parcel constructor reads back. A field moved or
        // added on one side shifts every later read on the other.
        dest.writeString(this.groupId);
        dest.writeInt(this.memberCount);
        dest.writeString(this.name);
        dest.writeString(this.avatarUrl);
        dest.writeInt(this.type);
        dest.writeString(this.owner);
        dest.writeInt(this.maxMembers);
        dest.writeInt(this.joinLimit);
        // A nullable Long is written as a flag byte, 0 for null or 1 followed by the value. So a
        // createTime of 1000 takes one byte plus eight, while null takes one byte.
        if (this.createTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.createTime);
        }
        if (this.updateTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.updateTime);
        }
        dest.writeInt(this.mode);
        dest.writeInt(this.role);
        dest.writeInt(this.status);
        dest.writeInt(this.memberLimit);
        dest.writeInt(this.level);
        dest.writeString(this.notice);
        // Booleans are single bytes, 1 for true and 0 for false.
        dest.writeByte((byte) (recommended ? 1 : 0));
        dest.writeByte((byte) (this.muted ? 1 : 0));
        dest.writeByte((byte) (this.pinned ? 1 : 0));
        dest.writeString(this.remark);
        dest.writeInt(this.revision);
        if (this.lastSeq == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.lastSeq);
        }
        dest.writeString(this.nickname);
        dest.writeString(this.backgroundUrl);
        dest.writeString(this.category);
        dest.writeString(this.tag);
        dest.writeString(this.displayId);
        dest.writeString(this.qrCode);
        dest.writeString(this.bulletin);
        dest.writeString(this.inviteUrl);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.acceptMode);
        dest.writeByte((byte) (this.inviteEnabled ? 1 : 0));
        // writeStringList marks a null list, and createStringArrayList returns null for that mark,
        // so a null list stays null across the parcel.
        dest.writeStringList(this.admins);
        dest.writeStringList(this.managers);
        dest.writeStringList(this.mutedMembers);
        dest.writeStringList(this.labels);
        // Each label is written through its own Parcelable code and read back through
        // GroupLabel.CREATOR.
        dest.writeTypedList(this.groupLabels);
        // appId and memberStatus come last, and the constructor reads them last too.
        dest.writeInt(this.appId);
        dest.writeInt(this.memberStatus);
    }

    /**
     * Must read in the exact order that writeToParcel wrote. permissions and typeListInts are not
     * read, so they stay null.
     */
    public KwaiGroupInfo(Parcel in) {
        this.groupId = in.readString();
        this.memberCount = in.readInt();
        this.name = in.readString();
        this.avatarUrl = in.readString();
        this.type = in.readInt();
        this.owner = in.readString();
        this.maxMembers = in.readInt();
        this.joinLimit = in.readInt();
        // A 0 flag means the writer saw null and wrote no long, so no value is read here.
        if (in.readByte() == 0) {
            this.createTime = null;
        } else {
            this.createTime = in.readLong();
        }
        if (in.readByte() == 0) {
            this.updateTime = null;
        } else {
            this.updateTime = in.readLong();
        }
        this.mode = in.readInt();
        this.role = in.readInt();
        this.status = in.readInt();
        this.memberLimit = in.readInt();
        this.level = in.readInt();
        this.notice = in.readString();
        // Any non-zero byte reads as true.
        this.recommended = in.readByte() != 0;
        this.muted = in.readByte() != 0;
        this.pinned = in.readByte() != 0;
        this.remark = in.readString();
        this.revision = in.readInt();
        if (in.readByte() == 0) {
            this.lastSeq = null;
        } else {
            this.lastSeq = in.readLong();
        }
        this.nickname = in.readString();
        this.backgroundUrl = in.readString();
        this.category = in.readString();
        this.tag = in.readString();
        this.displayId = in.readString();
        this.qrCode = in.readString();
        this.bulletin = in.readString();
        this.inviteUrl = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.acceptMode = in.readInt();
        this.inviteEnabled = in.readByte() != 0;
        // Each list comes back as a new ArrayList rather than the list object the writer held.
        this.admins = in.createStringArrayList();
        this.managers = in.createStringArrayList();
        this.mutedMembers = in.createStringArrayList();
        this.labels = in.createStringArrayList();
        this.groupLabels = in.createTypedArrayList(GroupLabel.CREATOR);
        this.appId = in.readInt();
        this.memberStatus = in.readInt();
    }

    /**
     * Android uses this, as does createTypedArrayList, to rebuild instances through the Parcel
     * constructor.
     */
    public static final Creator<KwaiGroupInfo> CREATOR = new Creator<KwaiGroupInfo>() {
        @Override
        public KwaiGroupInfo createFromParcel(Parcel source) {
            return new KwaiGroupInfo(source);
        }

        @Override
        public KwaiGroupInfo[] newArray(int size) {
            return new KwaiGroupInfo[size];
        }
    };

    /**
     * Assigns each argument to the field of the same name, including permissions and typeListInts,
     * and keeps list references without copying. appId and memberStatus are not parameters, so
     * they stay 0.
     */
    public KwaiGroupInfo(String groupId, int memberCount, String name, String avatarUrl, int type, String owner, int maxMembers, int joinLimit, Long createTime, Long updateTime, int mode, int role, int status, int memberLimit, int level, String notice, boolean recommended, boolean muted, boolean pinned, String remark, int revision, Long lastSeq, String nickname, String backgroundUrl, String category, String tag, String displayId, String qrCode, String bulletin, String inviteUrl, String title, String subtitle, Location2 permissions, int acceptMode, boolean inviteEnabled, List<String> admins, List<String> managers, List<String> mutedMembers, List<Integer> typeListInts, List<String> labels, List<GroupLabel> groupLabels) {
        this.groupId = groupId;
        this.memberCount = memberCount;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.type = type;
        this.owner = owner;
        this.maxMembers = maxMembers;
        this.joinLimit = joinLimit;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.mode = mode;
        this.role = role;
        this.status = status;
        this.memberLimit = memberLimit;
        this.level = level;
        this.notice = notice;
        this.recommended = recommended;
        this.muted = muted;
        this.pinned = pinned;
        this.remark = remark;
        this.revision = revision;
        this.lastSeq = lastSeq;
        this.nickname = nickname;
        this.backgroundUrl = backgroundUrl;
        this.category = category;
        this.tag = tag;
        this.displayId = displayId;
        this.qrCode = qrCode;
        this.bulletin = bulletin;
        this.inviteUrl = inviteUrl;
        this.title = title;
        this.subtitle = subtitle;
        this.permissions = permissions;
        this.acceptMode = acceptMode;
        this.inviteEnabled = inviteEnabled;
        this.admins = admins;
        this.managers = managers;
        this.mutedMembers = mutedMembers;
        this.typeListInts = typeListInts;
        this.labels = labels;
        this.groupLabels = groupLabels;
    }
}
