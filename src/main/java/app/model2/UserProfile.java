package app.model2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user as the server sends it inside videos, follow lists and profiles: id, name, avatar,
 * counts, the follow and block state between the current user and this one, and the profile
 * attributes (bio, birthday, location, gender) in attr. The current user's own copy also holds
 * its login token (cacheKey), which is kept on the device only.
 */
public class UserProfile implements Serializable {

    @SerializedName("userId")
    public long id;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatar;
    @SerializedName("attr")
    public app.model.gender.UserProfile attr;
    @SerializedName("fansCount")
    public int fansCount;
    @SerializedName("followingCount")
    public int followingCount;
    @SerializedName("likedCount")
    public int likedCount;
    /** True when the current user follows this user. */
    @SerializedName("isFollowing")
    public boolean isIFollowUser;
    /** True when the current user has blocked this user. */
    @SerializedName("blocking")
    public boolean blockingUser;
    /** True when this user has blocked the current user. */
    @SerializedName("blocked")
    public boolean blockedByUser;
    /** When the user was last active (ms since the epoch), 0 when unknown. */
    @SerializedName("lastActiveMs")
    public long activeTime;
    /** Login token of the current user, read from the account preferences. */
    public transient String cacheKey;

    public long getId() {
        return id;
    }



    public boolean isBlockingUser() {
        return blockingUser;
    }

    public void setBlockingUser(boolean blockingUser) {
        this.blockingUser = blockingUser;
    }

    public boolean isBlockedByUser() {
        return blockedByUser;
    }

    public void setBlockedByUser(boolean blockedByUser) {
        this.blockedByUser = blockedByUser;
    }

    /** Two profiles are the same user when their ids match. */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UserProfile)) return false;
        return id == ((UserProfile) o).id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "UserProfile{id=" + id + ", name='" + name + "', following=" + isIFollowUser
                + ", blocking=" + blockingUser + '}';
    }
}
