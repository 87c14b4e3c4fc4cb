/*
 * Each province is an IPickerViewData whose picker text is its name. Cities are read from the
 * field city through getCityList, and each city's areas are plain strings.
 */
package com.ixvera.wuxianlife.ui.mine.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 省（assets/province.json 的一项）：省名和它的市，每个市带它的区县
 */
public class JsonBean implements IPickerViewData {

    private String name;
    private List<CityBean> city;

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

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
