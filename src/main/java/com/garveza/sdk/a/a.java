/*
 * Bundles one payment's six values as final strings that serialization can pass between
 * activities; the getters a() to f() return them in constructor order.
 */
package com.garveza.sdk.a;

import java.io.Serializable;

/**
 * 联通支付信息, 由 "unicomInfo" 传给 UnicomPaymentActivity。价格与金额以分为单位。
 */
public class a implements Serializable {

	private final String appid;
	private final String price;
	private final String count;
	private final String amount;
	private final String goodid;
	private final String payid;

	/**
	 * Stores each argument as given, nulls included; nothing is parsed or checked.
	 */
	public a(String appid, String price, String count, String amount, String goodid, String payid) {
		this.appid = appid;
		this.price = price;
		this.count = count;
		this.amount = amount;
		this.goodid = goodid;
		this.payid = payid;
	}

	/** 应用ID */
	public String a() {
		return appid;
	}

	/** 单价(分) */
	public String b() {
		return price;
	}

	/** 数量 */
	public String c() {
		return count;
	}

	/** 总金额(分) */
	public String d() {
		return amount;
	}

	/** 商品ID */
	public String e() {
		return goodid;
	}

	/** 开发者支付ID */
	public String f() {
		return payid;
	}
}
