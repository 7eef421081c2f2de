/*
 * Shows a two-column picker for an industry category and its sub-items, both filled from network
 * calls. The left list comes from getIndustryCategory. Each left selection clears the right list
 * and reloads it from getIndustryList for that category id. In both lists the first item is
 * pre-selected. The complete button copies the current choice into the public fields contentid,
 * labname and industry, calls the caller's listener with 0 and dismisses. The host activity's
 * window is dimmed while the popup exists and restored on dismiss.
 */
package com.ellafen.todayperiphery.views.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.hellosliu.easyrecyclerview.EasyRecylerView;
import com.ellafen.myutils.http.RetrofitManger;
import com.ellafen.todayperiphery.R;
import com.ellafen.todayperiphery.domain.bean.LocationRangeBean;
import com.ellafen.todayperiphery.domain.params.NoDataParams;
import com.ellafen.todayperiphery.domain.result.IndustryListParams;
import com.ellafen.todayperiphery.domain.result.IndustryListResult;
import com.ellafen.todayperiphery.reposition.IndexReposition;
import com.ellafen.todayperiphery.utils.OnClickListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IndustryPopWindow extends PopupWindow {
    /**
     * Results the caller reads once its listener fires. They stay null until the first category
     * load succeeds with a non-empty list.
     */
    public String contentid;
    public String labname;
    public String industry;

    private Context context;
    private final View view;
    EasyRecylerView EasyRecylerViewLeft;
    EasyRecylerView EasyRecylerViewRight;
    ImageView btn_close;
    TextView btn_complete;


    /**
     * Two instances of the inner adapter. Each keeps its own list and marks selection with the
     * isSelect flag on its beans.
     */
    private IndustryPopWindowAdapter leftadapter;
    private IndustryPopWindowAdapter rightAdapter;

    /**
     * The activity is needed only to dim and then restore its window alpha. The listener is called
     * once per tap on complete, always with 0.
     */
    public IndustryPopWindow(Context context, final Activity activity, final OnClickListener onClickListener) {
        super(context);
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.industry_pop, null);
        EasyRecylerViewLeft = view.findViewById(R.id.EasyRecylerView_left);
        EasyRecylerViewRight = view.findViewById(R.id.EasyRecylerView_right);
        btn_close = view.findViewById(R.id.btn_close);
        btn_complete = view.findViewById(R.id.btn_complete);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A selected sub-item wins. When the right list is empty or has nothing selected,
                // getcate_id returns "" and the category's own id and name are used instead.
                if (!rightAdapter.getcate_id().equals("")) {
                    contentid = rightAdapter.getcate_id();
                    labname = rightAdapter.getcate_idname();
                } else {
                    contentid = leftadapter.getindustry();
                    labname = leftadapter.getindustryname();
                }
                // industry always takes the left selection, even when contentid comes from the
                // right list.
                industry = leftadapter.getindustry();
                onClickListener.onClick(0);
                dismiss();
            }
        });
        // initLeftData starts the async category request before rightAdapter is created. This
        // works because the Retrofit callback runs only after the constructor has finished and the
        // next line has set rightAdapter.
        initLeftData();
        initrightData();
        setContentView(view);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // A transparent, non-null background. It lets the focusable popup close on an outside
        // touch or back press on older platform versions.
        ColorDrawable dw = new ColorDrawable(0);
        setBackgroundDrawable(dw);
        // Sets the activity window to 30% opacity as soon as the popup is built, not when it is
        // shown. The dismiss listener below sets it back to fully opaque.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        setAnimationStyle(R.style.livePopStyle);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    private void initrightData() {
        rightAdapter = new IndustryPopWindowAdapter(context);
        EasyRecylerViewRight.setLayoutManager(new LinearLayoutManager(context));
        EasyRecylerViewRight.setAdapter(rightAdapter);
        // Right-list taps only move the highlight. The fields are read later, when complete is
        // pressed.
        rightAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                rightAdapter.setPosition(position);
            }
        });
    }

    private void initLeftData() {
        leftadapter = new IndustryPopWindowAdapter(context);
        EasyRecylerViewLeft.setLayoutManager(new LinearLayoutManager(context));
        EasyRecylerViewLeft.setAdapter(leftadapter);
        // A left tap moves the highlight, empties the right list and requests the sub-items of the
        // newly selected category. The right list is refilled only when that response arrives.
        leftadapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                leftadapter.setPosition(position);
                rightAdapter.clear();
                getList2(leftadapter.getindustry());
            }
        });
        getList();
    }

    private void showToath(String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads the sub-items of one category into the right list. It appends to whatever the adapter
     * already holds, so callers clear it first.
     */
    private void getList2(String cate_id) {
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        IndustryListParams params = new IndustryListParams();
        params.setCate_id(cate_id);
        indexReposition.getIndustryList(params).enqueue(new Callback<IndustryListResult>() {
            @Override
            public void onResponse(Call<IndustryListResult> call, Response<IndustryListResult> response) {
                IndustryListResult body = response.body();
                // This endpoint reports success as the string "0". Any other flag shows the server
                // message as a toast and leaves the right list unchanged.
                if (body.getFlag().equals("0")) {
                    List<IndustryListResult.DataBean.ListBean> list = body.getData().getList();
                    // Pre-selects the first sub-item so a choice exists without a tap. An empty
                    // list is appended as-is and leaves nothing selected.
                    if (list.size() != 0) {
                        IndustryListResult.DataBean.ListBean listBean = list.get(0);
                        listBean.setSelect(true);
                        list.set(0, listBean);
                    }
                    rightAdapter.addData(list);
                    // Refreshes the fields right away. A caller reading them without pressing
                    // complete sees the first sub-item, or "" when the category has none.
                    contentid = rightAdapter.getcate_id();
                    labname = rightAdapter.getcate_idname();
                } else {
                    showToath(body.getMsg());
                }
            }

            // Network failures are dropped without a toast, so the right list stays empty after a
            // left tap cleared it.
            @Override
            public void onFailure(Call<IndustryListResult> call, Throwable t) {
            }
        });
    }

    private void getList() {
        IndexReposition indexReposition = RetrofitManger.initRetrofit().create(IndexReposition.class);
        indexReposition.getIndustryCategory(new NoDataParams()).enqueue(new Callback<LocationRangeBean>() {
            @Override
            public void onResponse(Call<LocationRangeBean> call, Response<LocationRangeBean> response) {
                LocationRangeBean body = response.body();
                // Unlike getList2, this endpoint's flag is numeric, and 0 means success.
                if (body.getFlag() == 0) {
                    List<LocationRangeBean.DataBean.ListBean> oldlist = body.getData().getList();
                    // Copies each category into the bean type the shared adapter uses, keeping
                    // only id and name. Only index 0 gets select set to true, so exactly one row
                    // starts highlighted.
                    List<IndustryListResult.DataBean.ListBean> list = new ArrayList<>();
                    for (int i = 0; i < oldlist.size(); i++) {
                        IndustryListResult.DataBean.ListBean listBean = new IndustryListResult.DataBean.ListBean();
                        listBean.setId(oldlist.get(i).getId());
                        listBean.setName(oldlist.get(i).getName());
                        if (i == 0) {
                            listBean.setSelect(true);
                        } else {
                            listBean.setSelect(false);
                        }
                        list.add(listBean);
                    }
                    leftadapter.addData(list);
                    // With at least one category, loads the first category's sub-items and seeds
                    // all three fields from it. For example, with categories A and B, all three
                    // take A's values until getList2 replaces contentid and labname with A's first
                    // sub-item.
                    if (list.size() != 0) {
                        getList2(list.get(0).getId());
                        industry = leftadapter.getindustry();
                        contentid = leftadapter.getcate_id();
                        labname = leftadapter.getcate_idname();
                    }
                } else {
                    showToath(body.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LocationRangeBean> call, Throwable t) {
            }
        });

    }

    /**
     * Adapter shared by both columns. Selection is the isSelect flag on each bean, and setPosition
     * keeps at most one flag true.
     */
    class IndustryPopWindowAdapter extends RecyclerView.Adapter<IndustryPopWindowAdapter.IndustryPopWindowHolder> {
        private Context context;
        private List<IndustryListResult.DataBean.ListBean> list;
        private OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Scans the whole list and returns the id of the last selected item, or "" when none is
         * selected or the list is empty.
         */
        public String getindustry() {
            String content = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    content = list.get(i).getId();
                }
            }
            return content;
        }

        public String getindustryname() {
            String content = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    content = list.get(i).getName();
                }
            }
            return content;
        }

        /**
         * Computes the same value as getindustry. It is called on the right adapter for the
         * sub-item id and on the left one when seeding from the first category.
         */
        public String getcate_id() {
            String content = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    content = list.get(i).getId();
                }
            }
            return content;
        }

        public String getcate_idname() {
            String content = "";
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelect()) {
                    content = list.get(i).getName();
                }
            }
            return content;
        }

        public IndustryPopWindowAdapter(Context context) {
            this.context = context;
            this.list = new ArrayList<>();
        }

        /**
         * Appends rather than replaces, then redraws every row.
         */
        public void addData(List<IndustryListResult.DataBean.ListBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            list.clear();
            notifyDataSetChanged();
        }

        /**
         * Clears every flag and then sets the one at position, so exactly one row is selected
         * afterwards. The position must be inside the list, otherwise list.get throws.
         */
        public void setPosition(int position) {
            for (int i = 0; i < list.size(); i++) {
                IndustryListResult.DataBean.ListBean listBean = list.get(i);
                listBean.setSelect(false);
                list.set(i, listBean);
            }
            IndustryListResult.DataBean.ListBean listBean = list.get(position);
            listBean.setSelect(true);
            list.set(position, listBean);
            notifyDataSetChanged();
        }

        @Override
        public IndustryPopWindowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_industrypopwindow, parent, false);
            IndustryPopWindowHolder holder = new IndustryPopWindowHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(IndustryPopWindowHolder holder, int position) {
            IndustryListResult.DataBean.ListBean listBean = list.get(position);
            // The selected row gets a light grey background and every other row gets white. Both
            // cases are set because recycled views keep their previous background.
            if (listBean.isSelect()) {
                holder.tv_content.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));
            } else {
                holder.tv_content.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
            }
            holder.tv_content.setText(listBean.getName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class IndustryPopWindowHolder extends RecyclerView.ViewHolder {
            TextView tv_content;

            public IndustryPopWindowHolder(View itemView) {
                super(itemView);
                tv_content = itemView.findViewById(R.id.tv_content);
                // Forwards the holder's current adapter position to the adapter's listener. The
                // listener must be set before any row can be tapped.
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(getAdapterPosition());
                    }
                });
            }
        }
    }
}
