/*
 * Hosts the Cocos2d-x game: it loads the "game" native library, registers its own handler with
 * NTJniHelper and initializes GameInterface billing in onCreate. Messages posted through
 * NTJniHelper land in mHandler on the main thread. There SHOW_LOADING toggles a progress dialog,
 * SHOW_DLG turns into a PAY_BUY for index 5, and PAY_BUY runs GameInterface.doBilling with the
 * matching billing code. Each billing callback reports back through nativePayResult, 1 for success
 * and 0 for failure or cancel.
 */
package com.nt.paopao2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.os.Vibrator;
import android.view.WindowManager;
import android.widget.Toast;

import cn.emagsoftware.gamebilling.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NTMagicBubble2 extends Cocos2dxActivity{
	static {
		System.loadLibrary("game");
	}
	private static NTMagicBubble2 mInstance = null;
	public static final String GID = "1";// 根据游戏而定义此ID
	private static Vibrator vibrator; //震动器
	/**每个游戏分支的震动方式*/
	private static long [] pattern = {50, 50, 100, 50, 50, 50, 100}; // 停止 开启 停止 开启
	public static String CID="0";
	/**各个指令对应的计费代码*/
	private static String [] billingCodes = {"001","002","003","004", "005", "000"};
	private ProgressDialog loading = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		initPay();
		initPay2();
	}
	/**初始化参数*/
	private void init() {
		mInstance = this;
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		NTJniHelper.init(mHandler);
		GameInterface.initializeApp(this);
	}
	private void initPay2() {
		
	}
	/**初始化支付结构*/
	private void initPay() {
		NTJniHelper.nativePayMode(0);
	}

	private void loading(int show) {
		if (show == 1) { // 显示
			// Only one dialog is kept; a second show request while one exists does nothing.
			if (loading == null) {
				loading = ProgressDialog.show(mInstance, "", "Loading. Please wait...", true);
				loading.setContentView(R.layout.customprogress);
			}
		} else { // 取消显示
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
				// Cleared so the next show request builds a fresh dialog.
				loading = null;
			}
		}
	}
	/**处理来自原生层的消息*/
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case NTJniHelper.SHOW_LOADING:
				loading(msg.arg1);
				break;
			case NTJniHelper.SHOW_DLG:
				NTJniHelper.payBuy(5, 0);
				break;
			case NTJniHelper.PAY_BUY:
				int index = msg.arg1;
				// For index 5 only, an already set activation flag skips billing and just shows a
				// toast, without calling nativePayResult.
				if (index == 5 && GameInterface.getActivateFlag(billingCodes[index])) {
					Toast.makeText(NTMagicBubble2.this, "无需再激活", Toast.LENGTH_SHORT).show();
				} else {
					// The third argument is true for indices 0 to 4 and false for index 5.
					GameInterface.doBilling(NTMagicBubble2.this, true, index < 5, billingCodes[index],
							new GameInterface.BillingCallback() {
								@Override
								public void onBillingSuccess(String billingIndex) {
									Toast.makeText(NTMagicBubble2.this,
											"支付操作:成功, 感谢您的支持!", Toast.LENGTH_SHORT)
											.show();// 激活成功
									NTJniHelper.nativePayResult(1);
								}

								@Override
								public void onBillingFail(String billingIndex) {
									Toast.makeText(NTMagicBubble2.this, "支付操作:失败", Toast.LENGTH_SHORT).show();
									NTJniHelper.nativePayResult(0);
								}

								@Override
								public void onUserOperCancel(String billingIndex) {
									Toast.makeText(NTMagicBubble2.this, "支付操作:用户取消", Toast.LENGTH_SHORT).show();
									NTJniHelper.nativePayResult(0);
								}
							});
				}
				break;
			default:
				break;
			}
		}
	};
	protected void showDlg(int val) {
		final String strContent ;
		// Only 0 and 1 have message texts; any other value reports failure with 0 and shows no
		// dialog.
		switch(val){
			case 0: strContent = getResources().getString(R.string.nt_active0); break;
			case 1: strContent = getResources().getString(R.string.nt_active1); break;
			default: NTJniHelper.nativePayResult(0); return ;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(strContent).setCancelable(false)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						NTJniHelper.nativePayResult(0);
					}
				})
				.setNegativeButton("激活", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						NTJniHelper.payBuy(5, 0);
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}
	/**
	 * 给客户震动
	 */
	private static void shock() {
		if (vibrator != null) {
			// A repeat index of -1 plays the pattern once.
			vibrator.vibrate(pattern, -1); // 只震动1次
		}
	}

	/**不再震动*/
	@Override
	protected void onStop() {
		if (vibrator != null) {
			vibrator.cancel();
		}
		super.onStop();
	}
	/**退出游戏设置*/
	private static void exitGame() {
		GameInterface.exitApp();
		NTJniHelper.nativePayResult(1);
	}
	/**音乐开关*/
	private static boolean isMusicEnabled() {
		return true;
	}
	@Override
	protected void onDestroy() {
		// After the base teardown the whole process is killed, so no static state such as
		// mInstance or vibrator survives into the next launch.
		super.onDestroy();
		
		// 杀死后台进程
		Process.killProcess(Process.myPid());
	}
	
	static void moreGame() {
		GameInterface.viewMoreGames(mInstance);
	}

	static void tellMeWhy(int fen) {
		
	}
}
