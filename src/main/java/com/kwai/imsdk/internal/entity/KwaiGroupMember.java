/*
 * Records one user's membership in a group: status, names, level, role, a blocked flag and several
 * optional times, with plain getters and setters. It is Parcelable, and writeToParcel and the
 * Parcel constructor share one field order in which every nullable Long is preceded by a presence
 * byte. Equality and hashing use userId and nickname together, not groupId.
 */
package com.kwai.imsdk.internal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;

import androidx.annotation.NonNull;

public class KwaiGroupMember implements Serializable, Parcelable {
    /**
     * The no-argument constructor leaves this null until setGroupId is called.
     */
    @NonNull
    public String groupId;
    public String userId;
    public int status;
    public String nickname;
    public String alias;
    /**
     * Times are boxed so that null can stand for unset, and each time has its own presence byte in
     * the parcel.
     */
    public Long joinTime;
    public int level;
    public String remark;
    public boolean blocked = false;
    public Long muteEndTime;
    public Long lastActiveTime;
    public Long expireTime;
    /**
     * Defaults to 1 only after the no-argument constructor; the other two constructors overwrite
     * it.
     */
    public int role = 1;

    public KwaiGroupMember() {

    }

    public Long getExpireTime() {
        return expireTime;
    }

    public int getLevel() {
        return level;
    }

    public Long getLastActiveTime() {
        return lastActiveTime;
    }

    public String getNickname() {
        return nickname;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setJoinTime(Long joinTime) {
        this.joinTime = joinTime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof KwaiGroupMember) {
            KwaiGroupMember o = (KwaiGroupMember) object;
            // A member equals itself, or another member with the same non-null userId and the same
            // non-null nickname. groupId is ignored, so one user with one nickname in two groups
            // compares equal, while a null nickname makes two distinct objects unequal.
            return this == o || (userId != null && userId.equals(o.userId) && nickname != null && nickname.equals(o.nickname));
        }
        return super.equals(object);
    }

    /**
     * Hashes the userId and nickname pair only when both are non-null, in line with equals;
     * otherwise the identity hash is used.
     */
    @Override
    public int hashCode() {
        if (userId != null && nickname != null) {
            // Arrays.hashCode combines the pair as 31 * (31 + userId hash) + nickname hash, the
            // same value that a two-element List of these strings gives.
            return Arrays.hashCode(new String[]{userId, nickname});
        }
        return super.hashCode();
    }

    public String getRemark() {
        return remark;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor read for read, since the parcel carries no
        // field names.
        dest.writeString(this.groupId);
        dest.writeString(this.userId);
        dest.writeInt(this.status);
        dest.writeString(this.nickname);
        dest.writeString(this.alias);
        // A 0 marks a null joinTime with no long following, and a 1 is followed by the value.
        // muteEndTime, lastActiveTime and expireTime use the same scheme.
        if (this.joinTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.joinTime);
        }
        dest.writeInt(this.level);
        dest.writeString(this.remark);
        dest.writeByte((byte) (this.blocked ? 1 : 0));
        if (this.muteEndTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.muteEndTime);
        }
        if (this.lastActiveTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.lastActiveTime);
        }
        if (this.expireTime == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.expireTime);
        }
        dest.writeInt(this.role);
    }

    public KwaiGroupMember(Parcel in) {
        this.groupId = in.readString();
        this.userId = in.readString();
        this.status = in.readInt();
        this.nickname = in.readString();
        this.alias = in.readString();
        // A zero flag means no long was written, so none is read.
        if (in.readByte() == 0) {
            this.joinTime = null;
        } else {
            this.joinTime = in.readLong();
        }
        this.level = in.readInt();
        this.remark = in.readString();
        // Any non-zero byte reads back as true.
        this.blocked = in.readByte() != 0;
        if (in.readByte() == 0) {
            this.muteEndTime = null;
        } else {
            this.muteEndTime = in.readLong();
        }
        if (in.readByte() == 0) {
            this.lastActiveTime = null;
        } else {
            this.lastActiveTime = in.readLong();
        }
        if (in.readByte() == 0) {
            this.expireTime = null;
        } else {
            this.expireTime = in.readLong();
        }
        this.role = in.readInt();
    }

    public static final Creator<KwaiGroupMember> CREATOR = new Creator<KwaiGroupMember>() {
        @Override
        public KwaiGroupMember createFromParcel(Parcel source) {
            return new KwaiGroupMember(source);
        }

        @Override
        public KwaiGroupMember[] newArray(int size) {
            return new KwaiGroupMember[size];
        }
    };

    public Long getJoinTime() {
        return joinTime;
    }

    public String getAlias() {
        return alias;
    }

    public int getRole() {
        return role;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setExpireTime(Long expireTime) {
        this.expireTime = expireTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setLastActiveTime(Long lastActiveTime) {
        this.lastActiveTime = lastActiveTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Long getMuteEndTime() {
        return muteEndTime;
    }

    public int getStatus() {
        return status;
    }

    public void setMuteEndTime(Long muteEndTime) {
        this.muteEndTime = muteEndTime;
    }

    /**
     * Stores each argument as given, so a time passed as null stays null.
     */
    public KwaiGroupMember(@NonNull String groupId, String userId, int status, String nickname, String alias, Long joinTime, int level, String remark, boolean blocked, Long muteEndTime, Long lastActiveTime, Long expireTime, int role) {
        this.groupId = groupId;
        this.userId = userId;
        this.status = status;
        this.nickname = nickname;
        this.alias = alias;
        this.joinTime = joinTime;
        this.level = level;
        this.remark = remark;
        this.blocked = blocked;
        this.muteEndTime = muteEndTime;
        this.lastActiveTime = lastActiveTime;
        this.expireTime = expireTime;
        this.role = role;
    }
}
