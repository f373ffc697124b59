/*
 * Runs a two-player, turn-based swipe game in which players take turns swiping in the direction of
 * the arrow square that the time line has reached. startGame resets state through release, fills
 * the row with addArea and starts a Handler loop that fills the time line and moves currentIndex
 * one square per 100 units. onTouch turns a down/up pair on the active player's frame into a
 * direction and calls the matching actionN. It then hands the turn over through exchange and
 * restarts the time line. A wrong swipe (gameOver) or a full time line stops the loop and shows a
 * victory dialog chosen by comparing the two players' move counts.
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
import com.dranovo.castom_view.DialogManagerPVP;
import com.dranovo.castom_view.TimeLine;
import com.dranovo.model.MovementField;

import java.util.ArrayList;

public final class PvPActivity extends Activity implements View.OnTouchListener{
    TableRow tableRow;
    ArrayList<ImageView> sqT;
    ArrayList<MovementField> sqF;
    /**
     * Number of squares in the row; release sets it to 2 and onTouch adds one every 12th swipe.
     */
    int countSq;
    LayoutInflater inflater;
    /**
     * Index into sqF/sqT of the square the swipe must match; the timer loop raises it and each
     * correct swipe sets it back to 0.
     */
    int currentIndex;
    TimeLine time_line;
    Runnable runnable;
    Handler handler;
    /**
     * Time line position, raised by 10 per tick; each square spans 100 units, so the line is full
     * at countSq*100.
     */
    int currentValue;
    TextView header;
    DialogManagerPVP dialogManager;

    FrameLayout framePlayer1;
    FrameLayout framePlayer2;
    /**
     * Swipes by both players together; it drives the timer delay and the growth of the row.
     */
    int countClick = 0;
    /**
     * Moves made by each player; comparing them decides both whose turn it is and who wins.
     */
    int player1PClick;
    int player2PClick;
    /**
     * Touch coordinates at ACTION_DOWN and ACTION_UP, compared to classify a swipe.
     */
    float fromX;
    float fromY;
    float toX;
    float toY;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        this.setContentView(R.layout.pvp);
        dialogManager = new DialogManagerPVP(this);
        header = (TextView)findViewById(R.id.header);
        time_line = (TimeLine)findViewById(R.id.time_line);
        framePlayer1 = (FrameLayout)findViewById(R.id.action_area_player1);
        framePlayer2 = (FrameLayout)findViewById(R.id.action_area_player2);
        overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
        startGame();

    }
/**
 * Appends one random square: a MovementField for the logic and an inflated arrow ImageView for the
 * row, kept at the same index in sqF and sqT.
 */
private void addArea() {
    sqF.add(new MovementField());
    sqT.add((ImageView)inflater.inflate(R.layout.direct, null, false));
    // Each square takes an equal share of the display width, e.g. 1080 px / 3 squares = 360 px.
    sqT.get(sqT.size() - 1).setMinimumWidth(this.getWindow().getWindowManager().getDefaultDisplay().getWidth() / countSq);
    sqT.get(sqT.size() - 1).setMaxWidth(this.getWindow().getWindowManager().getDefaultDisplay().getWidth() / countSq);
    // Values 1 to 4 map to up, down, left and right, the same numbering the actionN methods test.
    switch (sqF.get(sqF.size() - 1).getValue()) {
        case 1:
            sqT.get(sqF.size() - 1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_up));
            break;
        case 2:
            sqT.get(sqF.size() - 1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));
            break;
        case 3:
            sqT.get(sqF.size() - 1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_left));
            break;
        case 4:
            sqT.get(sqF.size() - 1).setImageDrawable(getResources().getDrawable(R.drawable.arrow_right));
            break;
    }
    tableRow.addView(sqT.get(sqF.size() - 1));
    // The weight sum follows the child count so the row stays evenly divided after each add.
    tableRow.setWeightSum(tableRow.getChildCount());
    resize();
}

    /**
     * Re-applies the width share to every child, because the share shrinks when countSq grows.
     */
    private void resize() {
        for(int i = 0; i < tableRow.getChildCount(); i++) {
            sqT.get(i).setMinimumWidth(this.getWindow().getWindowManager().getDefaultDisplay().getWidth() / countSq);
        }
    }

/**
 * release has to run before setMaxValue because it resets countSq to 2, giving a 200-unit time
 * line at the start.
 */
public void startGame() {
    sqT = new ArrayList<ImageView>();
    sqF = new ArrayList<MovementField>();
    release();
    time_line.setMaxValue(countSq*100);
    time_line.setValue(0);
    inflater = this.getLayoutInflater();
    tableRow = (TableRow)this.findViewById(R.id.sequence);
    tableRow.removeAllViews();
    for(int i = 0; i < countSq; i++) {
        addArea();
    }
    handler = new Handler();
    // Advances the time line; when it fills up the player with more moves wins
    runnable = new Runnable() {
        @Override
        public void run() {
            currentValue+=10;
            // Full time line means the player on turn ran out of time: during player 1's turn the
            // counts are equal, so player 2 wins; during player 2's turn player 1 leads by one and
            // wins.
            if(currentValue >= countSq*100) {
                handler.removeCallbacks(this);
                if(player1PClick > player2PClick) {
                	dialogManager.createVictoryDialog(inflater, 1);
                } else {
                	dialogManager.createVictoryDialog(inflater, 2);
                }
                dialogManager.showDialog();
            }else {
                // Every 100 units the expected square moves one to the right, e.g. with 2 squares
                // index 1 holds from 100 to 190 units.
                if(currentValue%100 == 0) {
                    currentIndex++;
                }
                time_line.setValue(currentValue);
                // The delay falls by 3 ms per swipe: 226 ms with no swipes, 196 ms after 10.
                handler.postDelayed(this, 220-(countClick-2)*3);
            }
        }
    };
    handler.post(runnable);
}
    /**
     * Resets the counters and gives the first turn to player 1 by making only frame 1 clickable
     * and highlighted.
     */
    private void release() {
        currentValue = 0;
        currentIndex = 0;
        countClick = 0;
        player1PClick = 0;
        player2PClick = 0;
        countSq=2;
        header.setText(R.string.player1);
        // Both frames get the listener; onTouch ignores whichever one is not clickable, which is
        // how turns are enforced.
        framePlayer1.setOnTouchListener(this);
        framePlayer1.setClickable(true);
        framePlayer2.setClickable(false);
        framePlayer2.setOnTouchListener(this);
        framePlayer1.setBackgroundResource(R.color.actions);
        framePlayer2.setBackgroundResource(R.color.voides);
        for(int i = 0; i < sqT.size(); i++) {
            sqT.remove(i);
            sqF.remove(i);
        }
    }
    /**
     * Stops the timer and names the winner. actionN reaches it before the swiping player's count
     * is raised, so a wrong swipe by player 1 (counts equal) gives the win to player 2, and one by
     * player 2 (player 1 ahead) gives it to player 1.
     */
    private void gameOver() {
        handler.removeCallbacks(runnable);
        if(player1PClick > player2PClick) {
        	dialogManager.createVictoryDialog(inflater, 1);
        } else {
        	dialogManager.createVictoryDialog(inflater, 2);
        }
        dialogManager.showDialog();
    }
/**
 * Handles an up swipe: a match removes the expected square, appends a fresh one at the end and
 * restarts matching from index 0, while a mismatch ends the game. action2 to action4 do the same
 * for down, left and right.
 */
public void action1() {
    if(sqF.get(currentIndex).getValue() == 1) {
        tableRow.removeView(sqT.get(currentIndex));
        sqF.remove(currentIndex);
        sqT.remove(currentIndex);
        addArea();
        currentIndex = 0;
    } else {
        gameOver();
    }
}
public void action2() {
    if(sqF.get(currentIndex).getValue() == 2) {
        tableRow.removeView(sqT.get(currentIndex));
        sqF.remove(currentIndex);
        sqT.remove(currentIndex);
        addArea();
        currentIndex = 0;
    } else {
        gameOver();
    }
}
public void action3() {
    if(sqF.get(currentIndex).getValue() == 3) {
        tableRow.removeView(sqT.get(currentIndex));
        sqF.remove(currentIndex);
        sqT.remove(currentIndex);
        addArea();
        currentIndex = 0;
    } else {
        gameOver();
    }
}
public void action4() {
    if(sqF.get(currentIndex).getValue() == 4) {
        tableRow.removeView(sqT.get(currentIndex));
        sqF.remove(currentIndex);
        sqT.remove(currentIndex);
        addArea();
        currentIndex = 0;
    } else {
        gameOver();
    }
}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (v.getId()) {
			case R.id.action_area_player1:{
				// Returns true so the event is consumed even when it is not this player's turn.
				if(!v.isClickable()) return true;
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					fromX = event.getX();
		        	fromY = event.getY();
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
		        	countClick++;
		        	toX = event.getX();
		        	toY = event.getY();
		        	// A swipe is horizontal only when the x distance is strictly larger; equal
		        	// distances count as vertical.
		        	if(Math.abs(toX - fromX) > Math.abs(toY - fromY)) {
		                if(toX > fromX) {
		                    System.out.println("движение вправо");
		                    action4();
		                } else {
		                    System.out.println("движение влево");
		                    action3();
		                }
		            } else {
		                // View y grows downward, so a larger end y is a down swipe.
		                if(toY > fromY) {
		                    System.out.println("движение вниз");
		                    action2();
		                } else {
		                    System.out.println("движение вверх");
		                    action1();
		                }
		            }
					// Counted after the action, so a losing swipe is not yet in the count when
					// gameOver picks the winner.
					player1PClick++;
		        	// The turn only changes while getAlert returns null, and the timer is reset so
		        	// the next player gets the full line.
		        	if(dialogManager.getAlert() == null) {
		        		exchange();
		        		currentValue = 0;
		        		 time_line.setValue(currentValue);
		        	}
		        	// Every 12th swipe by both players together adds a square and lengthens the
		        	// line by 100 units.
		        	if(countClick%12 == 0) {
		        		countSq++;
		        		 time_line.setMaxValue(countSq*100);
			        	addArea();
		        	}
				}
			}break;
			case R.id.action_area_player2:{
				if(!v.isClickable()) return true;
				if(event.getAction() == MotionEvent.ACTION_DOWN){
					fromX = event.getX();
		        	fromY = event.getY();
				} else if(event.getAction() == MotionEvent.ACTION_UP) {
		        	countClick++;
		        	// Unlike player 1's branch, this one resets the time line before the swipe is
		        	// handled and regardless of the dialog.
		        	currentValue = 0;
		        	time_line.setValue(currentValue);
		        	toX = event.getX();
		        	toY = event.getY();
		        	if(Math.abs(toX - fromX) > Math.abs(toY - fromY)) {
		                if(toX > fromX) {
		                    System.out.println("движение вправо");
		                    action4();
		                } else {
		                    System.out.println("движение влево");
		                    action3();
		                }
		            } else {
		                if(toY > fromY) {
		                    System.out.println("движение вниз");
		                    action2();
		                } else {
		                    System.out.println("движение вверх");
		                    action1();
		                }
		            }
					player2PClick++;
		        	if(dialogManager.getAlert() == null) {
		        		exchange();
		        	}
		        	if(countClick%12 == 0) {
		        		countSq++;
		        		time_line.setMaxValue(countSq*100);
			        	addArea();
		        	}
				}
			}break;
		}
		return true;
	}
@Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
    }

/**
 * The turn follows the counts: after player 1 moves, player 1 leads by one, so player 2 gets the
 * frame; after player 2 moves, the counts are equal, so player 1 gets it back.
 */
public void exchange() {
	if(player1PClick > player2PClick){
	   framePlayer2.setClickable(true);
	   framePlayer1.setClickable(false);
	   framePlayer2.setBackgroundResource(R.color.actions);
	   header.setText(R.string.player2);
	   framePlayer1.setBackgroundResource(R.color.voides);
	} else {
	   framePlayer1.setClickable(true);
	   framePlayer2.setClickable(false);
	   framePlayer1.setBackgroundResource(R.color.actions);
	   header.setText(R.string.player1);
	   framePlayer2.setBackgroundResource(R.color.voides);
	}
}
@Override
protected void onPause() {
  super.onPause();
  handler.removeCallbacks(runnable);
  // Stops the timer and then goes through onBackPressed, so leaving the screen finishes the
  // activity and ends the game.
  this.onBackPressed();
}

}
