package com.ellafen.todayperiphery.domain.params;

import java.util.HashMap;
import java.util.List;

public class AddDraftParams {

    private String _t;
    private String id;
    private String title;
    private String content;
    private String tags;
    private String tags_id;
    private String type;
    private String url_type;
    private String video;
    private String video_img;
    private String draft_time;
    private String address;
    private String area;
    private String city;
    private String province;
    private String lat;
    private String lng;
    private List<HashMap<String, String>> images;
    private List<String> privilege;

    public void set_t(String _t) { this._t = _t; }
    public void setId(String id) { this.id = id; }
    public void setTitle(String title) { this.title = title; }
    public void setContent(String content) { this.content = content; }
    public void setTags(String tags) { this.tags = tags; }
    public void setTags_id(String tags_id) { this.tags_id = tags_id; }
    public void setType(String type) { this.type = type; }
    public void setUrl_type(String url_type) { this.url_type = url_type; }
    public void setVideo(String video) { this.video = video; }
    public void setVideo_img(String video_img) { this.video_img = video_img; }
    public void setDraft_time(String draft_time) { this.draft_time = draft_time; }
    public void setAddress(String address) { this.address = address; }
    public void setArea(String area) { this.area = area; }
    public void setCity(String city) { this.city = city; }
    public void setProvince(String province) { this.province = province; }
    public void setLat(String lat) { this.lat = lat; }
    public void setLng(String lng) { this.lng = lng; }
    public void setImages(List<HashMap<String, String>> images) { this.images = images; }
    public void setPrivilege(List<String> privilege) { this.privilege = privilege; }
}
