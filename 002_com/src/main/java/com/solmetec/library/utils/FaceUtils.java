/*
 * Keeps one shared catalogue of face images, each with an id, url and group id, plus the groups
 * marked for display. The data first comes from the bundled face1.json asset, and then a network
 * request replaces the groups; once the remote list is non-empty, lookups use it instead of the
 * asset list. Each load keeps only groups whose is_show is "1" and rebuilds groupedFaces from
 * them. replaceFaceTags turns tags such as "[#12]" in text into HTML img elements that use those
 * urls.
 */
package com.solmetec.library.utils;

import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.network.AdvertApiClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FaceUtils {
    private ArrayList<FaceBean> faces = new ArrayList<>();
    /**
     * Filled by the network response; when non-empty it takes precedence over faces in every
     * lookup.
     */
    private ArrayList<FaceBean> remoteFaces = new ArrayList<>();
    /**
     * Holds only groups whose is_show is "1"; each asset or network load clears it and fills it
     * again.
     */
    public ArrayList<Group> groups = new ArrayList<>();
    /**
     * Holds one single-entry map per entry of groups, in the same order, mapping the group id to
     * the faces whose group_id equals it.
     */
    public ArrayList<Map<String, ArrayList<FaceBean>>> groupedFaces = new ArrayList<>();
    /**
     * Matches "[#", one or more digits and "]", as in "[#12]".
     */
    private final Pattern tagPattern = Pattern.compile("\\[#\\d+\\]");

    /**
     * Rebuilds the list from scratch each time, so a reload leaves no stale groups; a group with
     * no matching faces still gets an empty list.
     */
    private void groupFaces() {
        groupedFaces.clear();
        ArrayList<FaceBean> faces = getFaces();
        for (int i = 0; i < groups.size(); i++) {
            Map<String, ArrayList<FaceBean>> groupedFace = new HashMap<>();
            ArrayList<FaceBean> temp = new ArrayList<>();
            for (FaceBean face : faces) {
                if (face.group_id.equals(groups.get(i).id)) {
                    temp.add(face);
                }
            }
            groupedFace.put(groups.get(i).id + "", temp);
            groupedFaces.add(groupedFace);
        }
        LogUtils.debug("");
    }

    /**
     * The holder class is initialised on the first getInstance call, and the JVM performs that
     * initialisation once, even across threads.
     */
    private static class InstanceHolder {
        final static FaceUtils INSTANCE = new FaceUtils();
    }

    /**
     * Prefers the remote list. When the asset list is empty it reloads the asset first, and that
     * reload also starts another network request.
     */
    private ArrayList<FaceBean> getFaces() {

        if (remoteFaces != null && remoteFaces.size() > 0) {
            return remoteFaces;
        }
        if (faces == null || faces.size() == 0) {
        loadFromAssets();
        }
        return faces;
    }

    public static FaceUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArrayList<Group> getGroups() {
        return groups;
    }

    @Keep
    public static class Group {
        public String id;
        public String title;
        public String cover;
        public String is_show;
    }

    @Keep
    public static class FaceBean {
        public String id;
        public String title;
        public String url;
        public String group_id;
    }

    @Keep
    public static class FaceResult {
        private ArrayList<Group> group;

        private ArrayList<FaceBean> list;

        public ArrayList<Group> getGroup() {
            return group;
        }

        public ArrayList<FaceBean> getList() {
            return list;
        }
    }

    /**
     * The asset is read first so that faces are available at once. The network request at the end
     * starts on every call, even when reading the asset failed, and its result later replaces
     * groups.
     */
    public void loadFromAssets() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(BaseApplication.getInstance().getAssets().open("face1.json"), "utf-8"));
            FaceResult retList = new Gson().fromJson(reader, FaceResult.class);
            if (retList != null) {
                this.faces = retList.getList();
                groups.clear();
                for (int i = 0; i < retList.getGroup().size(); i++) {
                    if ("1".equals(retList.getGroup().get(i).is_show)) {
                        groups.add(retList.getGroup().get(i));
                    }
                }
                groupFaces();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        loadFromNetwork(BaseApplication.getInstance());
    }

    /**
     * Replaces each known tag with an img element: with face "3" at url u, "hi[#3]" becomes
     * "hi<img src="u">". A tag whose id has no face stays as typed, because getFaceUrl then
     * returns the id itself. The matcher keeps scanning the original text, and String.replace
     * swaps every copy of a tag at once.
     */
    public String replaceFaceTags(String origin) {
        Matcher m = tagPattern.matcher(origin);
        while (m.find()) {
            String group = m.group();
            String realKey = group.replace("[#", "").replace("]", "");
            LogUtils.debug("realKey = " + realKey);
            String url = getFaceUrl(realKey);
            LogUtils.debug("url = " + url);
            if (realKey.equals(url)) {
                continue;
            }
            origin = origin.replace(group, "<img src=\"" + url + "\">");
        }
        LogUtils.debug("origin = " + origin);
        return origin;
    }

    public ArrayList<Map<String, ArrayList<FaceBean>>> getGroupedFaces() {
        return groupedFaces;
    }

    /**
     * Returns the url of the first face with that id, or the id unchanged when none matches;
     * replaceFaceTags relies on this to detect unknown ids.
     */
    public String getFaceUrl(String id) {
        ArrayList<FaceBean> faces = getFaces();
        for (int i = 0; i < faces.size(); i++) {
            if (id.equals(faces.get(i).id)) {
                return faces.get(i).url;
            }
        }
        return id;
    }

    private void loadFromNetwork(Context context) {
        // The request runs on the io scheduler and the result is applied on the main thread;
        // errors are swallowed, which leaves whatever asset data is already loaded.
        AdvertApiClient.getAdvertApi().getFaceConfig()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<FaceResult>() {
                    @Override
                    public void call(FaceResult list) {
                        remoteFaces = list.getList();
                        groups.clear();
                        for (int i = 0; i < list.getGroup().size(); i++) {
                            if ("1".equals(list.getGroup().get(i).is_show)) {
                                groups.add(list.getGroup().get(i));
                            }
                        }
                        groupFaces();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }
}
