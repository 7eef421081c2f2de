package com.ellafen.todayperiphery.domain.params;

import java.util.HashMap;
import java.util.List;

public class CreateParams {

    private String _t;
    private String content;
    private String phone;
    private String type;
    private String url_type;
    private String video;
    private String video_img;
    private List<HashMap<String, String>> images;

    public void set_t(String _t) { this._t = _t; }
    public void setContent(String content) { this.content = content; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setType(String type) { this.type = type; }
    public void setUrl_type(String url_type) { this.url_type = url_type; }
    public void setVideo(String video) { this.video = video; }
    public void setVideo_img(String video_img) { this.video_img = video_img; }
    public void setImages(List<HashMap<String, String>> images) { this.images = images; }
}
