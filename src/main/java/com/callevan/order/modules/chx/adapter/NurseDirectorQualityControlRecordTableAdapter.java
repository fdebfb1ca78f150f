/*
 * Declares only a row holder for a record table whose item view must itself be a LinearLayout.
 */
package com.callevan.order.modules.chx.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.callevan.order.adapter.base.BaseNormalListAdapter;

public class NurseDirectorQualityControlRecordTableAdapter {
        static class ViewHolder extends BaseNormalListAdapter.ViewHolder {
            LinearLayout ll;

            public ViewHolder(View itemView) {
                super(itemView);
                // Throws ClassCastException if the row's root view is not a LinearLayout.
                ll = (LinearLayout) itemView;
            }
        }
    }
