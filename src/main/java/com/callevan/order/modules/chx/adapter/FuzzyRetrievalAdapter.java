/*
 * Backs a list view with NursingProblem entries narrowed by a case-sensitive substring match on
 * getProblem(). The constructor keeps the full source list. getFilter() hands out one reused
 * filter: its performFiltering builds a new filterList, and its publishResults swaps that list
 * into show_data, which getCount, getItem and getView all read. Until a filter result has been
 * published, show_data is empty, so the adapter reports zero rows.
 */
package com.callevan.order.modules.chx.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.callevan.order.R;
import com.callevan.order.modules.chx.bean.NursingProblem;

import java.util.ArrayList;
import java.util.List;

public class FuzzyRetrievalAdapter extends BaseAdapter implements Filterable {

    /**
     * Holds the rows currently shown; publishResults replaces it whole rather than editing it in
     * place.
     */
    public List<NursingProblem> show_data = new ArrayList<>();
    public ArrayList<NursingProblem> filterList = new ArrayList<>();
    /**
     * Full list given to the constructor, held by reference and never changed here; every filter
     * pass scans it from the start, so an earlier constraint never narrows a later one.
     */
    private final List<NursingProblem> list_forRemember;
    private FuzzyRetrievalFilter fuzzyRetrievalFilter;
    Context mContext;

    public FuzzyRetrievalAdapter(Context context, List<NursingProblem> data) {
        list_forRemember = data;
        mContext = context;
    }


    @Override
    public int getCount() {
        return show_data.size();
    }

    @Override
    public Object getItem(int position) {
        return show_data.get(position);
    }

    private class ViewHolder {
        TextView name;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Runs only when there is no recycled row to reuse; inflating with a null root means
            // the row root's layout params are not applied.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_search_custom, null, false);
            holder.name = view.findViewById(R.id.custom_name);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        String name = show_data.get(position).getProblem();
        holder.name.setText(name);
        return view;
    }


    @Override
    public Filter getFilter() {
        // Created on first request and reused, so every later getFilter call returns the same
        // instance.
        if (fuzzyRetrievalFilter == null) {
            fuzzyRetrievalFilter = new FuzzyRetrievalFilter();
        }
        return fuzzyRetrievalFilter;
    }

    public class FuzzyRetrievalFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A fresh list on each pass, so a list already handed to publishResults is never
            // mutated by a later filtering.
            filterList = new ArrayList<>();
            // A null or empty constraint copies every entry, restoring the full list.
            if (TextUtils.isEmpty(constraint)) {
                for (NursingProblem role : list_forRemember) {
                    filterList.add(role);
                }
            } else {
                for (NursingProblem role : list_forRemember) {
                    // Example: with problems "abc", "xab" and "b", constraint "ab" keeps the first
                    // two, count becomes 2, and publishResults takes the notifyDataSetChanged
                    // branch.
                    if (role.getProblem().contains(constraint)) {
                        filterList.add(role);
                    }
                }
            }
            results.values = filterList;
            results.count = filterList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {
            // getCount and getView read show_data, so replacing it here, on the UI thread, is
            // what makes the new result visible.
            show_data = (List<NursingProblem>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                // With no matches the adapter reports its data invalidated rather than changed.
                notifyDataSetInvalidated();
            }
        }
    }
}
