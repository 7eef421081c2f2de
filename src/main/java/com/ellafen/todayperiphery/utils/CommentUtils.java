/*
 * Wraps the comment-list request for one screen. The constructor captures a Context for toasts, a
 * token and a callback. Each onGetList call builds CommentListParams from those and enqueues an
 * asynchronous request. A zero flag delivers the response's data list to onSuccess. A missing body
 * or a non-zero flag calls onError and then shows a toast with either a fixed network-error text
 * or the server message.
 */
package com.ellafen.todayperiphery.utils;

import android.content.Context;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.Toaster;
import com.ellafen.todayperiphery.domain.params.CommentListParams;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentUtils {
    private final Context context;
    /**
     * Receives every result of onGetList; it is set once in the constructor and is never
     * null-checked before use.
     */
    private OnCommentCallBack commentCallBack;
    /**
     * Token sent as _t with every request made by this instance.
     */
    private String _t;

    public CommentUtils(Context context, String _t, OnCommentCallBack callBack) {
        this.context = context;
        this.commentCallBack = callBack;
        this._t = _t;

    }


    /**
     * Can be called repeatedly, for example to refresh a list; each call sends a new independent
     * request, and the callbacks arrive in completion order.
     */
    public void onGetList(String type, String dynamic_id) {

        IndexReposition repository = RetrofitManger.initRetrofit().create(IndexReposition.class);
        CommentListParams params = new CommentListParams();
        params.setType(type);
        params.setDynamic_id(dynamic_id);
        params.set_t(_t);
        repository.commentList(params).enqueue(new Callback<CommentListResult>() {
            @Override
            public void onResponse(Call<CommentListResult> call, Response<CommentListResult> response) {
                CommentListResult body = response.body();
                // A missing body reports onError first and then the generic network-error toast.
                if (body == null) {
                    commentCallBack.onError();
                    Toaster.showToast(context, "网络错误");
                    return;
                }
                if (body.getFlag().equals("0")) {
                    List<CommentListResult.DataBean> data = body.getData();
                    commentCallBack.onSuccess(data);
                } else {
                    commentCallBack.onError();
                    Toaster.showToast(context, body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CommentListResult> call, Throwable t) {
                // A transport failure only shows a toast and does not call commentCallBack.
                Toaster.showToast(context, "网络错误");
            }
        });
    }

    public interface OnCommentCallBack {
        void onError();

        void onSuccess(List<CommentListResult.DataBean> data);
    }
}
