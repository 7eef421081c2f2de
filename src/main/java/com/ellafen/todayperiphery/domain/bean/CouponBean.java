package com.ellafen.todayperiphery.domain.bean;

import java.io.Serializable;

public class CouponBean implements Serializable {

    private String newString;
    private String oldString;

    public String getNewString() { return newString; }
    public void setNewString(String newString) { this.newString = newString; }
    public String getOldString() { return oldString; }
    public void setOldString(String oldString) { this.oldString = oldString; }
}
