/*
 * Stand-in for the native game library (libgame.so / libqhjl.so, not rebuilt here): a Robolectric
 * shadow of NTJniHelper's native methods that keeps the values Java hands to native.
 */
package nativegame;

import com.nt.paopao2.NTJniHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(NTJniHelper.class)
public class ShadowNTJniHelper {
	/** The last values handed to native; null while none was. */
	public static Integer payResult;
	public static Integer payMode;

	@Implementation
	protected static void nativePayResult(int result) {
		payResult = result;
	}

	@Implementation
	protected static void nativePayMode(int model) {
		payMode = model;
	}

	public static void reset() {
		payResult = null;
		payMode = null;
	}
}
