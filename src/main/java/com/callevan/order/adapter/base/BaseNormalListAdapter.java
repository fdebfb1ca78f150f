/*
 * Provides a RecyclerView adapter base that keeps its own item list and pairs each list change
 * with the matching RecyclerView notification. Subclasses create and fill holders, and they must
 * call super.onBindViewHolder for the optional row click listener to be attached. refresh replaces
 * all items, loadMore appends, and the insert, notifyChange and remove methods edit single
 * positions.
 */
package com.callevan.order.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseNormalListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private ArrayList<T> datas = new ArrayList<>();
    public Context mContext;
    public LayoutInflater inflater;

    public BaseNormalListAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    public BaseNormalListAdapter(Context context, OnItemViewClickListener<T> onItemViewClickListener) {
        this(context);
        setOnItemViewClickListener(onItemViewClickListener);
    }

    @Override
    public void onBindViewHolder(VH holder, final int position) {
        if (onItemViewClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemViewClickListener.onClick(v, getData(position), position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void refresh(ArrayList<? extends T> datas) {
        this.datas.clear();
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list do not show until refresh is called again; a null argument makes addAll throw.
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void loadMore(ArrayList<? extends T> datas) {
        if (datas != null && datas.size() > 0) {
            this.datas.addAll(datas);
            // The start index is computed after appending: with 10 items and 5 new ones, the size
            // becomes 15 and rows 10 to 14 are reported inserted.
            notifyItemRangeInserted(this.datas.size() - datas.size(), datas.size());
        }
    }

    /**
     * 添加一条数据
     */
    public void insert(T data) {
        getDatas().add(data);
        notifyItemInserted(getDatas().size() - 1);
    }

    /**
     * 在指定位置添加一个数据
     */
    public void insert(T data, int position) {
        getDatas().add(position, data);
        notifyItemInserted(position);
        if (position + 1 < getDatas().size()) {
            // Rows after the insert are rebound so their captured click positions shift by one;
            // inserting at 1 into 3 items gives 4 items and rebinds rows 2 and 3.
            notifyItemRangeChanged(position + 1, getDatas().size() - position - 1);
        }
    }

    /**
     * 在指定位置添加一堆数据
     */
    public void insert(ArrayList<? extends T> data, int position) {
        getDatas().addAll(position, data);
        notifyItemRangeInserted(position, data.size());
    }

    /**
     * 替换一条数据
     */
    public void notifyChange(T data, int position) {
        getDatas().set(position, data);
        notifyItemChanged(position);
    }

    /**
     * 移除一条数据
     */
    public void remove(int position) {
        getDatas().remove(position);
        notifyItemRemoved(position);
        if (position < getDatas().size()) {
            // Rows after the removed one are rebound for the same reason; removing position 2 of 6
            // leaves 5 and rebinds rows 2 to 4, while removing the last row needs no rebind.
            notifyItemRangeChanged(position, getDatas().size() - position);
        }
    }

    public ArrayList<T> getDatas() {
        return datas;
    }

    /**
     * 获取指定位置的数据
     */
    public T getData(int position) {
        return datas.get(position);
    }

    private OnItemViewClickListener<T> onItemViewClickListener;

    /**
     * 设置点击事件
     */
    public void setOnItemViewClickListener(OnItemViewClickListener<T> onItemViewClickListener) {
        this.onItemViewClickListener = onItemViewClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View root;

        public ViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
        }
    }

    public interface OnItemViewClickListener<T> {
        void onClick(View v, T data, int position);
    }

}
