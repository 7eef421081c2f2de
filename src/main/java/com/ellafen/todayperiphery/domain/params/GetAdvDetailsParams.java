package com.ellafen.todayperiphery.domain.params;

public class GetAdvDetailsParams {

    private String id;

    public void setId(String id) { this.id = id; }
}
