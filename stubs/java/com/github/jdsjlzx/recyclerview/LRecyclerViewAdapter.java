// Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter): wraps an adapter with the
// refresh header at position 0 and, while load-more is enabled, the load-more footer after the last item.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

@SuppressWarnings({"rawtypes", "unchecked"})
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final RecyclerView.Adapter inner;
    View header;
    View footer;
    boolean footerShown;
    /** Item count of the inner adapter as last notified to the RecyclerView. */
    private int notifiedCount;

    public LRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        inner = innerAdapter;
        notifiedCount = inner.getItemCount();
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + 1, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifiedCount = inner.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifiedCount = inner.getItemCount();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifiedCount = inner.getItemCount();
            }
        });
    }

    /** Tells the RecyclerView about items the inner adapter gained without notifying. */
    void syncCount() {
        int count = inner.getItemCount();
        if (count > notifiedCount) {
            notifyItemRangeInserted(notifiedCount + 1, count - notifiedCount);
        } else if (count < notifiedCount) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return inner.getItemCount() + 1 + (footerShown && footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) return TYPE_HEADER;
        if (position > inner.getItemCount()) return TYPE_FOOTER;
        return inner.getItemViewType(position - 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) return new RecyclerView.ViewHolder(header) {
        };
        if (viewType == TYPE_FOOTER) return new RecyclerView.ViewHolder(footer) {
        };
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position > 0 && position <= inner.getItemCount()) inner.onBindViewHolder(holder, position - 1);
    }
}
