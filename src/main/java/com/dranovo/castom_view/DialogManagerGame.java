/*
 * Builds the win and loss dialogs for the level-based GameActivity and shows whichever one was
 * prepared last. createVictoryDialog first lifts Player.access to the activity's getCountSq value
 * when that value is higher, and saves it. Both create methods then fill the one shared builder,
 * and showDialog creates and shows it. The alert field blocks rebuilding or reshowing while a
 * dialog is up. Every handled button dismisses the dialog, clears alert, and either restarts
 * through startGame or leaves through onBackPressed.
 */
package com.dranovo.castom_view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovo.activity.GameActivity;
import com.dranovo.agility.R;
import com.dranovo.model.Player;

public final class  DialogManagerGame {
	 private AlertDialog alert;
	 private AlertDialog.Builder builder;
	 private GameActivity activity;
	 
	 public DialogManagerGame(GameActivity activity){
		 this.activity = activity;
	 }
	 
	 public void createVictoryDialog(LayoutInflater lf){   
		 if (alert==null) {
			 // Only a strictly higher count is stored. Finishing count 5 with access at 4 saves 5,
			 // while replaying count 3 leaves access at 4.
			 if (activity.getCountSq() > Player.access) {
					Player.access = activity.getCountSq();
					Player.save(Player.access, Player.KEY_ACCESS);
				}
				builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
							
				View v = lf.inflate(R.layout.dialog_view, null, false);
				View vv = lf.inflate(R.layout.dialog_title, null, false);
				TextView info = (TextView) vv.findViewById(R.id.dialog_title);
				// The title layout holds both the heading and the message text, so both are looked
				// up in vv rather than in v.
				TextView mess = (TextView) vv.findViewById(R.id.message);
				mess.setText(R.string.victory);
				info.setText(activity.getResources().getString(R.string.good));
			
				ImageView image = (ImageView) v.findViewById(R.id.image);
				image.setImageResource(R.drawable.victory);

				ImageButton next = (ImageButton) v.findViewById(R.id.next);
				ImageButton replay = (ImageButton) v.findViewById(R.id.restart);

				
					View.OnClickListener onclick = new  View.OnClickListener() {
					    public void onClick(View v) {
							switch (v.getId()) {
							// The count is raised by one before startGame is called; for example,
							// 5 becomes 6.
							case R.id.next:
								activity.setCountSq(activity.getCountSq() + 1);
								activity.startGame();
								alert.dismiss();
								alert=null;
								break;
							case R.id.restart:
								// Sets the count to its current value, leaving it unchanged, and
								// then calls startGame.
								activity.setCountSq(activity.getCountSq());
								activity.startGame();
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
		
	}
	 
	 public void createLooseDialog(LayoutInflater lf){
		 // Uses the same guard as the victory dialog. Both methods write the single builder field,
		 // so whichever create method ran last decides what showDialog displays.
		 if (alert==null) {
				
				builder = new AlertDialog.Builder(activity);
				builder.setCancelable(false);
					
				View v = lf.inflate(R.layout.dialog_view, null, false);
				View vv = lf.inflate(R.layout.dialog_title, null, false);
				TextView title = (TextView) vv.findViewById(R.id.dialog_title);
				title.setText(activity.getResources().getString(R.string.bad));
				
				TextView info = (TextView) vv.findViewById(R.id.message);
				info.setText(R.string.loose);
			
				ImageView image = (ImageView) v.findViewById(R.id.image);
				image.setImageResource(R.drawable.loose);
				
				ImageButton next = (ImageButton) v.findViewById(R.id.next);
				ImageButton replay = (ImageButton) v.findViewById(R.id.restart);
				// The next button only gets the no-access background; the listener has no case for
				// its id, so clicks on it are ignored.
				next.setBackground(activity.getResources().getDrawable(R.drawable.button_background_no_access));

				View.OnClickListener onclick = new  View.OnClickListener() {
				    public void onClick(View v) {
						switch (v.getId()) {
						case R.id.restart:
							activity.setCountSq(activity.getCountSq());
							activity.startGame();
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
	 }
	  //////////////////
	 ///  show      ///
	 
	 public void showDialog(){
		 // Needs a create call first, since builder starts null; does nothing while alert is set.
		 if (alert==null) {
			alert = builder.create();
			alert.show();
		}
	 }
	 
}
