/*
 * Shows rows that each open an outside web page through a view intent, plus one row that acts as
 * the back button; every transition uses the same custom animation.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.dranovo.agility.R;

public final class ProjectsActivity extends Activity {
	Intent action;
	Uri address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.projects);
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
	}

	public void onClickRows(View view) {
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
		switch (view.getId()) {
		// Each link row parses its address into the shared fields and passes it to startActivity,
		// which throws if no installed app can handle the view intent.
		case R.id.row1:
			address = Uri.parse("https://play.google.com/store/apps/details?id=com.example.warrior");
			action = new Intent(Intent.ACTION_VIEW, address);
			startActivity(action);
			break;
		case R.id.row2:
			address = Uri.parse("https://play.google.com/store/apps/details?id=com.example.medieval");
			action = new Intent(Intent.ACTION_VIEW, address);
			startActivity(action);
			break;
		case R.id.row3:
			address = Uri.parse("https://play.google.com/store/apps/details?id=com.example.memorize");
			action = new Intent(Intent.ACTION_VIEW, address);
			startActivity(action);
			break;
		case R.id.row4:
			address = Uri.parse("https://www.games.example");
			action = new Intent(Intent.ACTION_VIEW, address);
			startActivity(action);
			break;
		case R.id.row6:
			// Reuses onBackPressed so this row closes the screen with the same animation as the
			// back key.
			onBackPressed();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the animation applies to the closing transition.
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
	}
}
