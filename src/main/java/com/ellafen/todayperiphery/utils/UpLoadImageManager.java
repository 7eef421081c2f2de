/*
 * Uploads images and avatars through LoginReposition and reports results through
 * UpLoadImageCallBack. init stores a Context for toasts and a Retrofit instance in static fields
 * and returns one shared Build. Build's upload methods all read those statics, so init must run
 * before any upload. Each upload wraps the bytes and token in UploadImageParams and enqueues the
 * call asynchronously. Flag "0" counts as success; any other flag shows the server message as a
 * toast before onError.
 */
package com.ellafen.todayperiphery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.domain.params.UploadImageParams;
import com.ellafen.todayperiphery.domain.result.UpDataAvatarResult;
import com.ellafen.todayperiphery.domain.result.UploadAvatarResult;
import com.ellafen.todayperiphery.domain.result.UploadImageResult;
import com.ellafen.todayperiphery.reposition.LoginReposition;

import java.io.ByteArrayOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class UpLoadImageManager {
    /**
     * Assigned on every init call; before the first init it is null, so retrofit.create would
     * throw NullPointerException.
     */
    private static Retrofit retrofit;
    /**
     * Used only for toasts; each init overwrites it, so a toast from a pending request uses the
     * Context of the latest init call.
     */
    static Context contexts;
    /**
     * Created once and reused; Build has no fields, so every caller gets the same stateless
     * instance.
     */
    static Build build;

    /**
     * Refreshes contexts and retrofit on every call, even when build already exists, and then
     * returns the shared Build.
     */
    public static Build init(Context context) {
        if (build == null) {
            build = new Build();

        }
        contexts = context;
        retrofit = RetrofitManger.initRetrofit();
        return build;
    }


    public static class Build {
        /**
         * Decodes the file and re-encodes it as PNG before sending. filepath is passed back to
         * onImagesSuccess so the caller can match the result to its file.
         */
        public void upLoad(final String filepath, String token, final UpLoadImageCallBack upLoadImageCallBack) {
            UploadImageParams params = new UploadImageParams();

            ByteArrayOutputStream stream = getbytes(filepath);
            // A file that is missing or cannot be decoded gives an empty stream. That case ends
            // here with onError, with no request sent and no toast shown.
            if (stream.size() == 0) {
                upLoadImageCallBack.onError();
                return;
            }

            params.setImage(stream.toByteArray());
            params.set_t(token);

            // A new service proxy is created on each upload from the Retrofit instance set by the
            // latest init.
            LoginReposition loginReposition = retrofit.create(LoginReposition.class);
            loginReposition.uoloadImage(params).enqueue(new Callback<UploadImageResult>() {
                @Override
                public void onResponse(Call<UploadImageResult> call, Response<UploadImageResult> response) {
                    UploadImageResult body = response.body();
                    if (body == null) {
                        upLoadImageCallBack.onError();
                        return;
                    }
                    if (body.getFlag().equals("0")) {
                        ImagesBean bean=new ImagesBean();
                        // Copies the three image strings into ImagesBean, so callers receive this
                        // class's own type rather than the response class. getData() and
                        // getImages() must be non-null when the flag is "0".
                        bean.setS(body.getData().getImages().getS());
                        bean.setM(body.getData().getImages().getM());
                        bean.setB(body.getData().getImages().getB());
                        upLoadImageCallBack.onImagesSuccess(filepath, bean);
                    } else {

                        Toaster.showToast(contexts, body.getMsg());
                        upLoadImageCallBack.onError();
                    }

                }

                // A network failure shows a toast, then onError runs.
                @Override
                public void onFailure(Call<UploadImageResult> call, Throwable t) {
                    Toaster.showToast(contexts, "网络错误");
                    upLoadImageCallBack.onError();
                }
            });
        }

        /**
         * Never returns null; the stream is empty when decodeFile returns null.
         */
        @NonNull
        private ByteArrayOutputStream getbytes(String filepath) {
            Bitmap bitmap = BitmapFactory.decodeFile(filepath);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (bitmap != null) {
                // PNG is lossless, so the quality value 100 has no effect. The output can be
                // larger than the source, for example for a JPEG photo.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            return stream;
        }


        /**
         * Uploads the image bytes as given, without re-encoding. There is no file path, so
         * onImagesSuccess receives "" as the path.
         */
        public void upLoad(byte[] image, String token, final UpLoadImageCallBack upLoadImageCallBack) {
            UploadImageParams params = new UploadImageParams();

            params.setImage(image);
            params.set_t(token);
            LoginReposition loginReposition = retrofit.create(LoginReposition.class);
            loginReposition.uoloadImage(params).enqueue(new Callback<UploadImageResult>() {
                @Override
                public void onResponse(Call<UploadImageResult> call, Response<UploadImageResult> response) {
                    UploadImageResult body = response.body();
                    if (body == null) {
                        upLoadImageCallBack.onError();
                        return;
                    }
                    if (body.getFlag().equals("0")) {
                        ImagesBean bean=new ImagesBean();
                        bean.setS(body.getData().getImages().getS());
                        bean.setM(body.getData().getImages().getM());
                        bean.setB(body.getData().getImages().getB());

                        upLoadImageCallBack.onImagesSuccess("", bean);
                    } else {

                        Toaster.showToast(contexts, body.getMsg());
                        upLoadImageCallBack.onError();
                    }

                }

                @Override
                public void onFailure(Call<UploadImageResult> call, Throwable t) {
                    Toaster.showToast(contexts, "网络错误");
                    upLoadImageCallBack.onError();
                }
            });
        }

        /**
         * Sends image to the avatar upload endpoint. On success the response's images value goes
         * to onAvatarSuccess as one string, with "" as the path.
         */
        public void upLoadAvatar(byte[] image, String token, final UpLoadImageCallBack upLoadImageCallBack) {
            UploadImageParams params = new UploadImageParams();

            params.setImage(image);
            params.set_t(token);
            LoginReposition loginReposition = retrofit.create(LoginReposition.class);
            loginReposition.uoloadavatar(params).enqueue(new Callback<UploadAvatarResult>() {
                @Override
                public void onResponse(Call<UploadAvatarResult> call, Response<UploadAvatarResult> response) {
                    UploadAvatarResult body = response.body();
                    if (body == null) {
                        upLoadImageCallBack.onError();
                        return;
                    }
                    if (body.getFlag().equals("0")) {
                        upLoadImageCallBack.onAvatarSuccess("", body.getData().getImages());
                    } else {

                        Toaster.showToast(contexts, body.getMsg());
                        upLoadImageCallBack.onError();
                    }

                }

                @Override
                public void onFailure(Call<UploadAvatarResult> call, Throwable t) {
                    Toaster.showToast(contexts, "网络错误");
                    upLoadImageCallBack.onError();
                }
            });
        }


        /**
         * Uses the updataavatar endpoint. Success carries no data, so onAvatarSuccess gets "" for
         * both arguments.
         */
        public void updataAvatar(byte[] image, String token, final UpLoadImageCallBack upLoadImageCallBack) {
            UploadImageParams params = new UploadImageParams();

            params.setImage(image);
            params.set_t(token);
            LoginReposition loginReposition = retrofit.create(LoginReposition.class);
            loginReposition.updataavatar(params).enqueue(new Callback<UpDataAvatarResult>() {
                @Override
                public void onResponse(Call<UpDataAvatarResult> call, Response<UpDataAvatarResult> response) {
                    UpDataAvatarResult body = response.body();
                    if (body == null) {
                        upLoadImageCallBack.onError();
                        return;
                    }
                    if (body.getFlag().equals("0")) {
                        upLoadImageCallBack.onAvatarSuccess("", "");
                    } else {

                        Toaster.showToast(contexts, body.getMsg());
                        upLoadImageCallBack.onError();
                    }

                }

                @Override
                public void onFailure(Call<UpDataAvatarResult> call, Throwable t) {
                    Toaster.showToast(contexts, "网络错误");
                    upLoadImageCallBack.onError();
                }
            });
        }

    }

    /**
     * Image uploads report through onImagesSuccess and avatar calls through onAvatarSuccess.
     * onError follows a non-zero flag, after the server message is shown as a toast, a network
     * failure, a missing response body or an image file that cannot be decoded.
     */
    public interface UpLoadImageCallBack {

        void onImagesSuccess(String filepath, ImagesBean images);

        void onAvatarSuccess(String filepath, String images);

        void onError();

    }

    /**
     * Mutable holder for the s, m and b image strings, filled field by field in the upload
     * callbacks.
     */
    public static class ImagesBean{
        private String s;

        private String m;

        private String b;

        public String getS() {
            return s;
        }

        public void setS(String s) {
            this.s = s;
        }

        public String getM() {
            return m;
        }

        public void setM(String m) {
            this.m = m;
        }

        public String getB() {
            return b;
        }

        public void setB(String b) {
            this.b = b;
        }
    }
}
