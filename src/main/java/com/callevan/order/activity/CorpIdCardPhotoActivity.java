/*
 * Supplies the base activity with layout id 0, a null title and itself as its AppCompatActivity,
 * and adds no behaviour of its own.
 */
package com.callevan.order.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.callevan.order.base.BaseActivityImpl;

public class CorpIdCardPhotoActivity extends BaseActivityImpl
{

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public String getTitleStr() {
        return null;
    }

    @Override
    public AppCompatActivity getSelfActivity() {
        return this;
    }
}
