/*
 * Builds and shows the end-of-match dialog for the two-player PvPActivity, naming the winner from
 * the id passed in. createVictoryDialog prepares the builder, and showDialog turns it into the
 * visible AlertDialog. While alert is non-null, neither method acts, until a restart or menu click
 * dismisses the dialog and clears it.
 */
package com.dranovo.castom_view;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranovo.activity.PvPActivity;
import com.dranovo.agility.R;

public final class DialogManagerPVP {
	private AlertDialog.Builder builder;
	private AlertDialog alert;
	private PvPActivity pvpActivity;

	public DialogManagerPVP(PvPActivity pvpActivity) {
		this.pvpActivity = pvpActivity;
	}

	///////////////////////////
	/// createVictoryDialog ///
	///////////////////////////
	public void createVictoryDialog(LayoutInflater lf, int id) {
		if (alert == null) {
			builder = new AlertDialog.Builder(pvpActivity);
			builder.setCancelable(false);

			View v = lf.inflate(R.layout.dialog_view, null, false);
			View vv = lf.inflate(R.layout.dialog_title, null, false);
			TextView info = (TextView) vv.findViewById(R.id.dialog_title);
			TextView mess = (TextView) vv.findViewById(R.id.message);
			// Only id 1 selects the first player's text; any other value, including 0 or 3, shows
			// the second player's.
			if (id == 1) {
				mess.setText(R.string.player1V);
			} else {
				mess.setText(R.string.player2V);
			}

			info.setText(pvpActivity.getResources().getString(R.string.good));

			ImageView image = (ImageView) v.findViewById(R.id.image);
			image.setImageResource(R.drawable.victory);

			ImageButton next = (ImageButton) v.findViewById(R.id.next);
			// Next is styled as unavailable and has no case in the listener, so only the restart
			// and menu buttons act.
			next.setBackgroundResource(R.drawable.button_background_no_access);
			ImageButton replay = (ImageButton) v.findViewById(R.id.restart);

			View.OnClickListener onclick = new View.OnClickListener() {
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.restart:
						// startGame runs before the dialog is dismissed, and alert is cleared
						// afterwards so that a later win can build a new dialog.
						pvpActivity.startGame();
						alert.dismiss();
						alert = null;
						break;
					case R.id.in_menu:
						alert.dismiss();
						pvpActivity.onBackPressed();
						alert = null;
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

	///////////////////////////
	// showDialog ///
	///////////////////////////
	public void showDialog() {
		if (alert == null) {
			alert = builder.create();
			alert.show();
		}
	}

	///////////////////////////
	/// getAlert ///
	///////////////////////////
	public AlertDialog getAlert() {
		// Null until showDialog runs, and again after a button closes the dialog.
		return alert;
	}

}// END
