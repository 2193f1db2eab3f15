/* Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves: a RecyclerView (with a
 * LinearLayoutManager) that shows header views above the adapter's rows, calls LoadingListener.onRefresh when the
 * list is pulled down at its top and onLoadMore when scrolling down stops on its last row. refreshComplete,
 * loadMoreComplete and setNoMore end the loading. The arrow image and the progress styles are taken and not
 * drawn. */
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {
    private static final int HEADER_TYPE = 10000;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final List<View> headers = new ArrayList<>();
    private LoadingListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private float downY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (getAdapter() != null) {
            getAdapter().notifyDataSetChanged();
        }
    }

    public void setLoadingListener(LoadingListener listener) {
        this.listener = listener;
    }

    public void setArrowImageView(int resId) {
    }

    public void setRefreshProgressStyle(int style) {
    }

    public void setLoadingMoreProgressStyle(int style) {
    }

    public void refreshComplete() {
        refreshing = false;
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingMore = false;
    }

    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Unlike XRecyclerView, whose refresh header follows the pull, this stub shows nothing and
        // only checks on release whether the finger moved over 60 dp down while the list sat at
        // its top.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && listener != null && !refreshing
                && !canScrollVertically(-1) && event.getY() - downY > 60 * getResources().getDisplayMetrics().density) {
            refreshing = true;
            listener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && listener != null && !refreshing && !loadingMore && !noMore
                && canScrollVertically(-1)
                && ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition() == getAdapter().getItemCount() - 1) {
            loadingMore = true;
            listener.onLoadMore();
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new WrapAdapter(adapter));
    }

    /** The headers, then the rows of the app's adapter. */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> rows;

        @SuppressWarnings("unchecked")
        WrapAdapter(Adapter rows) {
            this.rows = rows;
            // Only onChanged is passed on, unlike XRecyclerView, which also passes on item
            // inserts, removals, changes and moves, so notifyItemInserted and the like do not
            // reach the list here.
            rows.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + rows.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? HEADER_TYPE + position : rows.getItemViewType(position - headers.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            if (type >= HEADER_TYPE) {
                return new ViewHolder(headers.get(type - HEADER_TYPE)) {
                };
            }
            return rows.onCreateViewHolder(parent, type);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position >= headers.size()) {
                rows.onBindViewHolder(holder, position - headers.size());
            }
        }
    }
}
