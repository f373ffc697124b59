/*
 * Runs a single-player colour-matching game in which a time line sweeps forward and then back over
 * a row of red, yellow and blue squares. The player must press a button of the colour under the
 * sweep. startGame resets through release, builds the row with addArea and starts a Handler loop
 * that moves currentIndex every 100 units and calls change to reverse direction when the line is
 * full. onClick checks the pressed colour against the current square, then either replaces and
 * scores a match or stops the loop and shows a loss dialog. Every 10th press adds a square, and
 * the loop speeds up with each press.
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

public final class RepeatActivity extends Activity implements Game {
	TableRow tableRow;
	ArrayList<TextView> sqT;
	ArrayList<EndlessField> sqF;
    /**
     * Squares in the row; starts at 2 and grows by one every 10th press.
     */
    int countSq;
    LayoutInflater inflater;
    /**
     * Square the next press must match; it moves up while sweeping forward and down while sweeping
     * backward.
     */
    int currentIndex;
    TimeLine time_line;
    Runnable runnable;
    Handler handler;
    int currentValue;
    TextView header;
    int countClick;
    /**
     * Score of this game, shown in the header; Player.point keeps a separate running total.
     */
    int point;
    DialogManagerCommon dialogManager;

    /**
     * Exactly one of these flags is true after release, and change swaps them.
     */
    private boolean sweepForward;
    private boolean sweepBackward;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        this.setContentView(R.layout.repeat);
        dialogManager = new DialogManagerCommon(this);
        header = (TextView)findViewById(R.id.header);
        time_line = (TimeLine)findViewById(R.id.time_line);
        overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
        startGame();

    }
/**
 * Appends a random EndlessField and its coloured TextView at matching indices in sqF and sqT;
 * values 1, 2 and 3 map to red, yellow and blue.
 */
private void addArea() {
      sqF.add(new EndlessField());
      sqT.add((TextView)inflater.inflate(R.layout.area, null, false));
      // Equal width share, e.g. 1080 px / 4 squares = 270 px.
      sqT.get(sqT.size() - 1).setWidth(this.getWindow().getWindowManager().getDefaultDisplay().getWidth() / countSq);
      switch (sqF.get(sqF.size() - 1).getValue()) {
          case 1:
              sqT.get(sqF.size() - 1).setBackgroundResource(R.drawable.area_red);
              break;
          case 2:
              sqT.get(sqF.size() - 1).setBackgroundResource(R.drawable.area_yellow);
              break;
          case 3:
              sqT.get(sqF.size() - 1).setBackgroundResource(R.drawable.area_blue);
              break;
      }
      tableRow.addView(sqT.get(sqF.size() - 1));
      tableRow.setWeightSum(tableRow.getChildCount());
      resize();
    }

    /**
     * Gives every square the new share after countSq changes.
     */
    private void resize (){
    	for(int i = 0; i < tableRow.getChildCount(); i++) {
            sqT.get(i).setWidth(this.getWindow().getWindowManager().getDefaultDisplay().getWidth() / countSq);
        }
    }

/**
 * release has to run first because it sets countSq to 2 and the forward direction that the loop
 * and time line depend on.
 */
@Override
public void startGame() {
    sqT = new ArrayList<TextView>();
    sqF = new ArrayList<EndlessField>();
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
    // Moves the current index forward (sweepForward) or backward (sweepBackward); a full time line flips the direction
    runnable = new Runnable() {
        @Override
        public void run() {
        	if(sweepForward) {
        		currentValue+=10;
                // On a full line, change resets the position and reverses the sweep while the loop
                // keeps running; only a wrong press stops it.
                if(currentValue >= countSq*100) {
                    change();
                    // The delay shrinks by 3 ms per click, e.g. 200 ms at the start and 170 ms
                    // after 10 clicks, down to 2 ms from the 66th click on.
                    handler.postDelayed(this, Math.max(2, 200-countClick*3));
                }else {
                    // With 2 squares going forward, index 0 covers 10 to 90 units and index 1
                    // covers 100 to 190, so the sweep ends on the last square.
                    if(currentValue%100 == 0) {
                        currentIndex++;
                    }
                    time_line.setValue(currentValue);
                    handler.postDelayed(this, Math.max(2, 200-countClick*3));
                }
        	}else if(sweepBackward) {
        		currentValue+=10;
        		if(currentValue >= countSq*100) {
        			change();
        			handler.postDelayed(this, Math.max(2, 200-countClick*3));
        		}else {
        			if(currentValue%100 == 0) {
        				// change does not reset currentIndex, so the backward sweep starts on the
        				// square where the forward one ended and steps down to 0.
        				currentIndex--;
        			}
        			time_line.setValue(currentValue);
        			handler.postDelayed(this, Math.max(2, 200-countClick*3));
        		}
        	}
        }
    };
    handler.post(runnable);
}
/**
 * Zeroes the line and swaps both the direction flags and the line's background drawable.
 */
private void change() {
	currentValue = 0;
	time_line.setValue(currentValue);
	if(sweepForward) {
		sweepForward = false;
		sweepBackward = true;
		time_line.setBackgroundResource(R.drawable.time_line_right);
	}else if(sweepBackward) {
		sweepBackward = false;
		sweepForward = true;
		time_line.setBackgroundResource(R.drawable.time_line_left);
	}
}
/**
 * Resets to a forward sweep, two squares and a zero score.
 */
private void release() {
	sweepForward = true;
	sweepBackward = false;
	time_line.setBackgroundResource(R.drawable.time_line_left);
    currentValue = 0;
    currentIndex = 0;
    countSq=2;
    countClick = 0;
    point = 0;
    header.setText("0");
    for(int i = 0; i < sqT.size(); i++) {
        sqT.remove(i);
        sqF.remove(i);
    }
}

/**
 * Shared press handler for six buttons: action1/action4 expect colour 1, action2/action5 colour 2
 * and action3/action6 colour 3. A match moves the index back to the start of the sweep, 0 going
 * forward or the last square going backward; a mismatch stops the loop and shows the loss dialog.
 */
public void onClick(View view) {
	// The sweep position restarts on every press, right or wrong, and the press is counted before
	// the check.
	currentValue = 0;
	countClick++;
	switch(view.getId()) {
		case R.id.action1:
			if(sqF.get(currentIndex).getValue() == 1) {
                tableRow.removeView(sqT.get(currentIndex));
                sqF.remove(currentIndex);
                sqT.remove(currentIndex);
                addArea();
			    if(sweepForward) {
			        currentIndex = 0;
                } else {
			        currentIndex = countSq - 1;
                }
            } else {
                handler.removeCallbacks(runnable);
                dialogManager.createLooseDialog(inflater);
                dialogManager.showDialog();
            }
		break;
		case R.id.action4:
			if(sqF.get(currentIndex).getValue() == 1) {
                tableRow.removeView(sqT.get(currentIndex));
                sqF.remove(currentIndex);
                sqT.remove(currentIndex);
                addArea();
                if(sweepForward) {
                    currentIndex = 0;
                } else {
                    currentIndex = countSq - 1;
                }
            } else {
                handler.removeCallbacks(runnable);
                dialogManager.createLooseDialog(inflater);
                dialogManager.showDialog();
            }
		break;
		case R.id.action2:
			if(sqF.get(currentIndex).getValue() == 2) {
                tableRow.removeView(sqT.get(currentIndex));
                sqF.remove(currentIndex);
                sqT.remove(currentIndex);
                addArea();
                if(sweepForward) {
                    currentIndex = 0;
                } else {
                    currentIndex = countSq - 1;
                }
            } else {
                handler.removeCallbacks(runnable);
                dialogManager.createLooseDialog(inflater);
                dialogManager.showDialog();
            }
		break;
		case R.id.action5:
			if(sqF.get(currentIndex).getValue() == 2) {
                tableRow.removeView(sqT.get(currentIndex));
                sqF.remove(currentIndex);
                sqT.remove(currentIndex);
                addArea();
                if(sweepForward) {
                    currentIndex = 0;
                } else {
                    currentIndex = countSq - 1;
                }
            } else {
                handler.removeCallbacks(runnable);
                dialogManager.createLooseDialog(inflater);
                dialogManager.showDialog();
            }
		break;
		case R.id.action3:
			if(sqF.get(currentIndex).getValue() == 3) {
                tableRow.removeView(sqT.get(currentIndex));
                sqF.remove(currentIndex);
                sqT.remove(currentIndex);
                addArea();
                if(sweepForward) {
                    currentIndex = 0;
                } else {
                    currentIndex = countSq - 1;
                }
            } else {
                handler.removeCallbacks(runnable);
                dialogManager.createLooseDialog(inflater);
                dialogManager.showDialog();
            }
		break;
		case R.id.action6:
			if(sqF.get(currentIndex).getValue() == 3) {
                tableRow.removeView(sqT.get(currentIndex));
                sqF.remove(currentIndex);
                sqT.remove(currentIndex);
                addArea();
                if(sweepForward) {
                    currentIndex = 0;
                } else {
                    currentIndex = countSq - 1;
                }
            } else {
                handler.removeCallbacks(runnable);
                dialogManager.createLooseDialog(inflater);
                dialogManager.showDialog();
            }
		break;
	}
	// Points are only awarded while getAlert returns null; each one also raises the shared
	// Player.point and saves it under Player.KEY_POINT.
	if(dialogManager.getAlert() == null) {
		point++;
		Player.point++;
		Player.save(Player.point, Player.KEY_POINT);
		header.setText(String.valueOf(point));
	}
	// Every 10th press adds a square and extends the line by 100 units.
	if(countClick%10 == 0) {
        countSq++;
        time_line.setMaxValue(countSq*100);
        addArea();
        // Going backward, the sweep starts again from the new last square.
        if(sweepBackward) {
            currentIndex = countSq - 1;
        }
    }
}
@Override
    public void onBackPressed() {
        super.onBackPressed();
        handler.removeCallbacks(runnable);
        overridePendingTransition(R.anim.activity_animation, R.anim.activity_animation);
    }

@Override
public int getPoint() {
	return this.point;
}
@Override
protected void onPause() {
  super.onPause();
  // Stops the loop and then finishes through onBackPressed, so the game ends whenever the activity
  // is paused.
  handler.removeCallbacks(runnable);
  this.onBackPressed();
}
}
