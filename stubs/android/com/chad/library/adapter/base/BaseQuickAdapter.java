// Stand-in for BaseRecyclerViewAdapterHelper 2.x, which no registry serves: a single-layout
// RecyclerView adapter with item/child click listeners and load-more on binding the last item.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    private final int layoutResId;
    private List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled, loadMoreEnded, loading;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return data;
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loadMoreEnabled = loadMoreListener != null;
        loadMoreEnded = false;
        loading = false;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
        loadMoreEnded = false;
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    public void loadMoreEnd() {
        loading = false;
        loadMoreEnded = true;
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        if (enable) {
            loadMoreEnded = false;
            loading = false;
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the data: unlike the library, whose count also includes header, footer and
        // load-more rows, this stub has none of those rows.
        return data.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // Always builds a plain BaseViewHolder and casts it to K, whereas the library creates the
        // adapter's own holder subclass by reflection.
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
        if (position == data.size() - 1 && loadMoreEnabled && loadMoreListener != null
                && !loadMoreEnded && !loading) {
            loading = true;
            Runnable request = new Runnable() {
                @Override
                public void run() {
                    // Skipped if the state was reset or closed before the posted request ran.
                    if (loading && loadMoreEnabled && !loadMoreEnded && loadMoreListener != null) {
                        loadMoreListener.onLoadMoreRequested();
                    }
                }
            };
            if (recyclerView != null) recyclerView.post(request);
            else request.run();
        }
    }
}
