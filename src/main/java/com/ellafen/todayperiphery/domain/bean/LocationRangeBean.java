package com.ellafen.todayperiphery.domain.bean;

import java.util.List;

/**
 * One row of a range/age/sex/industry picker (distance + unit, choose); also the reply of
 * industry/category (flag, msg, data.list of id + name).
 */
public class LocationRangeBean {

    private int flag;
    private String msg;
    private DataBean data;
    private String distance;
    private String unit;
    private boolean choose;

    public LocationRangeBean() {
    }

    public LocationRangeBean(String distance, String unit) {
        this.distance = distance;
        this.unit = unit;
    }

    public int getFlag() { return flag; }
    public String getMsg() { return msg; }
    public DataBean getData() { return data; }
    public void setData(DataBean data) { this.data = data; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
    public String getUnit() { return unit; }
    public void setUnit(String unit) { this.unit = unit; }
    public boolean isChoose() { return choose; }
    public void setChoose(boolean choose) { this.choose = choose; }

    public static class DataBean {
        private List<ListBean> list;

        public List<ListBean> getList() { return list; }

        public static class ListBean {
            private String id;
            private String name;

            public String getId() { return id; }
            public String getName() { return name; }
        }
    }
}
