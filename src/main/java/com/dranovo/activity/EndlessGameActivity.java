/*
 * Plays an open-ended colour-matching game. Each tile in the row holds an EndlessField value from
 * 1 to 3, drawn red, yellow or blue, and is answered in order by the three action buttons. A
 * Handler Runnable adds 10 to currentValue per tick, moves the expected tile right every 100
 * units, and shows the lose dialog when currentValue reaches countSq * 100. A correct click
 * removes the tile, appends a new one and adds a point; a wrong click stops the Runnable and shows
 * the lose dialog. Every tenth click widens the row by one tile.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.dranovo.agility.R;
import com.dranovo.castom_view.DialogManagerCommon;
import com.dranovo.castom_view.TimeLine;
import com.dranovo.interfaces.Game;
import com.dranovo.model.EndlessField;
import com.dranovo.model.Player;

import java.util.ArrayList;


public final class EndlessGameActivity extends Activity implements Game 
{
	/**
	 * Index of the tile to answer; it is reset to 0 after each correct answer.
	 */
	int currentIndex;
	int currentValue;
	int countClick;
	int countSq;
	int point;
	Handler handler;
	Runnable runnable;
	TableRow tableRow;
	/**
	 * sqT and sqF stay the same length and order, and row child i shows sqF value i.
	 */
	ArrayList<TextView> sqT;
	ArrayList<EndlessField> sqF;
	LayoutInflater inflater;
	TextView header;
	TimeLine time_line;
	DialogManagerCommon dialogManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game);
		dialogManager = new DialogManagerCommon(this);
		header = (TextView)findViewById(R.id.header);
		time_line = (TimeLine)findViewById(R.id.time_line);	
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);	
		startGame();
	}		
	
	private void addArea()
	{
		sqF.add(new EndlessField());
		sqT.add((TextView)inflater.inflate(R.layout.area, null, false));
		// Each tile gets display width / countSq pixels, e.g. 1080 / 3 = 360.
		sqT.get(sqT.size()-1).setWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/countSq);
		switch (sqF.get(sqF.size()-1).getValue())
		{
			case 1:	
				sqT.get(sqF.size()-1).setBackgroundResource(R.drawable.area_red);	
			break;
			case 2:
				sqT.get(sqF.size()-1).setBackgroundResource(R.drawable.area_yellow);
			break;
			case 3:
				sqT.get(sqF.size()-1).setBackgroundResource(R.drawable.area_blue);
			break;			
		}
		tableRow.addView(sqT.get(sqF.size()-1));		
		// Gives each tile equal weight. resize then recomputes older tiles' widths for the current
		// countSq.
		tableRow.setWeightSum(tableRow.getChildCount());			
		resize();
	}
	
	private void resize()
	{		
		for(int i = 0; i < tableRow.getChildCount(); i++)
			sqT.get(i).setWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/countSq);
	}
	
	
	@Override
	public void startGame()
	{
		sqT = new ArrayList<TextView>();
		sqF = new ArrayList<EndlessField>();		
		// release sets countSq to 2, so it must come before the timer maximum and the initial row
		// are set from countSq.
		release();
		
		time_line.setMaxValue(countSq * 100);
		time_line.setValue(0);
		inflater = getLayoutInflater();
		tableRow = (TableRow)findViewById(R.id.sequence);
		tableRow.removeAllViews();		
		
		for(int i = 0; i < countSq; i++)
			addArea();
		
		handler = new Handler();	
		// The first tick runs immediately. The handler keeps rescheduling this same Runnable until
		// removeCallbacks is called.
		handler.post(runnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				currentValue+=10;
				if(currentValue >= countSq * 100)
				{
					handler.removeCallbacks(this);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}
				else
				{
				  	if(currentValue % 100 == 0)
						currentIndex++;						
					time_line.setValue(currentValue);
					// Tick delay in ms is 200 - (countClick - 2) * 3: 206 with no clicks, 146
					// after 20 clicks.
					handler.postDelayed(this, 200-(countClick-2)*3);		
				}				
			}
		});
	}	
	
	
	private void release() 
	{		
		currentValue = 0;
		currentIndex = 0;
		countSq = 2;
		countClick = 0;
		point = 0;
		header.setText("0");
		for(int i = 0; i < sqT.size(); i++)
		{
			sqT.remove(i);
			sqF.remove(i);
		}
	}
	
	
	public void onClick(View view)
	{
		// Every click resets the count toward the limit, so time to answer restarts.
		currentValue = 0;
		countClick++;
		switch(view.getId())
		{
			case R.id.action1:
				if(sqF.get(currentIndex).getValue() == 1)
				{
					// removeView has to come before sqT.remove drops the view reference. addArea
					// keeps the row length at countSq.
					tableRow.removeView(sqT.get(currentIndex));	
					sqF.remove(currentIndex);					
					sqT.remove(currentIndex);
					addArea();					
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
		
		// point counts this game only; Player.point is a cumulative total persisted on each scored
		// click.
		if(dialogManager.getAlert() == null)
		{			
			point++;
			Player.point++;
			Player.save(Player.point, Player.KEY_POINT);
			header.setText(String.valueOf(point));
		}
		
		// The row grows on every tenth click, whether that click was right or wrong.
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
		handler.removeCallbacks(runnable);
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
	}
	
	@Override
	public int getPoint() 
	{	
		return point;
	}

	@Override
	protected void onPause() 
	{		
		super.onPause();
		// Pausing stops the ticks and then finishes the activity through onBackPressed.
		handler.removeCallbacks(runnable);
		onBackPressed();
	}

}
