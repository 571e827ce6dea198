/*
 * Stand-in for the Unicom payment screen (billing, not rebuilt here): it answers unpaid and
 * finishes.
 */
package com.unicom.woopenoneway;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UnicomWoOpenPaymentMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_OK, new Intent().putExtra("result", 1));
		finish();
	}
}
