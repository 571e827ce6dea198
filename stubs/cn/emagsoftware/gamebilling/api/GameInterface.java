/*
 * Stand-in for the billing SDK (not rebuilt here). It answers unpaid: every billing request fails
 * and nothing is activated; only a test's own call may set another answer. It keeps the last
 * billing request and the names of its other calls, so a run can see what the game asked for.
 */
package cn.emagsoftware.gamebilling.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class GameInterface {

	public interface BillingCallback {
		void onBillingSuccess(String billingIndex);

		void onBillingFail(String billingIndex);

		void onUserOperCancel(String billingIndex);
	}

	/** Takes the Unicom payment step's result and keeps it: null while none came. */
	public static class SDKPurchase {
		public Boolean paid;

		public void a(boolean paid, boolean notify) {
			this.paid = paid;
		}
	}

	public static final int FAIL = 0, SUCCESS = 1, CANCEL = 2;
	public static int answer;
	public static boolean activated;
	public static int hdMode;
	/** The last billing request; price and description only where given. */
	public static String billingIndex;
	public static Boolean repeatable;
	public static Integer price;
	public static String description;
	public static final List<String> calls = new ArrayList<String>();
	private static SDKPurchase purchase;

	public static void reset() {
		answer = FAIL;
		activated = false;
		hdMode = 0;
		billingIndex = description = null;
		repeatable = null;
		price = null;
		calls.clear();
		purchase = new SDKPurchase();
	}

	static {
		reset();
	}

	public static void initializeApp(Activity activity) {
		calls.add("initializeApp");
	}

	public static void doBilling(Context context, boolean useSms, boolean isRepeated, String index,
			BillingCallback callback) {
		repeatable = isRepeated;
		bill(index, callback);
	}

	public static void doBilling(Activity activity, String index, int penny, String desc,
			BillingCallback callback) {
		price = penny;
		description = desc;
		bill(index, callback);
	}

	private static void bill(String index, BillingCallback callback) {
		billingIndex = index;
		if (answer == SUCCESS) {
			callback.onBillingSuccess(index);
		} else if (answer == CANCEL) {
			callback.onUserOperCancel(index);
		} else {
			callback.onBillingFail(index);
		}
	}

	public static boolean getActivateFlag(String index) {
		return activated;
	}

	public static SDKPurchase getSDKPurchase() {
		return purchase;
	}

	public static void exitApp() {
		calls.add("exitApp");
	}

	public static void exit(Activity activity) {
		calls.add("exit");
	}

	public static void viewMoreGames(Context context) {
		calls.add("viewMoreGames");
	}

	public static int getHdMode() {
		return hdMode;
	}

	public static void onResume(Activity activity) {
		calls.add("onResume");
	}

	public static void onPause(Activity activity) {
		calls.add("onPause");
	}
}
