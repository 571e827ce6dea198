/*
 * Hands the purchase data carried in the "unicomInfo" extra to an external payment activity and
 * turns that activity's result into a purchase outcome. onCreate copies info's values into a
 * Bundle and starts the payment screen for a result. onActivityResult checks the returned JSON
 * against the server signature with an embedded RSA public key. When a pay id is present it
 * constructs h with a code for the outcome, then finishes and calls
 * GameInterface.getSDKPurchase().a with true or false as the first argument.
 */
package com.garveza.unicom.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.garveza.sdk.a.a;
import com.garveza.sdk.h;
import com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity;
import com.unicom.woopenoneway.utiltools.RSACoder;
import com.unicom.woopenoneway.utiltools.ResourceTool;

public class UnicomPaymentActivity extends Activity {

	/**
	 * Kept as a field so onActivityResult can read the pay id; stays null when the intent has no
	 * "unicomInfo" extra.
	 */
	a info = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		info = (a) getIntent().getSerializableExtra("unicomInfo");
		
			Intent intent = new Intent(this, UnicomWoOpenPaymentMainActivity.class);
			Bundle unicomBundle = new Bundle();
			if (info != null) {
				unicomBundle.putCharSequence("appid", info.a());
				unicomBundle.putCharSequence("goodid", info.e());
				// The string is parsed as a double and divided by 100, so "600" becomes "6.0";
				// text that is not numeric throws NumberFormatException.
				unicomBundle.putCharSequence("goodprice", String.valueOf(Double.parseDouble(info.b()) / 100));
				unicomBundle.putCharSequence("goodcount", info.c());
				unicomBundle.putCharSequence("goodamount", String.valueOf(Double.parseDouble(info.d()) / 100));
				unicomBundle.putCharSequence("devloperpayid", info.f());

				intent.putExtras(unicomBundle);
				Log.d("appid", info.a());
			}
			// Started even when info is null, in which case the intent carries no extras.
			startActivityForResult(intent, ResourceTool.SDK_DATA_REQ);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// An empty pay id means none of the branches below constructs h.
		String payid = "";
		if (info != null) {
			payid = info.f();
		}
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == ResourceTool.SDK_DATA_REQ) {
			 Log.i("result", "RESULT:" + data.getStringExtra("result"));
			// A missing "result" extra defaults to 1, so only an explicit 0 reaches signature
			// verification.
			if (data.getIntExtra("result", 1) == 0) {
				
				Bundle bundle = data.getExtras();

				String returnJson = bundle.getString("returnJson");
				String serverSignature = bundle.getString("serverSignature");
				Log.i("returnJson", "returnJson:" + returnJson);
				try {

					// 验签开关
					if (

					RSACoder.verify(returnJson.getBytes(), "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAi/B5xv8Fw6qKXgzKs2onO3hf19+Ytn7YbwYT6J3Wk05gH2ojmQcj9RgK96rtSMCvupdrE5vUz914FRcXPUQXjOaCITJTtHrdKtdjCPetSe/wryBtHlrw79yZ3QBW09aocdNQgspWV/IWdcp65EQtEtpdtosyGGH8ozm3pMY6TnuvPS8C/gfkhYLRpjgutp7o8sVv8YcFrZc8wW2o+MV0N+2LvwrHnIo+HfP8NYfE3tHEvyWE/4xzdCjMknDwkljeQP0zpzDMnniBkg7mZ86/Xj/6vrv+j3tsKHSQIkizYUXx5gCbM56Co4uCP3OW4xE5FCOrHp4gT+dxf7rzUuSY0wIDAQAB", serverSignature)) {
						System.out.println("验签成功");
						
						if (!"".equals(payid)) {
							new h(payid);
						}
						finish();
						// finish() runs before the report, and the return skips the a(false, true)
						// call at the end of the method.
						GameInterface.getSDKPurchase().a(true, true);
						return;
					} else {
						System.out.println("验签失败");
						if (!"".equals(payid)) {
							// Code "72" marks a signature that did not verify, "73" a verification
							// that threw, "70" the user-exit message and "71" any other failure.
							new h(payid, "72");
						}
						finish();
						GameInterface.getSDKPurchase().a(false, true);
						return;
					}

				} catch (Exception e) {
					e.printStackTrace();
					System.out.println("验签失败");
					if (!"".equals(payid)) {
						new h(payid, "73");
					}
					// This branch has no return, so control falls through to the a(false, true)
					// call after the outer if.
					finish();

				}
			} else {
				String errStr = "71";
				
				// Only this exact "errorstr" text selects code "70".
				if("用户未支付退出".equals(data.getStringExtra("errorstr"))){
					errStr = "70";
				}
				if (!"".equals(payid)) {
					new h(payid, errStr);
				}
				finish();
			}
		}
		// Reached for other request codes, for a non-zero result and after a thrown verification,
		// each giving false as the first argument.
		GameInterface.getSDKPurchase().a(false, true);
	}


}
