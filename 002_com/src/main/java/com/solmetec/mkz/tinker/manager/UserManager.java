package com.solmetec.mkz.tinker.manager;

import android.content.Context;
import android.util.DisplayMetrics;

import com.solmetec.library.base.BaseApplication;
import com.solmetec.mkz.bean.MemberBean;
import com.solmetec.mkz.db.model.CityBean;
import com.solmetec.mkz.tools.AppPrefs;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * The older screens' signed-in member, and the device details that every command to the server carries.
 */
public class UserManager {

    private static final UserManager instance = new UserManager();
    /** The older app's Application, which its delegate AppLike hands in at start-up. */
    public static Context context;
    public static Context applicationContext;
    private final String sessionId = UUID.randomUUID().toString();
    private MemberBean memberBean;
    private CityBean cityInfo = unknownCity();

    public static UserManager getInstance() {
        return instance;
    }

    /** Null while nobody is signed in. */
    public MemberBean getMemberBean() {
        return memberBean;
    }

    /** The Application the older classes work in: the older app's when AppLike started it, else the running one. */
    public static Context getAppContext() {
        return applicationContext != null ? applicationContext : BaseApplication.getInstance();
    }

    /** Takes the member back that AppPrefs stored (none while nobody is signed in). */
    public void reInit() {
        memberBean = AppPrefs.getInstance().getMember(getAppContext());
    }

    public String getResolution() {
        DisplayMetrics metrics = getAppContext().getResources().getDisplayMetrics();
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

    private static CityBean unknownCity() {
        CityBean city = new CityBean();
        city.setCityCode(-1);
        return city;
    }

    /** The city that the last IP report named; code -1 (none chosen, as the create screen reads it) before any. */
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
