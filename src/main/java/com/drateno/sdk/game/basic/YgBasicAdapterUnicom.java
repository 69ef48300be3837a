/*
 * Initialises the Utils billing SDK once, on the first resume of any activity when SMS pay is
 * supported, and reports music as off.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;

import com.unicom.dcLoader.Utils;

import java.util.Properties;

public class YgBasicAdapterUnicom extends YgBasicAdapterBase {
	private boolean isInited;

	/**
	 *  调用父类方法：
	 *  	super.onResume(activity);
	 *  调用方法时机：
	 *  	sdk计费代码初始化
	 *  过程约束：
	 *  	这里需要注意多次调用的问题
	 * @param activity 为游戏主Activity
	 */
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		singleInit(activity);

	}

	private void singleInit(Activity activity) {
		// isInited is never reset, so repeated resumes do not reinitialise the SDK.
		if (!isInited) {
			isInited = true;
			
			if(isSupportSmsPay()){
				Utils.getInstances().initSDK(activity, 1);
			}
		}
	}

	@Override
	public boolean isMusic() {
		return false;
	}

	@Override
	protected void initOtherConfigInfo(Properties properties) {
	}
}
