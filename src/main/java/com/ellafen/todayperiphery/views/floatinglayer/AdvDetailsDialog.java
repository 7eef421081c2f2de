/*
 * Shows the details of one advertisement, fetched from the server by its id. newInstance stores
 * the id both in the arguments and in a field, and onViewCreated reads it back from the arguments.
 * loadData, an override of LoadFragment, starts initData. initData posts the request through
 * IndexReposition, and its callback hands a successful payload to setData. setData fills the
 * title, the content, either an image or a video preview with a play button, and a line giving the
 * location and the elapsed time.
 */
package com.ellafen.todayperiphery.views.floatinglayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.myutils.tool.DateUtil;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.params.GetAdvDetailsParams;
import com.ellafen.todayperiphery.domain.result.GetAdvDetailsResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.views.activitys.VideoActivity;
import com.ellafen.todayperiphery.views.activitys.index.LoadFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvDetailsDialog extends LoadFragment {
    @BindView(R.id.btn_close)
    ImageView btn_close;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_content)
    TextView tv_content;

    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.video)
    RelativeLayout video;
    @BindView(R.id.video_img)
    ImageView videoimg;
    @BindView(R.id.video_play)
    ImageView video_play;

    /**
     * Ad id sent with the request. It is kept in the arguments as well, because those survive when
     * the system recreates the fragment and a plain field does not.
     */
    private String id;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without attaching (false), because the fragment manager adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.dialog_adv_details, container, false);
        // Fills every @BindView field from this view. It must run before setData touches any of
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the fragment was built through newInstance. Without arguments, getArguments()
        // returns null and this line throws.
        id = getArguments().getString("id");
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    protected void loadData() {
        initData();
    }

    /**
     * Preferred constructor path. The id goes into the arguments under "id", the same key
     * onViewCreated reads back.
     */
    public static AdvDetailsDialog newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("id", id);
        AdvDetailsDialog fragment = new AdvDetailsDialog();
        fragment.setArguments(args);
        fragment.id = id;
        return fragment;
    }
    /**
     * 获取广告详情
     *
     */
    private void initData() {
        // Only the id is sent; the server's answer decides everything setData shows.
        GetAdvDetailsParams params = new GetAdvDetailsParams();
        params.setId(id);
        IndexReposition reposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        // enqueue runs the call in the background, and Retrofit on Android delivers the callback
        // on the main thread, so views can be updated inside it.
        reposition.getAdvDetails(params).enqueue(new Callback<GetAdvDetailsResult>() {
            @Override
            public void onResponse(Call<GetAdvDetailsResult> call, Response<GetAdvDetailsResult> response) {
                GetAdvDetailsResult result = response.body();
                // With a null body, or once the page has left the screen, nothing is shown and no
                // message appears. Only flag 0 counts as success; any other flag shows the server's
                // msg.
                if (result != null && getContext() != null) {
                    if (result.getFlag() == 0) {
                        setData(result.getData());
                    } else {
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GetAdvDetailsResult> call, Throwable t) {

            }
        });
    }

    /**
     * Chooses the layout from url_type. With "1", only the image view shows: it loads the "m"
     * entry of the first image, or video_img when the image list is null or empty, and stays blank
     * if that is also missing. With any other value, the video panel shows the video_img preview,
     * and the play button opens VideoActivity.
     */
    private void setData(final GetAdvDetailsResult.DataBean result) {
        tv_title.setText(result.getName());
        tv_content.setText(result.getContent());
        if (result.getUrl_type().equals("1")) {
            iv_img.setVisibility(View.VISIBLE);
            video.setVisibility(View.GONE);
            if (result.getImages() != null && result.getImages().size() != 0) {
                Glide.with(getContext())
                        .load(result.getImages().get(0).getM())
                        .into(iv_img);

            }else {
                if (result.getVideo_img() != null && !result.getVideo_img().equals("")){
                    Glide.with(getContext())
                            .load(result.getVideo_img())
                            .into(iv_img);
                }
            }
        } else {
            iv_img.setVisibility(View.GONE);
            video.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(result.getVideo_img()).into(videoimg);
            video_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), VideoActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // VideoActivity receives the video path under the "videopath" key.
                    intent.putExtra("videopath",result.getVideo());
                    startActivity(intent);
                }
            });
        }
        // Province, city and area are joined with no separator, then two spaces and DateUtil's
        // relative-time text. For example, "A", "B" and "C" give "ABC  " followed by that text.
        tv_address.setText(result.getProvince_str() + result.getCity_str() + result.getArea_str() + "  " + DateUtil.getTimeAgo2(result.getCreate_time()));
    }
}
