/*
 * Plays the two-player swipe game, where each player swipes in their own area while the header
 * names whose turn it is. A right swipe passes the turn and recolours both areas, a wrong swipe
 * loses, and a time line that runs out gives the win to the other player. current reads the value
 * of the square at the activity's current index, which is the direction to swipe.
 */
package com.dranovo.activity;

import static com.dranovo.activity.Host.dialog;
import static com.dranovo.activity.Host.dialogMessage;
import static com.dranovo.activity.Host.menu;
import static com.dranovo.activity.Host.open;
import static com.dranovo.activity.Host.press;
import static com.dranovo.activity.Host.swipe;
import static com.dranovo.activity.Host.text;
import static com.dranovo.activity.Host.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dranovo.agility.R;
import com.dranovo.model.MovementField;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PvPTest {
	private PvPActivity pvp;
	private View player1, player2;

	private void start() {
		// JUnit makes a new instance for each test, so each test calls start to set these fields.
		pvp = open(menu(), R.id.pvp);
		player1 = pvp.findViewById(R.id.action_area_player1);
		player2 = pvp.findViewById(R.id.action_area_player2);
	}

	private int current() {
		// The value is a swipe direction from 1 to 4, as Host.swipe reads it: 1 up, 2 down, 3
		// left, 4 right.
		return pvp.sqF.get(pvp.currentIndex).getValue();
	}

	@Test
	public void rightSwipePassesTheTurnAndAWrongOneLosesIt() {
		start();
		assertEquals("Player 1", text(pvp, R.id.header));
		swipe(player1, current());
		assertEquals("Player 2", text(pvp, R.id.header));
		// The area now on turn takes the actions colour and the other the voides colour.
		assertEquals(pvp.getColor(R.color.actions), ((ColorDrawable) player2.getBackground()).getColor());
		assertEquals(pvp.getColor(R.color.voides), ((ColorDrawable) player1.getBackground()).getColor());
		assertNull(dialog());
		// current() % 4 + 1 is always another direction: 4 gives 1 and 2 gives 3.
		swipe(player2, current() % 4 + 1);
		assertEquals("Player 1 wins", dialogMessage());
	}

	@Test
	public void swipeInTheIdleAreaIsIgnored() {
		start();
		MovementField first = pvp.sqF.get(0);
		// Player 1 is on turn, so even the right direction swiped in player 2's area must change
		// nothing: header, first square object and dialog all stay.
		swipe(player2, current());
		assertEquals("Player 1", text(pvp, R.id.header));
		assertSame(first, pvp.sqF.get(0));
		assertNull(dialog());
	}

	@Test
	public void fullTimeLineGivesTheWinToThePlayerNotOnTurn() {
		start();
		// With no swipe, player 1 is on turn when the time line fills, so player 2 wins.
		tick(226 * 20);
		assertEquals("Player 2 wins", dialogMessage());
		press(R.id.restart);
		// After the restart one right swipe puts player 2 on turn, so when time runs out this time
		// player 1 wins.
		swipe(player1, current());
		tick(226 * 21);
		assertEquals("Player 1 wins", dialogMessage());
	}

	@Test
	public void replayStartsANewMatch() {
		start();
		swipe(player1, current() % 4 + 1);
		assertEquals("Player 2 wins", dialogMessage());
		press(R.id.restart);
		assertNull(dialog());
		assertEquals("Player 1", text(pvp, R.id.header));
		swipe(player1, current());
		assertEquals("Player 2", text(pvp, R.id.header));
	}
}
