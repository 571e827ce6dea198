package com.nt.paopao2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.emagsoftware.gamebilling.api.GameInterface;

import java.lang.reflect.Method;

import nativegame.ShadowNTJniHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
}
