package com.ellafen.todayperiphery.domain.bean;

import java.io.Serializable;

public class DialogBean implements Serializable {

    private String id;
    private String type;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
