/*
 * Hosts the game activity: it loads the native library and routes native requests to UI actions
 * through a Handler. init stores the instance, keeps the screen on, registers mHandler with
 * NTJniHelper, initializes GameInterface and then passes the context to NTJniHelper. Handler
 * messages either show or hide a progress dialog or start a billing request. In a billing request,
 * msg.arg1 indexes the parallel arrays penny and desc, and the callback reports 1 or 0 back
 * through nativePayResult. Resume, pause and destroy are forwarded to GameInterface, and the back
 * key also brings up the home screen.
 */
package com.nt.paopao2;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import cn.emagsoftware.gamebilling.api.GameInterface;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NtBubble extends Cocos2dxActivity {
    static{
        System.loadLibrary("qhjl");

    }
    /**
     * Static so the static shock() can use it without an instance; set in init.
     */
    private static Vibrator vibrator;
    /**
     * Set in init and used as the Context by the Handler, loading and exitGame, so those need init
     * to have run.
     */
    private static NtBubble mInstance = null;
    /**
     * Alternating off/on durations in milliseconds, starting with a delay; played once because
     * shock passes -1 as the repeat index.
     */
    private static long[] pattern={50,50,100,50,50,50,100};
    private ProgressDialog loading = null;
    /**
     * Parallel with desc: index i bills code "00"+i for penny[i] with text desc[i], e.g. index 4
     * gives "004", 800 and "购买金币8元"; an index outside 0–8 throws ArrayIndexOutOfBoundsException.
     */
    private int[] penny = {200,400,600,200,800,800,0,600,200};
    private String[] desc = {"购买金币 元","购买金币4元","购买金币6元","购买金币2元","购买金币8元","游戏激活","","购买礼包","购买武器:召雷炮"};
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        init();
    }

    private void init(){
        mInstance = this;
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // mHandler is assigned by its field initializer during construction, so it is already
        // non-null when registered here.
        NTJniHelper.init(mHandler);
        GameInterface.initializeApp(this);
        NTJniHelper.InitWithContext(this);
    }

    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case NTJniHelper.SHOW_LOADING:
                    // arg1 equal to 1 shows the dialog; any other value hides it.
                    loading(msg.arg1);
                    break;
                case NTJniHelper.SHOW_DLG:
                    // Goes straight to payBuy(5, 0) without showing a dialog.
                    NTJniHelper.payBuy(5,0);
                    break;

                case NTJniHelper.PAY_BUY:
                    int index = msg.arg1;
                    GameInterface.doBilling(mInstance, "00" + index,
                            penny[index],
                            desc[index], new GameInterface.BillingCallback() {

                                @Override
                                public void onUserOperCancel(String billingValue) {
                                    Toast.makeText(mInstance,
                                            "获取取消， 您的支持是我们永远的动力!",
                                            Toast.LENGTH_SHORT).show();


                                    // Cancel and failure both report 0 and success reports 1, so
                                    // native code receives only two result states.
                                    NTJniHelper.nativePayResult(0);
                                }

                                @Override
                                public void onBillingSuccess(String billingValue) {
                                    Toast.makeText(mInstance,
                                            "获取成功， 您的支持是我们永远的动力!",
                                            Toast.LENGTH_SHORT).show();


                                    NTJniHelper.nativePayResult(1);
                                }

                                @Override
                                public void onBillingFail(String billingValue) {
                                    Toast.makeText(mInstance, "获取失败了， 亲请检查网络连接，稍候重试哦!",Toast.LENGTH_SHORT).show();


                                    NTJniHelper.nativePayResult(0);

                                }
                            });
                    break;
                default:
                    break;
            }
        }
    };

    private void loading(int show){
    	if(show == 1){
    		// The null check stops a second dialog when show is requested twice; clearing the
    		// field on dismissal lets a later request create a fresh one.
    		if(loading == null) {
    			loading = ProgressDialog.show(mInstance, "", "Loading. Please wait...", true); 
    			// The stock dialog is shown first with an empty title, then its content is
    			// replaced by the custom layout.
    			loading.setContentView(R.layout.customprogress);
    		}
    	}else{
    		// Does nothing when no dialog exists or it is no longer showing.
    		if (loading != null && loading.isShowing ()) {
				loading.dismiss();
				loading = null;
			}
    	}
    }
    
    /**
     * Only types 0 and 1 have a message; any other type reports 0 to native code and shows
     * nothing.
     */
    protected void showDlg(final int type ){
        String strContent;
        if(type == 0)
            strContent = getResources().getString(R.string.nt_active0);
        else if(type == 1)
            strContent = getResources().getString(R.string.nt_active1);
        else{
            //未知错误
            NTJniHelper.nativePayResult(0);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Not cancelable, so the back key cannot dismiss it and the user has to press one of its
        // buttons.
        builder.setMessage(strContent)
                .setCancelable(false)
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        NTJniHelper.nativePayResult(0);
                    }
                })
                .setNegativeButton("激活", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                    	
                    	NTJniHelper.payBuy(5,0);
                    	
                    }
                });
        AlertDialog alert = builder.create();

        alert.show();
    }

    private static void shock(){
        // No-op until init has set the vibrator.
        if(vibrator != null )
            vibrator.vibrate(pattern, -1);
    }

    static void moreGame(){
    }

    @SuppressWarnings("unused")
    static void tellMeWhy(int bonus){
    }

    @Override
    protected void onStop() {
        // Stops any running vibration pattern when the activity is no longer visible.
        if(vibrator != null) {
            vibrator.cancel();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        GameInterface.exit(this);
        super.onDestroy(); 
    }

    /**
     * Shows the home screen through an ACTION_MAIN intent with CATEGORY_HOME, without finishing
     * this activity.
     */
    private static void exitGame(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        mInstance.startActivity(intent);
    }

    private static boolean isMusicEnabled(){
        return true;
    }

    private static int getHdMode(){
        return GameInterface.getHdMode();
    }

        public boolean onKeyDown(int keyCode, KeyEvent event) {
                // Back starts the home screen and the key is still passed to super, so the default
                // back handling runs as well.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_HOME);
                        startActivity(intent);
                }
                return super.onKeyDown(keyCode, event);
        }
        
        public void onResume() {
            super.onResume();
            // In both resume and pause, GameInterface is notified after the superclass call.
            GameInterface.onResume(this);
        }

        public void onPause() {
            super.onPause();
            GameInterface.onPause(this);
        }
}
