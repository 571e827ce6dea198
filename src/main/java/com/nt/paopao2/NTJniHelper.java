/*
 * Forwards requests as Handler messages to the handler given to init, so the work runs on that
 * handler's thread whichever thread calls these methods. The native methods carry payment results
 * and the pay mode back the other way. init must run before any send method, since each one
 * dereferences mHandler.
 */
package com.nt.paopao2;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

public class NTJniHelper {
	/**显示或者隐藏loading*/
	public static final int SHOW_LOADING = 1;
	/**显示对话框*/
	public static final int SHOW_DLG = 2;
	/**支付初始化*/
	public static final int PAY_INIT = 0x1001;
	/**支付*/
	public static final int PAY_BUY = 0x1002;
	private static Handler mHandler = null;
	private static Context mContext = null;
	
	public static void init(Handler handler) {
       mHandler = handler;        
    }
	public static void InitWithContext(Context context) {
		mContext = context;
	}
	private static void showJniLoading(boolean bShow){
    	Message msg = mHandler.obtainMessage(SHOW_LOADING);
    	msg.arg1 = bShow ? 1 : 0;
    	msg.sendToTarget();
    }
	public static void payBuy(int val, int model) {
		Message msg = mHandler.obtainMessage(PAY_BUY);
		msg.arg1 = val;
		msg.arg2 = model;
		msg.sendToTarget();
	}
	private static void activeGame(int model) {
		// SHOW_DLG carries the model in arg1, though the activity's handler ignores it and always
		// starts purchase index 5.
		Message msg = mHandler.obtainMessage(SHOW_DLG);
		msg.arg1 = model;
		msg.sendToTarget();
	}
	private static void initPayModel(){
		Message msg = mHandler.obtainMessage(PAY_INIT);
		msg.sendToTarget();
	}
	public static native String getStringFromSOFile(int val);
	public static native void nativePayResult(int result);
	public static native void nativePayMode(int model);
}
