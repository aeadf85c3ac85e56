/*
 * Describes a purify item in use: its id, an expiry timestamp and a comma-separated list of the
 * type codes it covers. isTypeAvailable combines three checks: a positive numeric id, an expiry
 * still in the future, and the requested type appearing in the list.
 */
package com.solmetec.library.base.bean;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.solmetec.library.utils.ListUtils;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@Keep
public class PurifyUseBean implements Serializable{
    private String purify_type;// 种类，逗号分隔
    private String title;      // 标题
    private String info;       // 描述
    private long use_time;  // 使用时间
    private String purify_id;  // 当前使用ID

    public String getInfo() {
        return info;
    }

    public String getPurify_id() {
        return purify_id;
    }

    public String getPurify_type() {
        return purify_type;
    }

    public String getTitle() {
        return title;
    }

    public long getUse_time() {
        return use_time;
    }

    /**
     * 是否可用
     */
    public boolean isAvailable(){
        // The checks run left to right, so an empty id stops before parseInt is reached. A
        // non-numeric id makes Integer.parseInt throw NumberFormatException.
        return !TextUtils.isEmpty(getPurify_id())&&Integer.parseInt(getPurify_id())>0&&!isExpire();
    }

    /**
     * 是否包含某杂质类型
     */
    public boolean isContainsPuirfyAdType(int type) {
        if(TextUtils.isEmpty(purify_type)){
            return false;
        }
        // Matches whole tokens as strings. For example, "3,5" with type 5 finds "5", but a token
        // with a space such as " 5" does not match.
        List<String> typeList = Arrays.asList(purify_type.split(","));
        if(ListUtils.isEmpty(typeList)){
            return false;
        }else{
            if(typeList.contains(type+"")){
                return true;
            }else{
                return false;
            }
        }
    }

    /**
     * 是否已经过期
     */
    public boolean isExpire() {
        // use_time is in seconds and is scaled to milliseconds, so an unset use_time of 0 always
        // counts as expired.
        return System.currentTimeMillis() >= getUse_time() * 1000;
    }

    /**
     * 判断对应类型杂质是否可用
     */
    public boolean isTypeAvailable(int type){
        return isAvailable()&&isContainsPuirfyAdType(type);
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPurify_id(String purify_id) {
        this.purify_id = purify_id;
    }

    public void setPurify_type(String purify_type) {
        this.purify_type = purify_type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUse_time(long use_time) {
        this.use_time = use_time;
    }
}
