/*
 * Holds provinces grouped with their cities: response lists provinces, each with a name and a
 * nested list of cities carrying a name and a code. Reaching one city takes two indexes, e.g.
 * getResponse().get(0).getCitys().get(2) is the third city of the first province.
 */
package com.allevo.shellriders.homepage.bean.responsebean;

import java.util.List;

/**
 * 省份及其城市列表
 */
public class CityRsBean {
    private List<ResponseBean> response;

    public List<ResponseBean> getResponse() {
        return response;
    }

    public static class ResponseBean {
        private String province;//省份
        private List<CitysBean> citys;

        public String getProvince() {
            return province;
        }

        public List<CitysBean> getCitys() {
            return citys;
        }

        public static class CitysBean {
            private String city_name;//城市名
            private String city_code;//城市代码

            public String getCity_name() {
                return city_name;
            }

            public String getCity_code() {
                return city_code;
            }
        }
    }
}
