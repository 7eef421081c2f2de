/*
 * Shows a two-column industry picker. The left list holds top-level categories, fetched once at
 * construction behind a fixed first row with an empty id. The right list holds the subcategories
 * of whichever left row is tapped. Both lists use the inner adapter, which stores selection as a
 * flag on each row bean and reads the chosen id and name back by scanning. The complete button
 * copies the choice into the public fields and then calls the caller's listener with 0, and the
 * host window is dimmed to alpha 0.3 while open and restored to 1 on dismiss.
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

public class AllIndustryPopWindow extends PopupWindow {

    private final View view;
    private Context context;
    EasyRecylerView EasyRecylerViewLeft;
    EasyRecylerView EasyRecylerViewRight;
    ImageView btn_close;
    TextView btn_complete;
    private IndustryPopWindowAdapter leftadapter;
    private IndustryPopWindowAdapter rightAdapter;
    /**
     * Results of the complete button, read by the caller inside onClick(0): contentid and labname
     * come from the right column when it has a selected row with a non-empty id, otherwise from
     * the left column, while industry is always the left column's selected id.
     */
    public String contentid;
    public String industry;
    public String labname;

    public AllIndustryPopWindow(Context context, final Activity activity,
                                final OnClickListener onClickListener) {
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
                // Example: with left row id "5" and right row id "12" selected, contentid becomes
                // "12" and industry "5". After tapping the first left row the right list is empty,
                // so getcate_id returns "" and contentid and industry both take the left id, which
                // is "".
                if (null != rightAdapter && !rightAdapter.getcate_id().equals("")) {
                    contentid = rightAdapter.getcate_id();
                    labname = rightAdapter.getcate_idname();
                } else {
                    contentid = leftadapter.getindustry();
                    labname = leftadapter.getindustryname();
                }
                industry = leftadapter.getindustry();
                // The listener fires before dismiss, so the fields above are already set when the
                // caller reads them; the argument here is always 0.
                onClickListener.onClick(0);
                dismiss();
            }
        });
        // rightAdapter is built after the left column, but it is first used by a left-row tap, and
        // a tap can only arrive after the constructor returns.
        initLeftData();
        initrightData();
        // 设置弹出窗体的View
        this.setContentView(view);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置透明背景
        this.setBackgroundDrawable(dw);
        // Dims the activity window behind the popup; the dismiss listener below restores alpha to
        // 1 whichever button or touch closes it.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.3f;
        activity.getWindow().setAttributes(params);
        this.setAnimationStyle(R.style.livePopStyle);
        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow()
                        .getAttributes();
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
            }
        });

    }

    /**
     * Right column: a tap only moves the selection mark, and the complete button reads the
     * selected id later.
     */
    private void initrightData() {
        rightAdapter = new IndustryPopWindowAdapter(context);
        EasyRecylerViewRight.setLayoutManager(new LinearLayoutManager(context));
        EasyRecylerViewRight.setAdapter(rightAdapter);
        rightAdapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // 选中标注
                rightAdapter.setPosition(position);
            }
        });
    }

    /**
     * Left column: a tap marks the row, empties the right list and, for any row but the first,
     * loads that row's subcategories. The first row has an empty id, so choosing it leaves the
     * right list empty.
     */
    private void initLeftData() {
        leftadapter = new IndustryPopWindowAdapter(context);
        EasyRecylerViewLeft.setLayoutManager(new LinearLayoutManager(context));
        EasyRecylerViewLeft.setAdapter(leftadapter);
        leftadapter.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(int position) {
                // 选中标注
                leftadapter.setPosition(position);
                rightAdapter.clear();
                if (position != 0)
                    getList2(leftadapter.getindustry());
            }
        });
        // The category request is sent once, during construction.
        getList();
    }

    private void showToath(String flag) {
        Toast.makeText(context, flag, Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the subcategories of cate_id asynchronously and appends them to the right adapter. A
     * network failure does nothing, and a flag other than "0" only shows the server message as a
     * toast.
     */
    private void getList2(String cate_id) {
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        IndustryListParams params = new IndustryListParams();
        params.setCate_id(cate_id);
        i.getIndustryList(params)
                .enqueue(new Callback<IndustryListResult>() {
                    @Override
                    public void onResponse(Call<IndustryListResult> call, Response<IndustryListResult> response) {
                        IndustryListResult body = response.body();
                        // The flag is compared here as the string "0", while the category response
                        // in getList compares the int 0.
                        if (body.getFlag().equals("0")) {
                            List<IndustryListResult.DataBean.ListBean> list = body.getData().getList();
                            // The first row of a non-empty result is preselected, so contentid and
                            // labname below take its id and name at once. With an empty
                            // result both become "".
                            if (list.size() != 0) {
                                IndustryListResult.DataBean.ListBean bean = list.get(0);
                                bean.setSelect(true);
                                list.set(0, bean);
                            }
                            rightAdapter.addData(list);
                            // contentid and labname are updated as soon as the list arrives, so
                            // they already hold the preselected first row before the user presses
                            // complete.
                            contentid = rightAdapter.getcate_id();
                            labname = rightAdapter.getcate_idname();
                        } else {
                            showToath(body.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<IndustryListResult> call, Throwable t) {

                    }
                });
    }

    /**
     * Loads the top-level categories and copies each one into the row bean type the adapter uses,
     * keeping only id and name.
     */
    private void getList() {
        IndexReposition i = RetrofitManger.initRetrofit().create(IndexReposition.class);
        i.getIndustryCategory(new NoDataParams())
                .enqueue(new Callback<LocationRangeBean>() {
                    @Override
                    public void onResponse(Call<LocationRangeBean> call, Response<LocationRangeBean> response) {
                        LocationRangeBean body = response.body();
                        if (body.getFlag() == 0) {
                            List<LocationRangeBean.DataBean.ListBean> oldlist = body.getData().getList();
                            List<IndustryListResult.DataBean.ListBean> list = new ArrayList<>();
                            // A synthetic first row, selected from the start, with an empty id.
                            // Because of it getindustry returns "" until the user picks another
                            // row, and left position 0 never sends a subcategory request.
                            IndustryListResult.DataBean.ListBean bean0 = new IndustryListResult.DataBean.ListBean();
                            bean0.setId("");
                            bean0.setSelect(true);
                            bean0.setName("全部");
                            list.add(bean0);
                            for (int i = 0; i < oldlist.size(); i++) {
                                IndustryListResult.DataBean.ListBean bean = new IndustryListResult.DataBean.ListBean();
                                bean.setId(oldlist.get(i).getId());
                                bean.setName(oldlist.get(i).getName());
                                list.add(bean);
                            }
                            // Example: a response with 3 categories gives the left list 4 rows,
                            // with the synthetic row at index 0.
                            leftadapter.addData(list);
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
     * Single-choice list used by both columns; selection lives in each bean's select flag, not in
     * the adapter.
     */
    class IndustryPopWindowAdapter extends RecyclerView.Adapter<IndustryPopWindowAdapter.IndustryPopWindowHolder> {
        private List<IndustryListResult.DataBean.ListBean> list;
        private Context context;
        private OnClickListener onClickListener;

        public void setOnClickListener(OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        /**
         * Returns the id of the last row whose flag is set, or "" when the list is empty or
         * nothing is selected. setPosition leaves exactly one row flagged, so this is normally the
         * one selected row.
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

        /**
         * Same scan as getindustry, but returns the row's name.
         */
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
         * Same scan as getindustry; the code calls it on the right column and getindustry on the
         * left.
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
            list = new ArrayList<>();
        }

        /**
         * Appends to the current rows instead of replacing them, which is why a left-row tap calls
         * clear before requesting new subcategories.
         */
        public void addData(List<IndustryListResult.DataBean.ListBean> list) {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

        public void clear() {
            this.list.clear();
            notifyDataSetChanged();
        }

        /**
         * 设置选中
         */
        public void setPosition(int position) {
            // Clears every flag and then sets the one at position, so exactly one row stays
            // selected. position must lie inside the list, or list.get throws
            // IndexOutOfBoundsException.
            for (int i = 0; i < list.size(); i++) {
                IndustryListResult.DataBean.ListBean bean = list.get(i);
                bean.setSelect(false);
                list.set(i, bean);
            }
            IndustryListResult.DataBean.ListBean bean = list.get(position);
            bean.setSelect(true);
            list.set(position, bean);
            notifyDataSetChanged();
        }

        @Override
        public IndustryPopWindowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_industrypopwindow, parent, false);
            return new IndustryPopWindowHolder(view);
        }

        @Override
        public void onBindViewHolder(IndustryPopWindowHolder holder, int position) {
            IndustryListResult.DataBean.ListBean bean = list.get(position);
            // Selected rows get a different background color from unselected ones; the text is
            // always the row name.
            if (bean.isSelect()) {
                holder.tv_content.setBackground(new ColorDrawable(Color.parseColor("#f5f5f5")));
            } else {
                holder.tv_content.setBackground(new ColorDrawable(Color.parseColor("#ffffff")));
            }
            holder.tv_content.setText(bean.getName());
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
                // Taps go to the adapter's listener with the holder's current adapter position.
                // setOnClickListener must therefore be called before rows can be tapped, and both
                // init methods do this.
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
