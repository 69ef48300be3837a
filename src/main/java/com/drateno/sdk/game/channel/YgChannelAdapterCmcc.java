/*
 * Binds the "cmcc" channel to its pay, basic and community adapter classes and supplies its
 * channel behaviour. The splash hands off to the billing SDK's opening activity, priority and
 * operator id are fixed, and a native library loads at application start. isMulCM selects this
 * channel when both cmcc and cmmm pay channels are configured and online config chooses cmcc.
 */
package com.drateno.sdk.game.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.talaya.share.android.utils.YLog;
import com.drateno.sdk.game.YgBuild;
import com.drateno.sdk.game.Drateno4GameSplashActivity;
import com.drateno.sdk.game.basic.YgBasicAdapterCMCC;
import com.drateno.sdk.game.community.YgCommunityAdapterCMCC;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterCMCC;
import com.drateno.sdk.game.umeng.YgOnlineConfig;

public class YgChannelAdapterCmcc extends YgChannelAdapterBase {
	private static String TAG = YgChannelAdapterCmcc.class.getSimpleName();
	public static final String GAME_CHANNEL_NAME = "cmcc";

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterCMCC.class;
	}
	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterCMCC.class;
	}
	@Override
	public Class<?> getCommunityAdapterClass() {
		return YgCommunityAdapterCMCC.class;
	}
	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}
	/**
	 * 
	 * @param activity GameContext
	 * @param rootContainer Container of Channel's logo
	 * @param callback Callback of showing logo
	 * @return boolean - Yes - SDK will show this logo, No - SDK will handle.
	 */
	@Override
	public boolean showChannelLogo(Activity activity, ViewGroup rootContainer, Drateno4GameSplashActivity.ShowListener callback) {
		// Starts the SDK's opening screen by class name and finishes the splash activity; the
		// callback is not used here.
		Intent intent = new Intent();
		intent.setClassName(activity, "cn.cmgame.billing.ui.GameOpenActivity");
		activity.startActivity(intent);
		activity.finish();
		
		return true;
	}


	@Override
	public int getNoMatchPriority() {
		return 96;
	}
	@Override
	public int getIdOfOperator() {
		return 1;
	}
	@Override
	public boolean isCheckMulCM() {
		return true;
	}
	@Override
	public boolean isMulCM(Context mContext){
		String payNames = YgChannelAdapterFactory.getInstance().getUsePayChannelNames();
		//移动多运营商渠道号
		String chanelSmscmcc="cmcc";
		String chanelSmscmmm="cmmm";
		// indexOf is a substring test. Key example: publish channel abc with version 1.0 gives
		// payname_cm_abc_1.0, and only an exact online value of cmcc returns true.
		if(payNames != null && payNames.indexOf(chanelSmscmcc)!=-1 && payNames.indexOf(chanelSmscmmm)!=-1){
			String key = "payname_cm_" + YgBuild.getPublishChannelName(mContext) + "_" + YgBuild.getVersionName(mContext);
			String channelSwitch =YgOnlineConfig.getInstance().getOnlineConfigInfo(mContext, key);
			if(channelSwitch != null && channelSwitch.length() >0){
				if(channelSwitch.equals(chanelSmscmcc))
				return true;
			}
		}
		return false;
	}
	@Override
	public void applicationInit(Context context) {
		YLog.w(TAG, "CMCC SO BEFORE");
		// Loads the native library megjb (libmegjb.so on Android); if it is absent, an
		// UnsatisfiedLinkError is thrown here.
		System.loadLibrary("megjb");
		YLog.w(TAG, "CMCC SO AFTER");
		
	}
	
}
