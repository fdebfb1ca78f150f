/*
 * Shows a modal progress dialog with an empty title and closes it on its own after a timeout of
 * 10000 ms by default. The timeout runs on a Timer thread, then goes through a Handler back to the
 * thread that called showDialog, where the dialog is dismissed. The optional listener fires only
 * if the dialog was still showing when time ran out. A static field holds the most recently shown
 * dialog and is what showDialog returns.
 */
package com.callevan.order.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownProgressDialog extends ProgressDialog {
	public CountDownProgressDialog(Context context) {
		super(context);
    }
    
	/**
	 * Called after a timeout has dismissed a dialog that was still visible; if the caller
	 * dismissed it first, this is not called.
	 */
	public static interface OnOvertimeListener{
    	public void onOvertime();
    }
    
    /**
     * Shared across all calls; a timeout clears it only if it still points at the dialog that
     * timed out, so an older dialog's timer does not clear a newer one.
     */
    private static ProgressDialog mProgressDialog;

    /**
     * Uses the default 10000 ms timeout and no listener.
     */
    public static ProgressDialog showDialog(Context mContext,String progressMsg)
    {
        return showDialog(mContext, progressMsg, 10000, null);
    }
    
    public static ProgressDialog showDialog(Context mContext,String progressMsg,OnOvertimeListener onListener)
    {
        return showDialog(mContext, progressMsg, 10000, onListener);
    }
    
    public static ProgressDialog showDialog(Context mContext,String progressMsg,long  millisecond){
        return showDialog(mContext, progressMsg, millisecond, null);
    }
    
    public static ProgressDialog showDialog(Context mContext,String progressMsg,long  millisecond,OnOvertimeListener onListener){
        final ProgressDialog dialog = ProgressDialog.show(mContext, "", progressMsg);
        mProgressDialog = dialog;
        final OnOvertimeListener overtimeListener = onListener;
        // The no-argument Handler binds to the calling thread's Looper, so the message sent from
        // the Timer thread is handled back on that thread.
        Handler handler = new Handler()
        {
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                if (msg.what == 39030) 
                {
                    if (mProgressDialog == dialog) {
                        mProgressDialog = null;
                    }
                    // A dialog the caller already dismissed is left alone and the listener is
                    // skipped.
                    if (dialog != null && dialog.isShowing()) 
                    {
                        dialog.dismiss();
                        if(overtimeListener!=null){
                            overtimeListener.onOvertime();
                        }
                    }    
                }
            }
        };
        // One-shot Timer; cancelling it inside the task ends its background thread once the
        // message is sent.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask(){
            public void run()
            {
                handler.sendEmptyMessage(39030);
                timer.cancel();
            }
       }, millisecond);
        // Here the static field still holds the dialog created above, so that dialog is what is
        // returned.
        return mProgressDialog;
    }
}
