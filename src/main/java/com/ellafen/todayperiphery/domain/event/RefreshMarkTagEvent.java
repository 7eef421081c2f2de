package com.ellafen.todayperiphery.domain.event;

public class RefreshMarkTagEvent {

    private String dynamicId;
    private String markType;
    private String isRead;

    public String getDynamicId() { return dynamicId; }
    public void setDynamicId(String dynamicId) { this.dynamicId = dynamicId; }
    public String getMarkType() { return markType; }
    public void setMarkType(String markType) { this.markType = markType; }
    public String getIsRead() { return isRead; }
    public void setIsRead(String isRead) { this.isRead = isRead; }
}
