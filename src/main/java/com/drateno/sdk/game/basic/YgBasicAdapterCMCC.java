/*
 * Starts the billing SDK (GameInterface) once, on the first resume of the game's main activity,
 * and uses it for exit and music queries when SMS pay is supported. onResume picks the activity,
 * singleInit guards with isInited, and initStartTime lets isIniting report a two-second window
 * after initializeApp.
 */
package com.drateno.sdk.game.basic;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

import com.talaya.share.android.utils.YoSharedPreferences;
import com.drateno.sdk.game.Drateno4GameBasic;

public class YgBasicAdapterCMCC extends YgBasicAdapterBase {
	private static final String TAG = "YgBasicAdapterCMCC";
	/**
	 * Set by the first singleInit and never cleared, so later resumes skip initialisation.
	 */
	private boolean isInited = false; 
	/**
	 * Stays zero until initializeApp is called, and isIniting treats zero as not started.
	 */
	private long initStartTime = 0;
	/**
	 *  调用父类方法：
	 *  	super.init(context);
	 *  
	 * @param context 为游戏主Activity
	 */
	@Override
	public void init(Context context) {
		super.init(context);
	}

	private void initCommunitySDK(Activity activity) {
	}

	@Override
	public void destroy() {
		super.destroy();
	}
	
	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		String mainActivityName = Drateno4GameBasic.getInstance().getMainActivityName();
		// With no main activity name configured, the first resumed activity of any class triggers
		// initialisation.
		if(mainActivityName != null && mainActivityName.length() != 0){
			if(activity != null){
				String resumeName = activity.getClass().getName();
				// Compares fully qualified class names.
				if(resumeName.equals(mainActivityName)){
					singleInit(activity);
				}
			}
		}else{
			singleInit(activity);
		}
		
	}
	private void singleInit(Activity activity){
		if(!isInited){
			isInited = true;
			if(isSupportSmsPay()){
				initStartTime = System.currentTimeMillis();
				GameInterface.initializeApp(activity);
			}
			if(isSupportCommuntiy()){
				initCommunitySDK(activity);
			}
		}
	}
	
	@Override
	public boolean isIniting() {
		// Example: initialisation at t=10000 ms gives true until t=12000, then false.
		return (initStartTime > 0) && ((System.currentTimeMillis() - initStartTime) < 2000);
	}
	

	/**
	 *  调用方法时机：
	 *  	在支持sms计费情况下才使用
	 */
	@Override
	public void exitGame(Activity activity, final Drateno4GameBasic.Drateno4GameExitListener listener) {
			// Without SMS pay support nothing is shown and the listener is not called.
			if (this.isSupportSmsPay()) {
			GameInterface.exit(activity, new GameInterface.GameExitCallback() {
				@Override
				public void onConfirmExit() {
					onGameConfirmExit(listener);
				}
				@Override
				public void onCancelExit() {
					onGameCancleExit(listener);
				}
			});
		}

	}
	/*
	 * 用于判断音乐是否开启 
	 */
	@Override
	 public boolean isMusic() {
		boolean isMusic=true;
		String isSetMusic=YoSharedPreferences.getSharedPre(Drateno4GameBasic.getInstance().getContext(), "Drateno_4_game_Music", "isSetMusic", "false");
		// A stored setting in Drateno_4_game_Music overrides the billing SDK's music flag; with no
		// stored setting, the SDK decides.
		if(!Boolean.parseBoolean(isSetMusic)){
			isMusic=GameInterface.isMusicEnabled();
		}else{
			String isMusicAvailable=YoSharedPreferences.getSharedPre(Drateno4GameBasic.getInstance().getContext(), "Drateno_4_game_Music", "isMusicAvailable", "false");
			isMusic=Boolean.parseBoolean(isMusicAvailable);
		}
		return isMusic;
	}



}
