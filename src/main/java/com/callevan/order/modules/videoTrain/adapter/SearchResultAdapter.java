/*
 * Base adapter for search-result lists that adds an integer type code each subclass reports.
 */
package com.callevan.order.modules.videoTrain.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SearchResultAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public abstract int getType();
}
