/*
 * Constructing an h logs one payment result under tag "h": success carries no code, failure
 * carries one.
 */
package com.garveza.sdk;

import android.util.Log;

/**
 * 支付结果上报: 成功不带结果码, 失败带结果码 (70-73)。没有上报服务器, 结果写入日志。
 */
public class h {

	public h(String payid) {
		Log.i("h", "payid=" + payid + " success");
	}

	public h(String payid, String code) {
		Log.i("h", "payid=" + payid + " code=" + code);
	}
}
