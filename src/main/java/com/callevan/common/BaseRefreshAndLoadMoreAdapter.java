package com.callevan.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Adapter over its own list of items; subclasses create and bind the rows.
 */
public abstract class BaseRefreshAndLoadMoreAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    public LayoutInflater inflater;
    private final ArrayList<T> datas = new ArrayList<>();

    public BaseRefreshAndLoadMoreAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public T getData(int position) {
        return datas.get(position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
