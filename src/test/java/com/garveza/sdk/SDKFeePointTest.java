/*
 * Checks that a named SDKFeePoint returns its name and the added g items in insertion order, and
 * writes nothing when parcelled.
 */
package com.garveza.sdk;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDKFeePointTest {

	@Test
	public void namedFeePointKeepsItsItemsAndParcelsNothing() {
		SDKFeePoint point = new SDKFeePoint("金币");
		g first = new g();
		g second = new g();
		point.a(first);
		point.a(second);
		assertEquals("金币", point.a());
		assertEquals(Arrays.asList(first, second), point.b());

		Parcel parcel = Parcel.obtain();
		point.writeToParcel(parcel, 0);
		// A data size of 0 means writeToParcel wrote no bytes, not even the name.
		assertEquals(0, parcel.dataSize());
	}
}
