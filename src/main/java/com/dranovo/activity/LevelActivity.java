/*
 * Shows a grid of twenty level buttons, disables those past the player's unlocked count, and
 * starts the game screen for the chosen level. onCreate only inflates the layout and fills the id
 * table. The buttons are looked up and locked later, each time the window gains focus, reading
 * Player.access at that moment. A click turns the button into a level number passed as an Intent
 * extra, then closes this screen so going back does not return to it.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.dranovo.agility.R;
import com.dranovo.model.Player;

public final class LevelActivity extends Activity {
	/**
	 * Layout ids of the level buttons in level order; index i holds the button for level i+1,
	 * which the locking loop relies on.
	 */
	int[] buttonId;
	/**
	 * Filled in onWindowFocusChanged, not onCreate, so its entries stay null until the window
	 * first gains focus.
	 */
	Button[] buttons;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.level);
		// Sized to twenty to match buttonId and the fixed loop bound in onWindowFocusChanged; all
		// three must change together.
		buttons = new Button[20];
		
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
		
		buttonId = new int[] { 
			R.id.level1, R.id.level2, R.id.level3, R.id.level4, R.id.level5,
			R.id.level6, R.id.level7, R.id.level8, R.id.level9, R.id.level10,
			R.id.level11, R.id.level12, R.id.level13, R.id.level14, R.id.level15,
			R.id.level16, R.id.level17, R.id.level18, R.id.level19, R.id.level20 
		};
		
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs on every focus gain, so coming back to this screen rechecks Player.access; buttons
		// are only ever disabled here, never re-enabled.
		if(hasFocus){
			for(int i = 0; i < 20; i ++){
				buttons[i] = (Button)findViewById(buttonId[i]);
				// Index i is level i+1, so with Player.access equal to 3 the loop disables indexes
				// 3 to 19 and leaves levels 1 to 3 playable.
				if((i + 1) > Player.access){
					buttons[i].setEnabled(false);
				}
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the custom animation replaces the default one for
		// the closing transition.
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
	}
	
	public void onClick(View view) {
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
		// Each button sends an extra one higher than its own number: level1 sends 2 and level20
		// sends 21.
		switch (view.getId()) {
		case R.id.level1:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 2);
			 startActivity(intent);
			 break;
		}
		case R.id.level2:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 3);
			 startActivity(intent);
			 break;
		}
		case R.id.level3:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 4);
			 startActivity(intent);
			 break;
		}
		case R.id.level4:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 5);
			 startActivity(intent);
			 break;
		}
		case R.id.level5:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 6);
			 startActivity(intent);
			 break;
		}
		case R.id.level6:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 7);
			 startActivity(intent);
			 break;
		}
		case R.id.level7:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 8);
			 startActivity(intent);
			 break;
		}
		case R.id.level8:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 9);
			 startActivity(intent);
			 break;
		}
		case R.id.level9:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 10);
			 startActivity(intent);
			 break;
		}
		case R.id.level10:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 11);
			 startActivity(intent);
			 break;
		}
		case R.id.level11:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 12);
			 startActivity(intent);
			 break;
		}
		case R.id.level12:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 13);
			 startActivity(intent);
			 break;
		}
		case R.id.level13:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 14);
			 startActivity(intent);
			 break;
		}
		case R.id.level14:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 15);
			 startActivity(intent);
			 break;
		}
		case R.id.level15:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 16);
			 startActivity(intent);
			 break;
		}
		case R.id.level16:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 17);
			 startActivity(intent);
			 break;
		}
		case R.id.level17:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 18);
			 startActivity(intent);
			 break;
		}
		case R.id.level18:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 19);
			 startActivity(intent);
			 break;
		}
		case R.id.level19:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 20);
			 startActivity(intent);
			 break;
		}
		case R.id.level20:{
			 Intent intent = new Intent(this, GameActivity.class);
			 intent.putExtra("level", 21);
			 startActivity(intent);
			 break;
		}
		}
		// Runs for any clicked view, matched or not, so this screen always closes after a click.
		finish();
	}
}
