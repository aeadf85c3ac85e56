/*
 * Models a Gson-parsed province and can merge its cities' children into one city carrying the
 * province's identity.
 */
package com.solmetec.mkz.bean.city;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Province {
    private int id;
    @SerializedName(value = "title")
    private String name;
    private String pinyin;
    /**
     * Gson leaves this null when the "son" key is absent.
     */
    @SerializedName(value = "son")
    private List<City> cityList;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public List<City> getCityList() {
        return cityList;
    }

    // Builds a single city for this province holding the districts of all its cities.
    public City convertMunicipalityCity(){
        List<City> districtList = new ArrayList<>();
        // A null list gives an empty district list instead of failing.
        if(cityList != null) {
            for (City city : cityList) {
                districtList.addAll(city.getChildList());
            }
        }
        // Province id, name and pinyin are reused as the city's.
        return new City(id, name, pinyin, districtList);
    }
}
