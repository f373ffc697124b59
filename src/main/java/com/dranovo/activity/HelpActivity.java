/*
 * Shows the help layout, playing the same transition animation as the game screens on opening and
 * on leaving with back.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dranovo.agility.R;

public final class HelpActivity extends Activity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.help);
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
	}	
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
	}
	
}
