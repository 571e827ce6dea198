/*
 * Tests the NTMagicBubble2 activity by calling NTJniHelper and activity methods as the native game
 * would, through NativeGame, then reading what reached native from ShadowNTJniHelper and what
 * reached billing from GameInterface. Each test starts from a fresh launch that resets both
 * recorders, so billing answers FAIL and nothing is activated unless a test sets otherwise.
 */
package com.nt.paopao2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Process;
import android.view.WindowManager;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.util.Arrays;

import nativegame.ShadowNTJniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NTMagicBubble2Test {

	private ActivityController<NTMagicBubble2> controller;
	private NTMagicBubble2 activity;

	@Before
	public void launch() {
		controller = NativeGame.launch(NTMagicBubble2.class);
		activity = controller.get();
	}

	@Test
	public void launchKeepsScreenOnAndHandsPayModeZeroToNative() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// Pay mode 0 is handed to native at launch, whereas NtBubble sends no pay mode.
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payMode);
		assertEquals(Arrays.asList("initializeApp"), GameInterface.calls);
	}

	@Test
	public void loadingShowsOneDialogUntilHiddenThenANewOne() throws Exception {
		NativeGame.call(NTJniHelper.class, "showJniLoading", true);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		NativeGame.call(NTJniHelper.class, "showJniLoading", true);
		// Showing again while the dialog is up must not stack a second one.
		assertEquals(1, ShadowDialog.getShownDialogs().size());

		NativeGame.call(NTJniHelper.class, "showJniLoading", false);
		assertFalse(first.isShowing());

		NativeGame.call(NTJniHelper.class, "showJniLoading", true);
		// After hiding, the next show builds a new dialog instead of reusing the old one.
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void buyReportsEachBillingAnswerToNative() throws Exception {
		// Index 2 bills "003" and index 0 bills "001", each as a repeatable purchase; the default
		// FAIL answer gives the failure toast and native result 0.
		NativeGame.call(NTJniHelper.class, "payBuy", 2, 0);
		assertEquals("003", GameInterface.billingIndex);
		assertTrue(GameInterface.repeatable);
		assertEquals("支付操作:失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);

		// With SUCCESS, GameInterface calls onBillingSuccess, reported to native as 1; CANCEL
		// below reports 0, just like a failure.
		GameInterface.answer = GameInterface.SUCCESS;
		NativeGame.call(NTJniHelper.class, "payBuy", 0, 0);
		assertEquals("001", GameInterface.billingIndex);
		assertEquals("支付操作:成功, 感谢您的支持!", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(1), ShadowNTJniHelper.payResult);

		GameInterface.answer = GameInterface.CANCEL;
		NativeGame.call(NTJniHelper.class, "payBuy", 4, 0);
		assertEquals("支付操作:用户取消", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);
	}

	@Test
	public void activationIsNotRepeatableAndSkippedOnceActivated() throws Exception {
		// Index 5 is the activation item: it bills "000" and is not repeatable.
		NativeGame.call(NTJniHelper.class, "payBuy", 5, 0);
		assertEquals("000", GameInterface.billingIndex);
		assertFalse(GameInterface.repeatable);

		GameInterface.reset();
		ShadowNTJniHelper.reset();
		// Once getActivateFlag returns true, activation only shows a toast: no billing request and
		// nothing sent to native, so both recorders stay null after the resets above.
		GameInterface.activated = true;
		NativeGame.call(NTJniHelper.class, "payBuy", 5, 0);
		assertEquals("无需再激活", ShadowToast.getTextOfLatestToast());
		assertNull(GameInterface.billingIndex);
		assertNull(ShadowNTJniHelper.payResult);
	}

	@Test
	public void activeGameBuysActivationWhateverTheModel() throws Exception {
		// activeGame bills activation "000" whatever model is passed, here 3.
		NativeGame.call(NTJniHelper.class, "activeGame", 3);
		assertEquals("000", GameInterface.billingIndex);
	}

	@Test
	public void activationDialogCancelsOrActivates() throws Exception {
		activity.showDlg(0);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.nt_active0), shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		// The positive button carries the cancel label: pressing it reports 0 to native and bills
		// nothing, while the negative button of dialog 1 below starts activation.
		assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the work the click posted before the recorders are read.
		shadowOf(getMainLooper()).idle();
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);
		assertNull(GameInterface.billingIndex);

		activity.showDlg(1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.nt_active1), shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("000", GameInterface.billingIndex);
	}

	@Test
	public void unknownActivationDialogReportsFailureWithNoDialog() {
		// An unknown id such as 2 reports failure at once and shows no dialog.
		activity.showDlg(2);
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void shockPlaysThePatternOnceAndStopCancelsIt() throws Exception {
		NativeGame.assertShockPlaysOnceUntilStopped(controller);
	}

	@Test
	public void exitGameExitsTheAppAndReportsOne() throws Exception {
		// exitGame is expected to call exitApp on the billing side and report 1 to native.
		NativeGame.call(NTMagicBubble2.class, "exitGame");
		assertTrue(GameInterface.calls.contains("exitApp"));
		assertEquals(Integer.valueOf(1), ShadowNTJniHelper.payResult);
	}

	@Test
	public void musicIsOnAndMoreGamesOpensTheBillingSdkList() throws Exception {
		assertEquals(true, NativeGame.call(NTMagicBubble2.class, "isMusicEnabled"));
		NativeGame.call(NTMagicBubble2.class, "moreGame");
		assertTrue(GameInterface.calls.contains("viewMoreGames"));
	}

	@Test
	public void destroyKillsTheProcess() {
		// Destroying the activity is expected to kill the app's own process.
		controller.pause().stop().destroy();
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
