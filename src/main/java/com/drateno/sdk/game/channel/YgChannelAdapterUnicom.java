/*
 * Maps the "unicom" channel name to its pay, basic and community adapter classes and reports
 * operator id 4. Everything else is inherited from YgChannelAdapterBase.
 */
package com.drateno.sdk.game.channel;

import com.drateno.sdk.game.basic.YgBasicAdapterUnicom;
import com.drateno.sdk.game.community.YgCommunityAdapterUnicom;
import com.drateno.sdk.game.smspay.YgSmsPayAdapterUnicom;

public class YgChannelAdapterUnicom extends YgChannelAdapterBase {
	public static final String GAME_CHANNEL_NAME = "unicom";

	@Override
	public Class<?> getPayAdapterClass() {
		return YgSmsPayAdapterUnicom.class;
	}
	@Override
	public Class<?> getBasicAdapterClass() {
		return YgBasicAdapterUnicom.class;
	}
	@Override
	public Class<?> getCommunityAdapterClass() {
		return YgCommunityAdapterUnicom.class;
	}

	@Override
	public String getChannelName() {
		return GAME_CHANNEL_NAME;
	}

	@Override
	public int getIdOfOperator() {
		return 4;
	}

}
