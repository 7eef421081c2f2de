/*
 * Fetches a comment list from the server and hands the outcome to a callback supplied by the
 * caller. The static method builds CommentListParams from the token, dynamic id and type. It
 * creates an IndexReposition from the shared Retrofit setup and enqueues the request
 * asynchronously. A zero flag goes to getData; a missing body, a non-zero flag or a transport
 * failure goes to onError with a message.
 */
package com.ellafen.todayperiphery.utils;

import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.domain.params.CommentListParams;
import com.ellafen.todayperiphery.domain.result.CommentListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommentListUtils {
    /**
     * Returns as soon as the request is enqueued, and callBack runs later when it completes.
     * callBack must be non-null, since every outcome path calls it.
     */
    public static void getCommentList(String _t, String id, String type, final onCommentListUtilsCallBack callBack) {
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        CommentListParams params=new CommentListParams();
        params.set_t(_t);
        params.setDynamic_id(id);
        params.setType(type);

        indexReposition.commentList(params).enqueue(new Callback<CommentListResult>() {
            @Override
            public void onResponse(Call<CommentListResult> call, Response<CommentListResult> response) {
                CommentListResult body = response.body();
                // With no body, as for a non-2xx HTTP status, the HTTP reason message is reported
                // instead of a server message.
                if (body == null) {
                    callBack.onError(response.message());
                    return;
                }
                // Flag "0" means success, so getFlag() must be non-null for any body that arrives.
                if (body.getFlag().equals("0")){
                    callBack.getData(body);
                }else {
                    callBack.onError(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<CommentListResult> call, Throwable t) {
                callBack.onError(t.getMessage());
            }
        });

    }

    /**
     * Receives either the full result or an error message, such as the server message for a non-zero flag.
     */
    public interface onCommentListUtilsCallBack{
        void getData(CommentListResult data);
        void onError(String msg);
    }

}
