package com.garveza.sdk;

/**
 * 计费项, 由 SDKFeePoint 收集。
 */
public class g {
}
