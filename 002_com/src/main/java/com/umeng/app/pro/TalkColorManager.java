/*
 * Keeps the talk color palette and the selected color id as a process-wide singleton. The list
 * starts with eight built-in entries with ids "1" to "8", and loadColors can replace it with the
 * server's list. Lookups match the string form of an int id against each entry's color_id. When
 * nothing matches they fall back to "#ffffff".
 */
package com.umeng.app.pro;

import com.solmetec.library.base.bean.TalkColorBean;
import com.solmetec.library.network.ApiSubscriber;
import com.solmetec.library.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TalkColorManager {
    static TalkColorManager instance;

    /**
     * -1 matches no built-in id, so getCurrentColorValue returns the fallback until setColorId
     * picks a listed id.
     */
    int colorId = -1;

    List<TalkColorBean> colorList = new ArrayList<>();

    TalkColorManager() {
        initDefaultColors();
    }

    public static TalkColorManager getInstance() {
        synchronized (TalkColorManager.class) {
            if (instance == null) {
                instance = new TalkColorManager();
            }
        }
        return instance;
    }

    /**
     * Scans the list in order. With the built-in list, id 3 returns the third entry's value and id
     * 9 returns "#ffffff". An entry with a null color_id throws NullPointerException.
     */
    public String getColorValue(int id) {
        for (TalkColorBean bean : colorList) {
            if (bean.getColor_id().equals(String.valueOf(id))) {
                return bean.getValue();
            }
        }
        return "#ffffff";
    }

    public int getColorId(){
        return colorId;
    }

    public String getCurrentColorValue(){
        for (TalkColorBean bean : colorList) {
            if (bean.getColor_id().equals(String.valueOf(colorId))) {
                return bean.getValue();
            }
        }
        return "#ffffff";
    }

    /**
     * On success the list goes to the getInstance() object through setColorList, so an empty
     * response leaves the palette as it was.
     */
    public void loadColors() {
        MultiHostApiClient.getMainApi().getTalkColors().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<List<TalkColorBean>>(){
                    @Override
                    protected void onSuccess(List<TalkColorBean> data) {
                        getInstance().setColorList(data);
                    }
                });
    }

    void initDefaultColors() {
        TalkColorBean bean = new TalkColorBean();
        bean.setColor_id("1");
        bean.setValue("#FFFFFF");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("2");
        bean.setValue("#FF4E3F");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("3");
        bean.setValue("#FF7830");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("4");
        bean.setValue("#FFBD54");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("5");
        bean.setValue("#54FF84");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("6");
        bean.setValue("#5499FF");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("7");
        bean.setValue("#8154FF");
        colorList.add(bean);

        bean = new TalkColorBean();
        bean.setColor_id("8");
        bean.setValue("#FF54B0");
        colorList.add(bean);
    }

    public void setColorId(int colorId) {
        this.colorId = colorId;
    }

    /**
     * A null or empty list is ignored and the current palette is kept. Otherwise the old list is
     * cleared before the reference is swapped, so a list obtained earlier from getColorList ends
     * up empty.
     */
    public void setColorList(List<TalkColorBean> colorList) {
        if (ListUtils.isNotEmpty(colorList)) {
            this.colorList.clear();
            this.colorList = colorList;
        }
    }

    public List<TalkColorBean> getColorList() {
        return colorList;
    }
}
