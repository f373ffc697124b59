/*
 * Runs level one from the menu through the level picker under Robolectric, answering squares by
 * tapping the colour button that matches each slot's value and advancing the main looper past each
 * slot. Uses the Host helpers to open screens, read the result dialog and press its buttons. The
 * static Player.access holds the highest unlocked level, so winning must raise it and a loss must
 * leave it at 1.
 */
package com.dranovo.activity;

import static com.dranovo.activity.Host.ACTION;
import static com.dranovo.activity.Host.dialog;
import static com.dranovo.activity.Host.dialogMessage;
import static com.dranovo.activity.Host.menu;
import static com.dranovo.activity.Host.open;
import static com.dranovo.activity.Host.press;
import static com.dranovo.activity.Host.text;
import static com.dranovo.activity.Host.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TableRow;

import com.dranovo.agility.R;
import com.dranovo.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelsTest {

	/**
	 * Opens the picker from a fresh menu, then level one; open launches each started intent in
	 * turn.
	 */
	private static GameActivity levelOne() {
		return open(open(menu(), R.id.levels), R.id.level1);
	}

	/** Taps the right colour in each of the first slots and lets the time line run past them. */
	private static void play(GameActivity game, int slots) {
		// Step length shrinks by 4 ms per square: level one has 2 squares, so 200 - 2 * 4 = 192
		// ms.
		int delay = 200 - game.getCountSq() * 4;
		for (int slot = 0; slot < slots; slot++) {
			// ACTION is indexed by the slot's value, so value 2 clicks action2.
			game.findViewById(ACTION[game.field.getSquare()[slot]]).performClick();
			// The first slot gets 9 steps and later ones 10, the same pattern as the score tests,
			// where 9 steps move the current square to 1 and 10 more end the round.
			tick(delay * (slot == 0 ? 9 : 10));
		}
	}

	@Test
	public void winningLevelOneUnlocksLevelTwo() {
		LevelActivity picker = open(menu(), R.id.levels);
		assertTrue(picker.findViewById(R.id.level1).isEnabled());
		assertFalse(picker.findViewById(R.id.level2).isEnabled());
		GameActivity game = open(picker, R.id.level1);
		assertTrue(picker.isFinishing());
		assertEquals(2, ((TableRow) game.findViewById(R.id.sequence)).getChildCount());
		play(game, 2);
		assertEquals("Level complete", dialogMessage());
		assertEquals(2, Player.access);
		// Clears the static field so that level two can be enabled only if the next menu start
		// loads access 2 from saved data.
		Player.access = 1;
		picker = open(menu(), R.id.levels);
		assertTrue(picker.findViewById(R.id.level2).isEnabled());
		assertFalse(picker.findViewById(R.id.level3).isEnabled());
	}

	@Test
	public void wrongColourLoses() {
		GameActivity game = levelOne();
		// value % 3 + 1 is always a different colour: 3 gives 1 and 1 gives 2.
		game.findViewById(ACTION[game.field.getSquare()[0] % 3 + 1]).performClick();
		assertEquals("Level failed", dialogMessage());
		assertEquals(1, Player.access);
	}

	@Test
	public void slotWithNoTapLoses() {
		GameActivity game = levelOne();
		play(game, 1);
		assertNull(dialog());
		// Ten more 192 ms steps let the second slot pass with no tap.
		tick(192 * 10);
		assertEquals("Level failed", dialogMessage());
	}

	@Test
	public void nextPlaysTheNextLevel() {
		GameActivity game = levelOne();
		play(game, 2);
		press(R.id.next);
		assertNull(dialog());
		// After next, the same activity shows the new level with one more square.
		assertEquals("3", text(game, R.id.header));
		assertEquals(3, ((TableRow) game.findViewById(R.id.sequence)).getChildCount());
		play(game, 3);
		assertEquals("Level complete", dialogMessage());
		assertEquals(3, Player.access);
	}
}
