/*
 * Main menu screen that loads saved player data once when created, then sends each menu button
 * click to its screen; the exit button closes this activity instead.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranovo.agility.R;
import com.dranovo.model.Player;

public final class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
		
		setContentView(R.layout.root);
		// Runs before any menu choice, so Player values read by other screens, such as the unlock
		// check in LevelActivity, are loaded first.
		Player.load(this);
	}

	public void onClick(View v) {
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
		// Views whose ids are not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.colors:
			startActivity(new Intent(this, EndlessGameActivity.class));
			break;
		case R.id.directions:
			startActivity(new Intent(this, DirectionActivity.class));
			break;
		case R.id.movements:
			startActivity(new Intent(this, MovementActivity.class));
			break;
		case R.id.info:
			startActivity(new Intent(this, HelpActivity.class));
			break;
		case R.id.levels:
			startActivity(new Intent(this, LevelActivity.class));
			break;
		case R.id.repeat:
			startActivity(new Intent(this, RepeatActivity.class));
			break;
		case R.id.pvp:
			startActivity(new Intent(this, PvPActivity.class));
			break;
		case R.id.projects:
			startActivity(new Intent(this, ProjectsActivity.class));
			break;
		case R.id.exit:
			// Only this case closes the menu; every other case leaves it on the back stack below
			// the new screen.
			finish();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
	}

}
