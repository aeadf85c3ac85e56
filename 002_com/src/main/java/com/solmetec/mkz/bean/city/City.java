/*
 * Describes a node of a region tree read from JSON, where "son" holds the child nodes and "title"
 * holds the name. The nodes nest through the same type.
 */
package com.solmetec.mkz.bean.city;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public class City implements Serializable {
    private String pinyin;
    @SerializedName("son")
    private List<City> childList;

    @SerializedName("title")
    private String name;
    private int id;

    public City(int id, String name, String pinyin, List<City> list) {
        this.id = id;
        this.name = name;
        this.pinyin = pinyin;
        this.childList = list;
    }

    /**
     * Returns a new node that skips one level: its children are all grandchildren of this node, in
     * order. For example, two children with 3 and 4 children give 7. The child objects are shared,
     * not copied, and a child whose own list is null makes addAll throw.
     */
    public City convertMunicipalityCity() {
        List<City> childList=new ArrayList<>();
        if(this.childList!=null){
            for(City city:this.childList){
                childList.addAll(city.getChildList());
            }
        }
        return new City(id,name,pinyin,childList);
    }

    public List<City> getChildList() {
        return childList;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }
}
