package com.ellafen.myutils.tool.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView with pull-down refresh and load-more at the end. The adapter given to setAdapter is
 * wrapped: position 0 is the refresh header (kept even when refreshing is off), then the views
 * given to addHeaderView, then the adapter's rows, then the load-more footer. So a row's adapter
 * position is its index plus one plus the number of added headers.
 */
public class PullToRefreshRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH = -10001, TYPE_FOOTER = -10002, TYPE_HEADER = -20000;
    private final TextView header, footer;
    private final List<View> headers = new ArrayList<>();
    private final int trigger;
    private PullToRefreshListener listener;
    private boolean refreshEnabled = true, loadMoreEnabled = true, refreshing, loading;
    private Wrapper wrapper;
    private float lastY = -1;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trigger = (int) (60 * getResources().getDisplayMetrics().density);
        header = label(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        footer = label(Gravity.CENTER);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }
        });
    }

    private TextView label(int gravity) {
        TextView tv = new TextView(getContext());
        tv.setGravity(gravity);
        int p = (int) (12 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, p, 0, p);
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return tv;
    }

    private void setHeight(View v, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = height;
        v.setLayoutParams(lp);
    }

    public void setPullToRefreshListener(PullToRefreshListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setRefreshComplete() {
        refreshing = false;
        setHeight(header, 0);
    }

    public void setLoadMoreComplete() {
        loading = false;
        setHeight(footer, 0);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = new Wrapper(adapter);
        super.setAdapter(wrapper);
    }

    private void loadMoreIfAtEnd() {
        if (listener == null || !loadMoreEnabled || loading || refreshing || wrapper == null
                || wrapper.inner.getItemCount() == 0 || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        if (((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() >= wrapper.getItemCount() - 2) {
            loading = true;
            footer.setText("正在加载...");
            setHeight(footer, ViewGroup.LayoutParams.WRAP_CONTENT);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (lastY == -1) {
                    lastY = e.getRawY();
                }
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int h = header.getLayoutParams().height;
                if (refreshEnabled && listener != null && !refreshing && header.getParent() == this && header.getTop() >= getPaddingTop()
                        && (dy > 0 || h > 0)) {
                    h = Math.max(0, h + (int) (dy / 2));
                    header.setText(h >= trigger ? "松开刷新" : "下拉刷新");
                    setHeight(header, h);
                    if (h > 0) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (!refreshing && header.getLayoutParams().height > 0) {
                    if (header.getLayoutParams().height >= trigger) {
                        refreshing = true;
                        header.setText("正在刷新...");
                        setHeight(header, trigger);
                        listener.onRefresh();
                    } else {
                        setHeight(header, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private class Wrapper extends Adapter<ViewHolder> {
        final Adapter inner;
        private final AdapterDataObserver observer = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + offset(), count);
            }

            @Override
            public void onItemRangeChanged(int start, int count, Object payload) {
                notifyItemRangeChanged(start + offset(), count, payload);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + offset(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + offset(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        };

        Wrapper(Adapter inner) {
            this.inner = inner;
        }

        int offset() {
            return 1 + headers.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            inner.registerAdapterDataObserver(observer);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            inner.unregisterAdapterDataObserver(observer);
        }

        @Override
        public int getItemCount() {
            return offset() + inner.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH;
            }
            if (position < offset()) {
                return TYPE_HEADER + position - 1;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            return inner.getItemViewType(position - offset());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH) {
                return new ViewHolder(header) {
                };
            }
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(footer) {
                };
            }
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers.size()) {
                return new ViewHolder(headers.get(viewType - TYPE_HEADER)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= offset() && position < getItemCount() - 1) {
                inner.onBindViewHolder(holder, position - offset());
            }
        }
    }
}
