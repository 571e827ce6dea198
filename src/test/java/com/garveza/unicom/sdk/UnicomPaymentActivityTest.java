/*
 * Tests the Unicom payment step under Robolectric: each test starts the step with an a extra,
 * captures the payment screen it launches for result, feeds back a chosen answer Intent, and reads
 * the outcome from the newest "h" log line and from the purchase held by GameInterface. The
 * purchase's paid stays null until the step records a result.
 */
package com.garveza.unicom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import cn.emagsoftware.gamebilling.api.GameInterface;

import com.garveza.sdk.a.a;
import com.unicom.woopenoneway.UnicomWoOpenPaymentMainActivity;
import com.unicom.woopenoneway.utiltools.ResourceTool;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UnicomPaymentActivityTest {

	/**
	 * Unit price 600 fen times count 2 gives the 1200 fen total; the screen is expected to get
	 * them as "6.0" and "12.0" yuan.
	 */
	private static final a INFO = new a("app1", "600", "2", "1200", "good1", "pay1");

	@Before
	public void reset() {
		// GameInterface state is static, so without this reset a purchase set by an earlier test
		// would carry into the next.
		GameInterface.reset();
	}

	/** Starts the step as the billing SDK does. */
	private static UnicomPaymentActivity start(a info) {
		return Robolectric.buildActivity(UnicomPaymentActivity.class,
				new Intent().putExtra("unicomInfo", info)).setup().get();
	}

	/** Starts the step and hands it the payment screen's answer. */
	private static UnicomPaymentActivity pay(a info, Intent answer) {
		UnicomPaymentActivity activity = start(info);
		// The step launches the payment screen during setup; receiveResult then delivers the
		// answer with result code 0, so the outcome rides in the extras.
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(screen.intent, 0, answer);
		return activity;
	}

	private static String report() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("h");
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	private static Intent paid(String returnJson, String signature) {
		return new Intent().putExtra("result", 0).putExtra("returnJson", returnJson)
				.putExtra("serverSignature", signature);
	}

	@Test
	public void startsThePaymentScreenWithTheInfoInYuan() {
		UnicomPaymentActivity activity = start(INFO);
		IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ResourceTool.SDK_DATA_REQ, screen.requestCode);
		assertEquals(UnicomWoOpenPaymentMainActivity.class.getName(), screen.intent.getComponent().getClassName());
		Bundle extras = screen.intent.getExtras();
		assertEquals("app1", extras.getCharSequence("appid"));
		assertEquals("good1", extras.getCharSequence("goodid"));
		assertEquals("6.0", extras.getCharSequence("goodprice"));
		assertEquals("2", extras.getCharSequence("goodcount"));
		assertEquals("12.0", extras.getCharSequence("goodamount"));
		assertEquals("pay1", extras.getCharSequence("devloperpayid"));

		activity = start(null);
		screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ResourceTool.SDK_DATA_REQ, screen.requestCode);
		assertNull(screen.intent.getExtras());
	}

	@Test
	public void paidAnswerThatDoesNotVerifyIsReportedAsFailure() {
		// 256 zero bytes are valid Base64 but not a matching signature, so this case is expected
		// to report code 72, unlike the undecodable ones below.
		String wrongSignature = android.util.Base64.encodeToString(new byte[256], android.util.Base64.NO_WRAP);
		UnicomPaymentActivity activity = pay(INFO, paid("{\"payid\":\"pay1\"}", wrongSignature));
		assertEquals("payid=pay1 code=72", report());
		assertTrue(activity.isFinishing());
		assertFalse(GameInterface.getSDKPurchase().paid);

		// Text that is not Base64 cannot be decoded at all; the test expects code 73 for it and
		// for a missing returnJson.
		pay(INFO, paid("{\"payid\":\"pay1\"}", "not base64!"));
		assertEquals("payid=pay1 code=73", report());
		assertFalse(GameInterface.getSDKPurchase().paid);

		pay(INFO, paid(null, wrongSignature));
		assertEquals("payid=pay1 code=73", report());
	}

	@Test
	public void unpaidAnswerReportsWhyAndFinishes() {
		UnicomPaymentActivity activity =
				pay(INFO, new Intent().putExtra("result", 1).putExtra("errorstr", "用户未支付退出"));
		// The errorstr text picks the code: the user-quit message gives 70, any other message
		// tried here, such as a network error, gives 71.
		assertEquals("payid=pay1 code=70", report());
		assertTrue(activity.isFinishing());
		assertFalse(GameInterface.getSDKPurchase().paid);

		pay(INFO, new Intent().putExtra("result", 1).putExtra("errorstr", "网络错误"));
		assertEquals("payid=pay1 code=71", report());
	}

	@Test
	public void unpaidAnswerWithoutInfoFinishesWithNoReport() {
		// With no info there is no payid to report, so no "h" line is expected, yet the step still
		// finishes and stays unpaid.
		UnicomPaymentActivity activity = pay(null, new Intent().putExtra("result", 1));
		assertNull(report());
		assertTrue(activity.isFinishing());
		assertFalse(GameInterface.getSDKPurchase().paid);
	}
}
