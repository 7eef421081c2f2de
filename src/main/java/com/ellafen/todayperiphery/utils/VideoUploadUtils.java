package com.ellafen.todayperiphery.utils;

import android.content.Context;

import com.ellafen.myutils.http.RetrofitManger;

import standin.vod.VodUploadClient;

/**
 * Uploads a video with its cover to the video host, with the temporary credentials of getsts.
 */
public class VideoUploadUtils {

    public interface onVideoUpLoadListener {
        void onprepare();

        void onSuccess(String videoId, String imageUrl);

        void onError(String msg);

        void onGetProgress(long uploaded, long total);
    }

    private final VodUploadClient client;
    private final onVideoUpLoadListener listener;
    private String securityToken;
    private String accessKeyId;
    private String accessKeySecret;

    public VideoUploadUtils(Context context, onVideoUpLoadListener listener) {
        this.client = new VodUploadClient(RetrofitManger.initRetrofit().baseUrl().toString());
        this.listener = listener;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void startUpLoad(String videoPath, String coverImagePath) {
        listener.onprepare();
        client.upload(accessKeyId, securityToken, videoPath, coverImagePath, new VodUploadClient.Callback() {
            @Override
            public void onProgress(long uploaded, long total) {
                listener.onGetProgress(uploaded, total);
            }

            @Override
            public void onSuccess(String videoId, String coverUrl) {
                listener.onSuccess(videoId, coverUrl);
            }

            @Override
            public void onFailure(String message) {
                listener.onError(message);
            }
        });
    }
}
