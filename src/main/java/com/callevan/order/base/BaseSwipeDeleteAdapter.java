package com.callevan.order.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callevan.order.R;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

/**
 * Rows that swipe left to show a delete button. Each row is item_base_swipe_delete_corner with
 * the subclass's getContentLayout() inside fl_content; subclasses wrap the holder from
 * super.onCreateViewHolder and find their views in flContent.
 */
public abstract class BaseSwipeDeleteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    private LayoutInflater inflater;

    public BaseSwipeDeleteAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = inflater.inflate(R.layout.item_base_swipe_delete_corner, parent, false);
        ViewHolder holder = new ViewHolder(root);
        inflater.inflate(getContentLayout(), holder.flContent, true);
        if (isFullDeleteButton()) {
            holder.delete.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return holder;
    }

    /**
     * The row's own layout, put inside fl_content.
     */
    public abstract int getContentLayout();

    /**
     * True to stretch the delete button over the whole row height.
     */
    public abstract boolean isFullDeleteButton();

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SwipeMenuLayout swipeMenuLayout;
        public FrameLayout flContent;
        public View delete;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeMenuLayout = itemView.findViewById(R.id.swipe_menu_layout);
            flContent = itemView.findViewById(R.id.fl_content);
            delete = itemView.findViewById(R.id.tv_delete);
        }
    }
}
