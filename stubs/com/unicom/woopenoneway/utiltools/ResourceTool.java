/*
 * Stand-in for the Unicom payment SDK's resource tool (not rebuilt here): the request code of its
 * payment screen.
 */
package com.unicom.woopenoneway.utiltools;

public class ResourceTool {
	public static final int SDK_DATA_REQ = 1;
}
