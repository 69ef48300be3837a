// Stand-in for the CMCC billing SDK's opening screen: opens the game by the CMCC game intent.
package cn.cmgame.billing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class GameOpenActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent game = new Intent("android.intent.action.CHINAMOBILE_OMS_GAME");
		game.addCategory("android.intent.category.CHINAMOBILE_GAMES");
		game.setPackage(getPackageName());
		startActivity(game);
		finish();
	}
}
