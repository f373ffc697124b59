/*
 * Runs a fixed-length level. countSq coloured squares from a Field are laid out once, and a
 * Handler Runnable walks currentIndex across them one slot per 100 timer units. While a square is
 * current, the player must hit the button of the matching colour. A hit hides the square and
 * disables that button until the next slot; a miss stops the timer and shows the lose dialog. When
 * currentValue reaches countSq * 100, the Runnable stops and shows the victory dialog only if
 * pClick equals countSq.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.dranovo.agility.R;
import com.dranovo.castom_view.DialogManagerGame;
import com.dranovo.castom_view.TimeLine;
import com.dranovo.model.Field;


public final class GameActivity extends Activity 
{
	/**
	 * Index of the current square, ranging from 0 to countSq - 1 while the timer runs.
	 */
	int currentIndex;
	int currentValue;
	int countSq;
	/**
	 * Correct hits this level, at most one per slot: after a hit the matching button is disabled,
	 * and the other two buttons always miss.
	 */
	int pClick;
	Handler handler;
	Runnable runnable;
	TextView[] sq;
	LayoutInflater inflater;
	Field field;
	TextView header, point;
	Button[] actions;
	TimeLine time_line;		
	DialogManagerGame dialogManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.game);
		// Level size comes from the intent extra "level", and is 4 when that extra is absent.
		countSq = getIntent().getIntExtra("level", 4);
		dialogManager = new DialogManagerGame(this);
		header = (TextView)findViewById(R.id.header);
		point = (TextView)findViewById(R.id.point);
		time_line = (TimeLine)findViewById(R.id.time_line);
		actions = new Button[3];
		actions[0] = (Button)findViewById(R.id.action1);
		actions[1] = (Button)findViewById(R.id.action2);
		actions[2] = (Button)findViewById(R.id.action3);
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);	
		startGame();	
	}	
	
	
	public void startGame()
	{
		// release needs the actions array filled, which onCreate does before calling startGame.
		release();
		header.setText(String.valueOf(countSq));
		point.setText(R.string.level);
		time_line.setMaxValue(countSq * 100);
		time_line.setValue(currentValue);
		field = new Field(countSq);
		sq = new TextView[countSq];
		inflater = getLayoutInflater();
		TableRow tableRow = (TableRow)findViewById(R.id.sequence);
		tableRow.removeAllViews();
		
		for(int i = 0; i < countSq; i++)
		{
			sq[i] = (TextView) inflater.inflate(R.layout.area, null, false);			
			sq[i].setWidth(this.getWindow().getWindowManager().getDefaultDisplay().getWidth()/countSq);
			// Values 1, 2 and 3 map to red, yellow and blue; any other value keeps the layout's
			// default background.
			switch (field.getSquare()[i])
			{
				case 1:	
					sq[i].setBackgroundResource(R.drawable.area_red);	
				break;
				case 2:
					sq[i].setBackgroundResource(R.drawable.area_yellow);
				break;
				case 3:
					sq[i].setBackgroundResource(R.drawable.area_blue);
				break;			
			}	
			tableRow.addView(sq[i]);		
			tableRow.setWeightSum(tableRow.getChildCount());			
		}		
		
		handler = new Handler();
		handler.post(runnable = new Runnable() 
		{
			@Override
			public void run() 
			{
				currentValue+=10;
				if(currentValue >= countSq*100)
				{
					handler.removeCallbacks(this);					
					if(pClick == countSq)
					{
							dialogManager.createVictoryDialog(inflater);
							dialogManager.showDialog();
					}
					else
					{
							dialogManager.createLooseDialog(inflater);
							dialogManager.showDialog();
					}					
				}
				else
				{
				  	// Entering a new slot re-enables all three buttons so the next square can be
				  	// answered.
				  	if(currentValue % 100 == 0)
				  	{
						currentIndex++;	
						actions[0].setEnabled(true);
						actions[1].setEnabled(true);
						actions[2].setEnabled(true);
				  	}
					time_line.setValue(currentValue);
					// Delay is 200 - countSq * 4 ms, e.g. 184 ms at level 4, so that level lasts
					// about 40 ticks.
					handler.postDelayed(this, 200-countSq*4);		
				}				
			}
		});
	}	
	
	
	private void release() 
	{
		currentValue = 0;
		currentIndex = 0;
		pClick = 0;
		actions[0].setEnabled(true);
		actions[1].setEnabled(true);
		actions[2].setEnabled(true);
	}

	
    public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.action1:
				if(field.getSquare()[currentIndex] == 1)
				{
					// The square is hidden rather than removed, so indexes into sq and field stay
					// aligned.
					sq[currentIndex].setVisibility(View.INVISIBLE);
					pClick++;
					// Disabling the pressed button blocks a second hit on the same square.
					view.setEnabled(false);
				}
				else
				{
						handler.removeCallbacks(runnable);
						dialogManager.createLooseDialog(inflater);
						dialogManager.showDialog();
				}
			break;
			case R.id.action2:
				if(field.getSquare()[currentIndex] == 2)
				{
					sq[currentIndex].setVisibility(View.INVISIBLE);
					pClick++;
					view.setEnabled(false);
				}
				else
				{
						handler.removeCallbacks(runnable);
						dialogManager.createLooseDialog(inflater);
						dialogManager.showDialog();
				}
			break;
			case R.id.action3:
				if(field.getSquare()[currentIndex] == 3)
				{					
					sq[currentIndex].setVisibility(View.INVISIBLE);
					pClick++;
					view.setEnabled(false);
				}
				else
				{
						handler.removeCallbacks(runnable);
						dialogManager.createLooseDialog(inflater);
						dialogManager.showDialog();
				}
			break;
		}
	}  
    
    public void setCountSq(int value)
    {
    	// The new value takes effect only when startGame next builds the board.
    	this.countSq = value;
    }
    
    public int getCountSq()
    {
    	return countSq;
    }  
    
    @Override
	public void onBackPressed()
	{
		super.onBackPressed();
		handler.removeCallbacks(runnable);
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
	}

    @Override
	protected void onPause() 
	{		
		super.onPause();
		handler.removeCallbacks(runnable);
		// Pausing ends the level: ticks stop and onBackPressed finishes the activity.
		onBackPressed();
	}
}
