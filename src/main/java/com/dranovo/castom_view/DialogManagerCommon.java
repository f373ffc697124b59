/*
 * Builds and shows a single end-of-round dialog for score-based activities that implement Game.
 * createLooseDialog first calls refresh, which reads the round's score and compares it with the
 * stored best for the activity's mode. When the score beats that best, refresh raises and saves
 * it, and the dialog then shows both numbers. showDialog turns the prepared builder into the
 * visible AlertDialog. The alert field acts as the guard: while it is non-null, neither method
 * rebuilds or reshows, and the restart and menu handlers clear it again.
 */
package com.dranovo.castom_view;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovo.activity.DirectionActivity;
import com.dranovo.activity.EndlessGameActivity;
import com.dranovo.activity.MovementActivity;
import com.dranovo.agility.R;
import com.dranovo.interfaces.Game;
import com.dranovo.model.Player;

public final class DialogManagerCommon {
	/**
	 * Must be a game activity that implements Game, since refresh and the restart handler both
	 * cast it.
	 */
	private Activity activity;
	private AlertDialog.Builder builder;
	private AlertDialog alert;
	/**
	 * Filled by refresh: the score of the finished round and the best score for the same mode
	 * after any update.
	 */
	private int point, maxPoint;
		
	 public DialogManagerCommon(Activity activity){
		 this.activity = activity;
	 }
	  /////////////////////////
	 ///    refresh       ////
	
	private void refresh() {
		
		// The exact runtime class picks which Player record and save key are used, so a subclass
		// of one of these activities would not match and falls to the last branch.
		if (activity.getClass().equals(EndlessGameActivity.class)) {
			Game gc = (Game) activity;
			point = gc.getPoint();
			// Only a strictly greater score counts, so a tie leaves the record unsaved. Example: a
			// score of 12 against a best of 9 sets the best to 12 and saves it, and both shown
			// numbers become 12.
			if (point > Player.maxPointE) {
				Player.maxPointE = gc.getPoint();
				maxPoint = Player.maxPointE;
				Player.save(maxPoint, Player.KEY_MAX_POINT_E);
			} else {
				maxPoint = Player.maxPointE;
			}
		} else if (activity.getClass().equals(DirectionActivity.class)) {
			Game gc = (Game) activity;
			point = gc.getPoint();
			if (point > Player.maxPointD) {
				Player.maxPointD = gc.getPoint();
				maxPoint = Player.maxPointD;
				Player.save(maxPoint, Player.KEY_MAX_POINT_D);
			} else {
				maxPoint = Player.maxPointD;
			}
		}else if (activity.getClass().equals(MovementActivity.class)) {
			Game gc = (Game) activity;
			point = gc.getPoint();
			if (point > Player.maxPointM) {
				Player.maxPointM = gc.getPoint();
				maxPoint = Player.maxPointM;
				Player.save(maxPoint, Player.KEY_MAX_POINT_M);
			} else {
				maxPoint = Player.maxPointM;
			}
		} else {
			Game gc = (Game) activity;
			point = gc.getPoint();
			if (point > Player.maxPointR) {
				Player.maxPointR = gc.getPoint();
				maxPoint = Player.maxPointR;
				Player.save(maxPoint, Player.KEY_MAX_POINT_R);
			} else {
				maxPoint = Player.maxPointR;
			}
		}
	}
	
	///////////////////////////
	 ///    looseDialog       ////
	 
	 public void createLooseDialog(LayoutInflater lf){
		 // Skips building while a dialog from this manager is still up. alert is only set by
		 // showDialog, so repeated calls before showing rebuild the builder each time.
		 if (alert==null) {
				
				builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
					
				View v = lf.inflate(R.layout.dialog_view, null, false);
				View vv = lf.inflate(R.layout.dialog_title, null, false);
				TextView title = (TextView) vv.findViewById(R.id.dialog_title);
				title.setText(activity.getResources().getString(R.string.good));
			
				ImageView image = (ImageView) v.findViewById(R.id.image);
				image.setImageResource(R.drawable.victory);

				ImageButton next = (ImageButton) v.findViewById(R.id.next);
				ImageButton replay = (ImageButton) v.findViewById(R.id.restart);
				// The next button is only restyled with the no-access background; the shared
				// listener has no case for its id, so clicking it does nothing.
				next.setBackground(activity.getResources().getDrawable(R.drawable.button_background_no_access));
				
				// Must run before the message text is built, because it fills point and maxPoint.
				refresh();
				TextView info = (TextView) vv.findViewById(R.id.message);
				info.setText(activity.getResources().getString(R.string.point)
						+ point + "\n"
						+ activity.getResources().getString(R.string.record)
						+ maxPoint);

				// Each handled click dismisses the dialog and clears alert, so the next
				// createLooseDialog and showDialog pair can build a fresh one.
				View.OnClickListener onclick = new  View.OnClickListener() {
				    public void onClick(View v) {
						switch (v.getId()) {
						case R.id.restart:
							((Game) activity).startGame();
							alert.dismiss();
							alert=null;
							break;
						case R.id.in_menu:
							alert.dismiss();
							activity.onBackPressed();
							alert=null;
							break;
						}
					}
				};
				next.setOnClickListener(onclick);
				replay.setOnClickListener(onclick);
				v.findViewById(R.id.in_menu).setOnClickListener(onclick);
				
				builder.setView(v);
				builder.setCustomTitle(vv);
			}
	 };
	 
	//////////////////
	 ///  show      ///
	 
	public void showDialog() {
		// Needs a prior create call, since builder starts null; while a dialog is already up,
		// repeated calls do nothing.
		if (alert == null) {
			alert = builder.create();
			alert.show();
		}
	}
	
	/**
	 * Null before the first showDialog and again after a button closes the dialog.
	 */
	public AlertDialog getAlert() {
		return alert;
	}
}
