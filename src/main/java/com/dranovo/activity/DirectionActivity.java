/*
 * Runs a timed arrow-matching game. Each arrow in the row holds a DirectionField value from 1 to
 * 4, and the player answers it with the action button of the same number. A Handler-posted
 * Runnable adds 10 to currentValue per tick, moves the expected arrow one slot right every 100
 * units, and shows the lose dialog once currentValue reaches countSq * 100. A click resets that
 * count. A correct answer drops the arrow, appends a new one and scores a point; a wrong answer
 * stops the Runnable and shows the lose dialog.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dranovo.agility.R;
import com.dranovo.castom_view.DialogManagerCommon;
import com.dranovo.castom_view.TimeLine;
import com.dranovo.interfaces.Game;
import com.dranovo.model.DirectionField;
import com.dranovo.model.Player;

import java.util.ArrayList;


public final class DirectionActivity extends Activity implements Game 
{
	/**
	 * Slot of the arrow the next click must match. While the timer runs it stays below countSq,
	 * because the lose branch fires at countSq * 100 before any further increment.
	 */
	int currentIndex;	
	int currentValue;
	int pClick;
	/**
	 * Counts every click, right or wrong. It shortens the tick delay, and every tenth click
	 * lengthens the row.
	 */
	int countClick;
	/**
	 * Number of arrows in the row; it also sets each arrow's width and the timer's limit.
	 */
	int countSq;
	int point;
	Handler handler;
	Runnable runnable;
	TableRow tableRow;
	/**
	 * sqT and sqF are parallel lists. Entry i of sqF holds the direction shown by image i of sqT,
	 * and the row's children follow the same order.
	 */
	ArrayList<ImageView> sqT;
	ArrayList<DirectionField> sqF;
	LayoutInflater inflater;
	TextView header;
	TimeLine time_line;
	DialogManagerCommon dialogManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.direction);
		dialogManager = new DialogManagerCommon(this);
		header = (TextView)findViewById(R.id.header);
		time_line = (TimeLine)findViewById(R.id.time_line);	
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);	
		startGame();	
	}	
	
	private void addArea()
	{
		// Appends to both lists, so once both adds are done, sqF.size()-1 also indexes the new
		// image in sqT.
		sqF.add(new DirectionField());
		sqT.add((ImageView)inflater.inflate(R.layout.direct, null, false));
		// Width is the display width split by countSq, e.g. 720 px / 2 = 360 px. A value outside 1
		// to 4 leaves the image without a drawable.
		sqT.get(sqT.size()-1).setMinimumWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/countSq);
		sqT.get(sqT.size()-1).setMaxWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/countSq);
		switch (sqF.get(sqF.size()-1).getValue())
		{
			case 1:	
				sqT.get(sqF.size()-1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			break;
			case 2:
				sqT.get(sqF.size()-1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			break;
			case 3:
				sqT.get(sqF.size()-1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));				
			break;		
			case 4:
				sqT.get(sqF.size()-1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
			break;		
		}
		tableRow.addView(sqT.get(sqF.size()-1));		
		// A weight sum equal to the child count gives each arrow an equal share. resize then
		// reapplies the width to earlier arrows, e.g. 360 px shrinking to 240 px on a 720 px
		// screen once countSq grows to 3.
		tableRow.setWeightSum(tableRow.getChildCount());			
		resize();
	}
	
	private void resize()
	{		
		for(int i = 0; i < tableRow.getChildCount(); i++)
			sqT.get(i).setMinimumWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/countSq);
	}
	
	
	@Override
	public void startGame()
	{
		// The lists are built before release, which reads their sizes. release also resets countSq
		// to 2 before the timer and the row are sized from it.
		sqT = new ArrayList<ImageView>();
		sqF = new ArrayList<DirectionField>();		
		release();
		
		time_line.setMaxValue(countSq * 100);
		time_line.setValue(0);
		inflater = getLayoutInflater();
		tableRow = (TableRow)findViewById(R.id.sequence);
		tableRow.removeAllViews();		
				
		for(int i = 0; i < countSq; i++)
			addArea();		
				
		handler = new Handler();
		// post runs the first tick at once, and each later tick reschedules itself. Only
		// removeCallbacks(runnable) stops the loop.
		handler.post(runnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				currentValue+=10;
				if(currentValue >= countSq * 100)
				{
					// With countSq 2 this is reached after 20 ticks without a click.
					handler.removeCallbacks(this);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}
				else
				{
				  	if(currentValue % 100 == 0)
						currentIndex++;						
					time_line.setValue(currentValue);
					// Delay shrinks by 3 ms per click: 206 ms with no clicks, 176 ms after 10.
					handler.postDelayed(this, 200-(countClick-2)*3);		
				}				
			}
		});
	}	
	
	
	private void release() 
	{
		currentValue = 0;
		currentIndex = 0;
		pClick = 0;
		countClick = 0;
		point = 0;
		countSq = 2;
		header.setText("0");
		for(int i = 0; i < sqT.size(); i++)
		{
			sqT.remove(i);
			sqF.remove(i);
		}
	}	
	
	
	public void onClick(View view)
	{
		// Any click restarts the count toward countSq * 100.
		currentValue = 0;
		countClick++;
		switch(view.getId())
		{
			case R.id.action1:
				if(sqF.get(currentIndex).getValue() == 1)
				{
					// The view leaves the row before sqT drops its reference. addArea then refills
					// the end, so the row keeps countSq arrows and the next answer is back at slot
					// 0.
					tableRow.removeView(sqT.get(currentIndex));	
					sqF.remove(currentIndex);					
					sqT.remove(currentIndex);
					addArea();
					pClick++;					
					currentIndex = 0;
				}
				else
				{
					handler.removeCallbacks(runnable);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}
			break;
			case R.id.action2:
				if(sqF.get(currentIndex).getValue() == 2)
				{
					tableRow.removeView(sqT.get(currentIndex));			
					sqF.remove(currentIndex);					
					sqT.remove(currentIndex);
					addArea();
					pClick++;					
					currentIndex = 0;
				}
				else
				{
					handler.removeCallbacks(runnable);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}
			break;
			case R.id.action3:
				if(sqF.get(currentIndex).getValue() == 3)
				{
					tableRow.removeView(sqT.get(currentIndex));			
					sqF.remove(currentIndex);					
					sqT.remove(currentIndex);
					addArea();
					pClick++;					
					currentIndex = 0;
				}
				else
				{
					handler.removeCallbacks(runnable);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}
			break;
			case R.id.action4:
				if(sqF.get(currentIndex).getValue() == 4)
				{
					tableRow.removeView(sqT.get(currentIndex));			
					sqF.remove(currentIndex);					
					sqT.remove(currentIndex);
					addArea();
					pClick++;					
					currentIndex = 0;
				}
				else
				{
					handler.removeCallbacks(runnable);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}
			break;
		}
		
		// A point is scored only when dialogManager.getAlert() returns null. point is this game's
		// score; Player.point is a shared total saved under KEY_POINT on each scored click.
		if(dialogManager.getAlert() == null)
		{			
			point++;
			Player.point++;
			Player.save(Player.point, Player.KEY_POINT);
			header.setText(String.valueOf(point));
		}
			
		
		// On clicks 10, 20 and so on, the row gains an arrow and the limit rises by 100, e.g. from
		// 200 to 300.
		if(countClick % 10 == 0)
		{
			countSq++;
			time_line.setMaxValue(countSq * 100);
			addArea();
		}		
	}  
		
	
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		// Stops the ticks so the Runnable no longer updates views once the activity finishes.
		handler.removeCallbacks(runnable);
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
	}		
	
	@Override
	protected void onPause() 
	{		
		super.onPause();
		// Leaving the screen ends the game: ticks stop and onBackPressed closes the activity.
		handler.removeCallbacks(runnable);
		onBackPressed();
	}

	@Override
	public int getPoint() 
	{	
		// Returns the per-game score, not Player.point.
		return point;
	}
}
