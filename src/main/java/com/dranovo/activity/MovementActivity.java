/*
 * Runs a swipe game in which a row of arrows is shown and the player must swipe toward the
 * selected arrow before a time line fills. A Handler tick raises the time value, moves the
 * selection one arrow along every 100 units, and ends the game when the value reaches 100 per
 * arrow. Each swipe resets the timer. A matching swipe replaces the selected arrow with a new one
 * at the end of the row and moves the selection back to the first arrow, while a wrong swipe stops
 * the ticks and shows the loss dialog. Every tenth swipe adds an arrow and the ticks speed up with
 * each swipe.
 */
package com.dranovo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import com.dranovo.agility.R;
import com.dranovo.castom_view.DialogManagerCommon;
import com.dranovo.castom_view.TimeLine;
import com.dranovo.interfaces.Game;
import com.dranovo.model.MovementField;
import com.dranovo.model.Player;

import java.util.ArrayList;

public final class MovementActivity extends Activity implements View.OnTouchListener, Game {
	Handler handler;
	Runnable runnable;
	TimeLine time_line;
	TextView header;
	LayoutInflater inflater;
	DialogManagerCommon dialogManager;
	
	/**
	 * Number of arrows in the row; the timer limit is countSq * 100, and each arrow's width is the
	 * display width divided by it.
	 */
	int countSq;
	TableRow tableRow;
	ArrayList<ImageView> sqT;
	/**
	 * Parallel to sqT: index i holds the direction value (1 up, 2 down, 3 left, 4 right) for the
	 * image at the same index, so both lists are added to and removed from together.
	 */
	ArrayList<MovementField> sqF;
	
	/**
	 * Time line value, raised by 10 on each tick and reset to 0 by each swipe.
	 */
	int currentValue;
	/**
	 * Swipes made this game; drives both the tick delay and the row growth on every tenth swipe.
	 */
	int countClick = 0;
	/**
	 * Index of the arrow that the next swipe must match.
	 */
	int currentIndex;
	int point;
	
	float fromX;
	float fromY;
	float toX;
	float toY;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.movement);
		dialogManager = new DialogManagerCommon(this);

		header = (TextView)findViewById(R.id.header);
		
		time_line = (TimeLine) findViewById(R.id.time_line);
		
		FrameLayout action_area = (FrameLayout)findViewById(R.id.action_area);
		action_area.setOnTouchListener(this);
		overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
		// Called last because release() writes to header and startGame uses time_line, both of
		// which are looked up above.
		startGame();
	}
	
	private void addArea(){
		sqF.add(new MovementField());
		sqT.add((ImageView)inflater.inflate(R.layout.direct, null, false));
		// The width is split evenly, so on a 1080-pixel display with countSq 3 each arrow gets 360
		// pixels.
		sqT.get(sqT.size() - 1).setMinimumWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/ countSq);
		sqT.get(sqT.size() - 1).setMaxWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/ countSq);
	    
		switch(sqF.get(sqF.size() -1).getValue()){
		case 1:{
			sqT.get(sqF.size() -1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
			break;
		}
		case 2:{
			sqT.get(sqF.size() -1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
			break;
		}
		case 3:{
			sqT.get(sqF.size() -1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
			break;
		}
		case 4:{
			sqT.get(sqF.size() -1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
			break;
		}
		}
		
		tableRow.addView(sqT.get(sqF.size() -1));
		// The weight sum follows the child count so each arrow takes an equal share of the row.
		tableRow.setWeightSum(tableRow.getChildCount());
		
		// Reapplies the width to earlier arrows, whose minimum was set for a smaller countSq.
		resize();
	}
	
	private void resize(){
		for(int i = 0; i < tableRow.getChildCount(); i++){
			sqT.get(i).setMinimumWidth(getWindow().getWindowManager().getDefaultDisplay().getWidth()/ countSq);
		}
	}
	
	@Override
	public void startGame(){
		sqT = new ArrayList<ImageView>();
		sqF = new ArrayList<MovementField>();
		// Sets countSq back to 2 before the time line limit and the first row are built from it.
		release();
		time_line.setMaxValue(countSq * 100);
		time_line.setValue(0);
		inflater = getLayoutInflater();
		
		tableRow = (TableRow)findViewById(R.id.sequence);
		tableRow.removeAllViews();
		for(int i = 0; i < countSq; i++){
			addArea();
		}
		
		handler = new Handler();
		handler.post(runnable = new Runnable() {
			public void run() {
				currentValue += 10;
				if(currentValue >= countSq * 100){
					handler.removeCallbacks(this);
					dialogManager.createLooseDialog(inflater);
					dialogManager.showDialog();
				}else{
					// With countSq 2, tick 10 (value 100) moves the selection to the second arrow,
					// and tick 20 (value 200) ends the game.
					if(currentValue % 100 == 0) currentIndex++;
					time_line.setValue(currentValue);
					
					// The delay shrinks by 3 ms per swipe: 206 ms at the start, 200 ms after 2
					// swipes and 170 ms after 12.
					handler.postDelayed(this, 200 - (countClick - 2)*3);
				}
			}
		});
	}
	
	private void release(){
		currentValue = 0;
		currentIndex = 0;
		countClick = 0;
		point = 0;
		countSq = 2;
		header.setText("0");
		for(int i = 0; i < sqT.size(); i++){
			sqT.remove(i);
			sqF.remove(i);
		}
	}
	
	/**
	 * The four action methods differ only in the direction value they accept. A match removes the
	 * selected arrow from both lists and from the row, appends a new arrow, and moves the
	 * selection back to the first arrow.
	 */
	public void action1(){
		if(sqF.get(currentIndex).getValue() == 1){
			tableRow.removeView(sqT.get(currentIndex));
			sqF.remove(currentIndex);
			sqT.remove(currentIndex);
			addArea();
            currentIndex = 0;
		}else{
			// A wrong swipe stops the ticks before showing the loss dialog, so the timer cannot
			// show it a second time.
			handler.removeCallbacks(runnable);
			dialogManager.createLooseDialog(inflater);
			dialogManager.showDialog();
		}
	}
	
	public void action2(){
		if(sqF.get(currentIndex).getValue() == 2){
			tableRow.removeView(sqT.get(currentIndex));
			sqF.remove(currentIndex);
			sqT.remove(currentIndex);
			addArea();
            currentIndex = 0;
		}else{
			handler.removeCallbacks(runnable);
			dialogManager.createLooseDialog(inflater);
			dialogManager.showDialog();
		}
	}
	
	public void action3(){
		if(sqF.get(currentIndex).getValue() == 3){
			tableRow.removeView(sqT.get(currentIndex));
			sqF.remove(currentIndex);
			sqT.remove(currentIndex);
			addArea();
            currentIndex = 0;
		}else{
			handler.removeCallbacks(runnable);
			dialogManager.createLooseDialog(inflater);
			dialogManager.showDialog();
		}
	}
	
	public void action4(){
		if(sqF.get(currentIndex).getValue() == 4){
			tableRow.removeView(sqT.get(currentIndex));
			sqF.remove(currentIndex);
			sqT.remove(currentIndex);
			addArea();
            currentIndex = 0;
		}else{
			handler.removeCallbacks(runnable);
			dialogManager.createLooseDialog(inflater);
			dialogManager.showDialog();
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fromX = event.getX();
			fromY = event.getY();
		}else if (event.getAction() == MotionEvent.ACTION_UP) {
			// The timer resets on every swipe, before the direction is checked.
			countClick ++;
			currentValue = 0;
			time_line.setValue(currentValue);
			
			toX = event.getX();
			toY = event.getY();
			
			// The larger of the horizontal and vertical distances picks the axis, and a tie counts
			// as vertical. Screen y grows downward, so a larger end y means a downward swipe.
			if(Math.abs(toX - fromX) > Math.abs(toY - fromY)){
				if(toX > fromX){
					System.out.println("движение вправо");
					action4();
				}
				else{
					System.out.println("движение влево");
					action3();
				}
			}else{
				if(toY > fromY){
					System.out.println("движение вниз");
					action2();
				}
				else{
					System.out.println("движение вверх");
					action1();
				}
			}
			
			// The score counts only while getAlert() returns null. The global Player.point total
			// is saved on each counted swipe along with the session score.
			if(dialogManager.getAlert() == null){
				Player.point++;
				point++;
				Player.save(Player.point, Player.KEY_POINT);
				header.setText(String.valueOf(point));
			}
			
			// Every tenth swipe adds an arrow; after swipe 10, countSq becomes 3 and the time
			// limit 300.
			if(countClick % 10 == 0){
				countSq ++;
				time_line.setMaxValue(countSq * 100);
				addArea();
			}
		}
		// Returning true consumes ACTION_DOWN, so the matching ACTION_UP is still delivered to
		// this listener.
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Stops the ticks so the timer does not keep running after the screen closes.
		handler.removeCallbacks(runnable);
		overridePendingTransition(R.anim.activity_animation,
				R.anim.activity_animation);
	}

	@Override
	public int getPoint() {
		return point;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(runnable);
		onBackPressed();
	}
}
