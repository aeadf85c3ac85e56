package com.solmetec.mkz.tinker.manager;

import android.util.DisplayMetrics;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.db.model.CityBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The older screens' signed-in member, and the device details that every command to the server carries.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();
    private final String sessionId = UUID.randomUUID().toString();
    private MemberBean memberBean;
    private CityBean cityInfo = new CityBean();

    public static UserManager getInstance() {
        return instance;
    }

    /** Null while nobody is signed in. */
    public MemberBean getMemberBean() {
        return memberBean;
    }

    public String getResolution() {
        DisplayMetrics metrics = BaseApplication.getInstance().getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /** One session per process. */
    public String getSessionId() {
        return sessionId;
    }

    /** Keeps the member signed in (an empty MemberBean signs out). */
    public void save(MemberBean member) {
        memberBean = member;
    }

    /** The city that the last IP report named; code 0 before any. */
    public CityBean getCityInfo() {
        return cityInfo;
    }

    /** Takes the city from an IP report: {"data":{"city_id":"330100","city":"..."}}. */
    public void uploadIpInfo(String info) {
        try {
            JSONObject data = new JSONObject(info).getJSONObject("data");
            CityBean city = new CityBean();
            city.setCityCode(data.optInt("city_id"));
            city.setCityName(data.optString("city"));
            cityInfo = city;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
