/*
 * Represents one fan of a comic. Fans are identified by uid alone for equality and hashing. The
 * flags arrive as "1" or other strings and are read as booleans, rank and active are parsed to
 * ints with 0 as the fallback, and setFollow writes the flag back in the same "1"/"0" form.
 */
package com.solmetec.mkz.bean;

import android.support.annotation.Keep;

import com.solmetec.library.utils.ParseUtils;

import java.io.Serializable;

@Keep
public class ComicFans implements Serializable {

    private String uid;
    private String username;
    private String avatar;
    /**
     * 排名
     */
    private String rank;
    private String is_fans;
    /**
     * 积分
     */
    private String active;
    private String is_follow;
    private String avatar_pendant;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact same class, so a subclass instance never equals a ComicFans.
        if (obj != null && ComicFans.class == obj.getClass()) {
            ComicFans other = (ComicFans) obj;
            // This fan's uid must not be null, although hashCode itself maps a null uid to 0.
            return getUid().equals(other.getUid());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return uid == null ? 0 : uid.hashCode();
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_pendant() {
        return avatar_pendant;
    }

    public int getRank() {
        return ParseUtils.parseIntOrDefault(rank, 0);
    }

    /**
     * The score comes from the active field, parsed with 0 as the fallback.
     */
    public int getScore() {
        return ParseUtils.parseIntOrDefault(active, 0);
    }

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public boolean isFans() {
        // Only the exact string "1" is true; null or anything else is false.
        return "1".equals(is_fans);
    }

    public boolean isFollow() {
        return "1".equals(is_follow);
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    public void setFollow(boolean follow) {
        // Writes "1" or "0", so isFollow returns exactly the value last set.
        this.is_follow = follow ? "1" : "0";
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
