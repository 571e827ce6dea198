/*
 * Tests the NtBubble activity the same way: NativeGame calls its static methods as native would,
 * GameInterface records billing requests and answers FAIL by default, and ShadowNTJniHelper keeps
 * what reached native. Here billing goes by price and description instead of repeatability, and
 * back or exit opens the home screen.
 */
package com.nt.paopao2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.WindowManager;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.lang.reflect.Field;
import java.util.Arrays;

import nativegame.ShadowNTJniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NtBubbleTest {

	private ActivityController<NtBubble> controller;
	private NtBubble activity;

	@Before
	public void launch() {
		controller = NativeGame.launch(NtBubble.class);
		activity = controller.get();
	}

	@Test
	public void launchKeepsScreenOnAndGivesTheHelperItsContext() throws Exception {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The helper's static mContext is read by reflection; it must be the launched activity
		// itself.
		Field context = NTJniHelper.class.getDeclaredField("mContext");
		context.setAccessible(true);
		assertSame(activity, context.get(null));
		assertTrue(GameInterface.calls.contains("initializeApp"));
		// No pay mode reaches native at launch, so the recorder stays null.
		assertNull(ShadowNTJniHelper.payMode);
	}

	@Test
	public void loadingShowsOneDialogUntilHidden() throws Exception {
		NativeGame.call(NTJniHelper.class, "showJniLoading", true);
		NativeGame.call(NTJniHelper.class, "showJniLoading", true);
		// Two shows in a row leave only one shown dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		Dialog loading = ShadowDialog.getLatestDialog();
		NativeGame.call(NTJniHelper.class, "showJniLoading", false);
		assertFalse(loading.isShowing());
	}

	@Test
	public void buyBillsTheIndexedProductAndReportsEachAnswer() throws Exception {
		// Index 3 bills "003" at 200 fen, i.e. 2 yuan, with a matching coin description.
		NativeGame.call(NTJniHelper.class, "payBuy", 3, 0);
		assertEquals("003", GameInterface.billingIndex);
		assertEquals(Integer.valueOf(200), GameInterface.price);
		assertEquals("购买金币2元", GameInterface.description);
		// The default FAIL answer shows the check-your-network toast and reports 0 to native.
		assertEquals("获取失败了， 亲请检查网络连接，稍候重试哦!", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);

		GameInterface.answer = GameInterface.SUCCESS;
		NativeGame.call(NTJniHelper.class, "payBuy", 1, 0);
		assertEquals("获取成功， 您的支持是我们永远的动力!", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(1), ShadowNTJniHelper.payResult);

		GameInterface.answer = GameInterface.CANCEL;
		// Cancel gets its own toast but reports 0, the same as a failure.
		NativeGame.call(NTJniHelper.class, "payBuy", 1, 0);
		assertEquals("获取取消， 您的支持是我们永远的动力!", ShadowToast.getTextOfLatestToast());
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);
	}

	@Test
	public void activeGameBuysTheActivation() throws Exception {
		// activeGame bills item "005" at 800 fen, i.e. 8 yuan, described as game activation.
		NativeGame.call(NTJniHelper.class, "activeGame", 0);
		assertEquals("005", GameInterface.billingIndex);
		assertEquals(Integer.valueOf(800), GameInterface.price);
		assertEquals("游戏激活", GameInterface.description);
	}

	@Test
	public void activationDialogCancelsActivatesOrFailsAtOnce() {
		// Id 1's positive button reports 0 to native, id 0's negative button bills activation
		// "005", and id -1 reports 0 at once.
		activity.showDlg(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.nt_active1), shadowOf(dialog).getMessage());
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);

		activity.showDlg(0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals("005", GameInterface.billingIndex);

		// Resetting here makes sure the 0 asserted next comes from showDlg(-1), not from the
		// earlier click.
		ShadowNTJniHelper.reset();
		activity.showDlg(-1);
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payResult);
	}

	@Test
	public void shockPlaysThePatternOnceAndStopCancelsIt() throws Exception {
		NativeGame.assertShockPlaysOnceUntilStopped(controller);
	}

	@Test
	public void backKeyAndExitGameOpenTheHomeScreen() throws Exception {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// Back is consumed, returning true, and starts the home screen.
		assertHome(shadowOf(activity).getNextStartedActivity());

		NativeGame.call(NtBubble.class, "exitGame");
		assertHome(shadowOf(activity).getNextStartedActivity());
	}

	private static void assertHome(Intent intent) {
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
		// Flags must equal NEW_TASK exactly, so any extra flag fails the check.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void hdModeAndLifecycleReachTheBillingSdk() throws Exception {
		GameInterface.hdMode = 2;
		// getHdMode passes on the billing side's value, here 2.
		assertEquals(2, NativeGame.call(NtBubble.class, "getHdMode"));
		controller.pause().stop().destroy();
		// The whole lifecycle must reach billing in this order, with destroy calling exit.
		assertEquals(Arrays.asList("initializeApp", "onResume", "onPause", "exit"), GameInterface.calls);
	}
}
