/*
 * Holds one province parsed from the province list, with its cities and each city's area names.
 */
package com.torledex.gxbd_app.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * A province of assets/province.json, an array of
 * {"name":"..","cityList":[{"name":"..","area":["..",".."]}]}.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> cityList;

    public List<CityBean> getCityList() {
        return cityList;
    }

    /**
     * The picker shows the province name as this entry's label.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city with its areas.
     */
    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
