/*
 * Shows messages whose what is 10000 (1000 * 10) as short toasts, and ignores all other codes; obj
 * must be a String.
 */
package com.norvavan.foodie.mm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

/**
 * 在主线程显示计费初始化结果
 */
public class IAPHandler extends Handler {
	private Context context;

	public IAPHandler(Context MainContext) {
		// Bound to the main looper, so the toast shows there even when the message is sent from
		// another thread.
		super(Looper.getMainLooper());
		this.context = MainContext;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1000 * 10) {
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
		}
	}
}
