package com.lanmezo.user.app;

import android.content.Context;

import androidx.annotation.LayoutRes;

import com.lanmezo.base.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目中的 RecyclerView 适配器基类: a list of T, one item per row.
 * setData keeps the list it is given; addData and addItem append to the current list.
 */
public abstract class AppAdapter<T> extends BaseAdapter<AppAdapter<T>.AppViewHolder> {

    private List<T> mData = new ArrayList<>();
    /** Whether the last loaded page was the final one. */
    private boolean mLastPage;

    public AppAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public int getCount() {
        return mData.size();
    }

    /** The items; never null. */
    public List<T> getData() {
        return mData;
    }

    /** Replaces the items with data (null clears them) and redraws. */
    public void setData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    /** Appends data to the items. */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mutableData().addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void clearData() {
        mutableData().clear();
        notifyDataSetChanged();
    }

    public void addItem(T item) {
        mutableData().add(item);
        notifyItemInserted(mData.size() - 1);
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public boolean isLastPage() {
        return mLastPage;
    }

    public void setLastPage(boolean lastPage) {
        mLastPage = lastPage;
    }

    /** A list given to setData may be read-only; it is copied before the first change. */
    private List<T> mutableData() {
        if (!(mData instanceof ArrayList)) {
            mData = new ArrayList<>(mData);
        }
        return mData;
    }

    public abstract class AppViewHolder extends BaseAdapter<AppAdapter<T>.AppViewHolder>.ViewHolder {

        public AppViewHolder(@LayoutRes int id) {
            super(id);
        }
    }
}
