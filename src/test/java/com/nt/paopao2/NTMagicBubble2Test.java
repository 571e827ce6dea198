package com.nt.paopao2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import cn.emagsoftware.gamebilling.api.GameInterface;

import nativegame.ShadowNTJniHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NTMagicBubble2Test {

	private NTMagicBubble2 activity;

	@Before
	public void launch() {
		ShadowNTJniHelper.reset();
		GameInterface.reset();
		activity = Robolectric.setupActivity(NTMagicBubble2.class);
	}

	@Test
	public void launchKeepsScreenOnAndHandsPayModeZeroToNative() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(Integer.valueOf(0), ShadowNTJniHelper.payMode);
	}
}
