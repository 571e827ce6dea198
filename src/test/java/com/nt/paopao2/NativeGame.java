package com.nt.paopao2;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.lang.reflect.Method;

import nativegame.ShadowNTJniHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVibrator;

/** Drives the Java shell as the native game does: static calls, private ones by reflection. */
final class NativeGame {

	static <T extends Activity> ActivityController<T> launch(Class<T> activity) {
		ShadowNTJniHelper.reset();
		GameInterface.reset();
		return Robolectric.buildActivity(activity).setup();
	}

	/** Calls a static method as JNI does, then lets the activity's Handler run what it posted. */
	static Object call(Class<?> owner, String name, Object... args) throws Exception {
		for (Method method : owner.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				Object result = method.invoke(null, args);
				shadowOf(getMainLooper()).idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	/** Native's shock() plays the pattern once, and stopping the activity cancels it. */
	static void assertShockPlaysOnceUntilStopped(ActivityController<?> controller) throws Exception {
		Activity activity = controller.get();
		ShadowVibrator vibrator = shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE));
		call(activity.getClass(), "shock");
		assertArrayEquals(new long[] {50, 50, 100, 50, 50, 50, 100}, vibrator.getPattern());
		assertEquals(-1, vibrator.getRepeat());
		controller.pause().stop();
		assertTrue(vibrator.isCancelled());
	}
}
