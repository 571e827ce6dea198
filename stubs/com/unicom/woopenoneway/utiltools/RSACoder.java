/*
 * Stand-in for the Unicom payment SDK's signature check (not rebuilt here): a real SHA1withRSA
 * check of a Base64 signature against a Base64 X.509 public key.
 */
package com.unicom.woopenoneway.utiltools;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

public class RSACoder {

	public static boolean verify(byte[] data, String publicKey, String sign) throws Exception {
		Signature signature = Signature.getInstance("SHA1withRSA");
		signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
		signature.update(data);
		return signature.verify(Base64.decode(sign, Base64.DEFAULT));
	}
}
