/*
 * Shows the FAQ list on the shared list screen. The callback from registerCallback fetches every
 * entry with getFaq and passes the rows, through rowsObserver, to the one FaqAdapter. FaqAdapter
 * puts each Faq's question and answer into a row inflated from item_faq. Pull-to-refresh is turned
 * off.
 */
package com.callevan.order.activity.regisiter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callevan.order.R;
import com.callevan.order.adapter.base.BaseNormalListAdapter;
import com.callevan.order.base.BaseActivityImpl;
import com.callevan.order.base.BaseNormalListActivity;
import com.callevan.order.base.BaseNormalListFragment;
import com.callevan.order.bean.Faq;

import java.util.ArrayList;
import java.util.function.BiConsumer;

/**
 * Frequently asked questions, opened from the login screen, so it needs neither a user nor the
 * global params. The server returns the whole list at once.
 */
public class FaqActivity extends BaseNormalListActivity<Faq, FaqActivity.FaqAdapter> implements
        BaseActivityImpl.UnnecessaryLogin, BaseActivityImpl.UnnecessaryRequestGlobalParams {

    @Override
    public String getTitleStr() {
        return "常见问题";
    }

    @Override
    public BaseNormalListFragment.Callback<ArrayList<Faq>, FaqAdapter> registerCallback() {
        // Created once per registerCallback call and captured by the callback, so every request
        // fills this same adapter.
        FaqAdapter adapter = new FaqAdapter(mContext);
        return new BaseNormalListFragment.Callback<ArrayList<Faq>, FaqAdapter>() {
            @Override
            public void request(int index, int pageSize, BiConsumer<ArrayList<Faq>, FaqAdapter> biConsumer) {
                requestManager.request(requestManager.mRetrofitServiceServer.getFaq(), rowsObserver(biConsumer, adapter));
            }

            @Override
            public boolean enableRefresh() {
                return false;
            }
        };
    }

    public static class FaqAdapter extends BaseNormalListAdapter<Faq, FaqAdapter.ViewHolder> {

        /**
         * Finds the two text views once per inflated row, so binding only sets their text.
         */
        public static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
            TextView tvQuestion;
            TextView tvAnswer;

            public ViewHolder(View itemView) {
                super(itemView);
                tvQuestion = itemView.findViewById(R.id.tv_question);
                tvAnswer = itemView.findViewById(R.id.tv_answer);
            }
        }

        public FaqAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for its layout params but not attached, because
            // RecyclerView adds the row itself.
            return new ViewHolder(inflater.inflate(R.layout.item_faq, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The base adapter's binding runs before this row's text is set.
            super.onBindViewHolder(holder, position);
            Faq faq = getData(position);
            holder.tvQuestion.setText(faq.getQuestion());
            holder.tvAnswer.setText(faq.getAnswer());
        }
    }
}
