/*
 * Keeps a process-wide set of emoji faces and groups, and turns "[#id]" tags in text into HTML
 * image tags. Faces come from the bundled face1.json asset and from a remote request that
 * loadLocalFaces always starts. Once the remote list is non-empty, getFaceList prefers it, loading
 * the local list on first use otherwise. Each load rebuilds the public groups and groupedFaces
 * lists in place.
 */
package com.midafen.novel.face;

import android.content.Context;
import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.solmetec.library.base.BaseApplication;
import com.solmetec.library.utils.o;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FaceUtils {

    public FaceUtils(){}

    private final String facePatternString = "\\[#\\d+\\]";
    private final Pattern facePattern = Pattern.compile(facePatternString);

    private ArrayList<FaceBean> localFaces = new ArrayList<>();// 本地表情
    private ArrayList<FaceBean> remoteFaces = new ArrayList<>();// 远程表情

    /**
     * Both public lists are cleared and refilled in place on each load, so callers holding a
     * reference see the new contents.
     */
    public ArrayList<Group> groups     = new ArrayList<>();// 表情分组
    public ArrayList<Map<String, ArrayList<FaceBean>>>   groupedFaces = new ArrayList<>();//分组后的表情


    private static class InstanceHolder {
        static final FaceUtils instance = new FaceUtils();
    }

    public static FaceUtils getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 获取表情图片
     * @param faceId 表情id（不含 [# 和 ]）
     * @return 表情图片地址，找不到时返回 faceId
     */
    public String getFaceUrl(String faceId) {
        // Starts as the id itself, which is what the caller gets back when no face in the current
        // list has that id; the first match wins.
        String imageUrl = faceId;
        ArrayList<FaceBean> list = this.getFaceList();
        for(int i = 0; i < list.size(); i++) {
            if(faceId.equals(list.get(i).id)) {
                imageUrl = list.get(i).url;
                break;
            }
        }
        return imageUrl;
    }

    private ArrayList<FaceBean> getFaceList() {
        ArrayList<FaceBean> list;
        // Remote faces win whenever any were received; otherwise an empty local list triggers
        // loadLocalFaces, which also starts a new remote request.
        if(this.remoteFaces != null && this.remoteFaces.size() > 0) {
            list = this.remoteFaces;
        } else {
            if(null == this.localFaces || this.localFaces.size() == 0) {
                this.loadLocalFaces();
            }
            list = this.localFaces;
        }

        return list;
    }

    /**
     * 获取远程表情
     */
    private void loadRemoteFaces(final Context context) {
        // The request runs on an io thread and its results arrive on the Android main thread, so
        // the fields below change there; a Throwable is dropped and the previous faces stay in
        // place.
        com.midafen.novel.c.b_2.a().a().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).b(
            new rx.functions.Action1<FaceResult>() {
                @Override
                public void call(final FaceResult result) {
                    FaceUtils.this.remoteFaces = result.getList();
                    // Groups are rebuilt from the remote result, keeping only those whose is_show
                    // is exactly "1".
                    FaceUtils.this.groups.clear();
                    for(int i = 0; i < result.getGroup().size(); i++) {
                        if("1".equals(result.getGroup().get(i).is_show)) {
                            FaceUtils.this.groups.add(result.getGroup().get(i));
                        }
                    }

                    FaceUtils.this.groupFaces();
                }
            },
            new rx.functions.Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // ignore
                }
            }
        );
    }

    /**
     * 组织表情
     */
    private void groupFaces() {
        this.groupedFaces.clear();

        ArrayList<FaceBean> list = this.getFaceList();
        ArrayList<FaceBean> listTemp;
        for(int i = 0; i < this.groups.size(); i++) {
            // Each group becomes a one-entry map from its id to the faces whose group_id equals
            // it, in the order of groups; faces whose group is not listed are left out.
            Map<String, ArrayList<FaceBean>> faceGroup = new HashMap<>();
            listTemp = new ArrayList<>();
            for(FaceBean face : list) {
                if(face.group_id.equals(this.groups.get(i).id)) {
                    listTemp.add(face);
                }
            }
            faceGroup.put(this.groups.get(i).id +"", listTemp);
            this.groupedFaces.add(faceGroup);
        }

        o.a("");
    }

    /**
     * 获取本地默认表情
     */
    public void loadLocalFaces() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(BaseApplication.getInstance().getAssets().open("face1.json"), "utf-8"));
            FaceResult result = new Gson().fromJson(reader, FaceResult.class);
            // Gson returns null for an empty asset, and then the current faces and groups are
            // kept.
            if(result != null) {
                this.localFaces = result.getList();

                this.groups.clear();
                for(int i = 0; i < result.getGroup().size(); i++) {
                    if("1".equals(result.getGroup().get(i).is_show)) {
                        this.groups.add(result.getGroup().get(i));
                    }
                }
                this.groupFaces();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs whether or not the asset loaded, so every call to this method also issues a remote
        // request.
        this.loadRemoteFaces(BaseApplication.getInstance());
    }

    public String replaceFaceTags(String content) {
        Matcher matcher = this.facePattern.matcher(content);

        // The matcher keeps scanning the original text even after content is reassigned, and
        // replace swaps every copy of a tag at once. For a[#12] with face 12 at url u, the result
        // is a<img src="u">.
        while(matcher.find()) {
            String key = matcher.group();
            String realKey = key.replace("[#","").replace("]","");
            o.a("realKey = " + realKey);
            String url = this.getFaceUrl(realKey);
            o.a("url = " + url);
            // A url equal to the id means no face was found, so the tag stays as written.
            if(! realKey.equals(url)) {
                content = content.replace(key, "<img src=\"" + url + "\">");
            }
        }

        o.a("origin = " + content);
        return content;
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
        private ArrayList<Group>    group;
        private ArrayList<FaceBean> list;

        public ArrayList<Group> getGroup() {
            return group;
        }

        public ArrayList<FaceBean> getList() {
            return list;
        }
    }
}
