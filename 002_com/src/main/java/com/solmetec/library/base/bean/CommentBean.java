/*
 * Holds one comment as Gson fills it from JSON. Server flags stay strings and are read as booleans
 * by comparing with "1", or with "2" for the black-gold VIP type, and counts are parsed with 0 as
 * the default. Two comments are equal when their classes match and their comment_id values match,
 * two null ids counting as equal, and hashCode uses the same id, so hash-based collections hold
 * one entry per comment. The like count, reply count and VIP setters write the string form back,
 * so local changes read back through the same parsers.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.solmetec.library.utils.ParseUtils;
import com.solmetec.library.utils.StringUtils2;

import java.io.Serializable;

/**
 * 评论信息
 */
@Keep
public class CommentBean implements Serializable {
    private String comment_id;
    /**
     * Gson fills this from either "id" or "reply_id"; getCommentReplyId returns it.
     */
    @SerializedName(value = "id", alternate = {"reply_id"})
    private String reply_id;          //回复ID
    private String uid;                 //用户ID
    private String image;                //图片路径
    private String avatar;
    private String vip_type;//vip会员1是普通 2是黑金
    private String avatar_pendant; //用户头像挂件
    private String nickname;
    private String create_time;                 //创建时间
    private String is_vip;                      //是否是vip
    private String is_author;                   //是否是作者  0非作者 1作者

    private String label;                       //标签
    private String content;                     //评论内容
    private String username;                  //用户名称
    private String reply_count;
    private ReplyInfo reply_info;               //回复内容
    private String is_stick;                    //评论置顶  0非置顶  1置顶
    private String like_count;                  //点赞总数（评论总赞）
    private String role;                        //角色  1官方
    /**
     * These two booleans start false and are changed through setIsIdentify and setLikeStatus.
     */
    private boolean isIdentify;                 //是否本人
    private boolean isMyLike;                   //选择是否为我的赞
    private AudioBean audio;                    //播放语音

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserName() {
        return username;
    }


    public String getCommentId() {
        return comment_id;
    }


    public String getCommentReplyId() {
        return reply_id;
    }


    public String getContent() {
        // A missing content is returned as "" so text views never receive null.
        if (content == null) {
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getCreateTime() {
        // Parses create_time as a long with 0 as the default, so an absent time reads as 0.
        return ParseUtils.parseLong(create_time, 0L);
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }


    public boolean isVip() {
        return "1".equals(is_vip);
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIsVip(boolean is_vip) {
        // Writes "1" or "0", so isVip returns the boolean that was set.
        if (is_vip) {
            this.is_vip = "1";
        } else {
            this.is_vip = "0";
        }
    }


    public boolean isAuthor() {
        return "1".equals(is_author);
    }

    public String getIs_author() {
        return is_author;
    }

    public void setIs_author(String is_author) {
        this.is_author = is_author;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }




    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getAvatar_pendant() {
        return avatar_pendant;
    }

    public void setAvatar_pendant(String avatar_pendant) {
        this.avatar_pendant = avatar_pendant;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        CommentBean id = (CommentBean) obj;
        // Classes must match exactly, so a subclass instance never equals a CommentBean, and a
        // null id only equals another null id.
        return comment_id == null ? id.comment_id == null : comment_id.equals(id.comment_id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches the null-equals-null case in equals.
        return comment_id == null ? 0 : comment_id.hashCode();
    }

    public int getReplyCount() {
        return ParseUtils.parseIntOrDefault(reply_count, 0);
    }

    public void setReplyCount(int replyCount) {
        // Stored as text, e.g. 5 becomes "5", which getReplyCount parses back to 5.
        this.reply_count = String.valueOf(replyCount);
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public ReplyInfo getReply_info() {
        return reply_info;
    }

    public void setReply_info(ReplyInfo reply_info) {
        this.reply_info = reply_info;
    }

    /**
     * 是否是置顶
     */
    public boolean isSticky() {
        return "1".equals(is_stick);
    }

    /**
     * 点赞总数（评论总赞）
     */
    public int getLikeCount() {
        return ParseUtils.parseIntOrDefault(like_count, 0);
    }

    /**
     * 点赞总数（评论总赞）
     */
    public void setLikeCount(int like_count) {
        // Stored as text, e.g. 12 becomes "12", which getLikeCount parses back to 12.
        this.like_count = String.valueOf(like_count);
    }

    public void setIsIdentify(boolean isIdentify) {
        this.isIdentify = isIdentify;
    }

    public boolean isIdentify() {
        return isIdentify;
    }


    public boolean isMyLike() {
        return isMyLike;
    }

    public void setLikeStatus(boolean isMyLike) {
        this.isMyLike = isMyLike;
    }

    /**
     * 用户ID
     */
    public String getUid() {
        return uid;
    }

    /**
     * 用户ID
     */
    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isIncludeVoice() {
        // Requires an audio object with a non-empty path and a non-empty audio id; either one
        // missing means no voice.
        return audio != null && StringUtils2.isNotEmpty(audio.getPath()) && StringUtils2.isNotEmpty(audio.getAudio_id());
    }

    public AudioBean getAudio() {
        return audio;
    }

    public void setAudio(AudioBean audio) {
        this.audio = audio;
    }

    public boolean isOfficial() {
        // Only role "1" marks an official account.
        return "1".equals(role);
    }


    public boolean isPtGoldVip() {
        // Only vip_type "1" gives true here, and only "2" gives true in isBlackGoldVip, so at most
        // one of the two holds.
        return "1".equals(vip_type);
    }
    public boolean isBlackGoldVip() {
        return "2".equals(vip_type);
    }

}
