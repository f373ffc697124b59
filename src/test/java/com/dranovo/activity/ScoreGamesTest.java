/*
 * Checks the four scored modes (colours, directions, swipes, repeat): a right answer scores, a
 * wrong one ends the round with a dialog, and the points and record are saved and loaded at the
 * next start. Other tests follow the time line that moves the current square, the square added
 * every tenth right tap, the repeat mode's sweep that turns at the end of the time line, and the
 * result dialog's replay and menu buttons. Scores live in static Player fields shared by every
 * activity, which is how a later menu start can show what a game saved.
 */
package com.dranovo.activity;

import static com.dranovo.activity.Host.ACTION;
import static com.dranovo.activity.Host.dialog;
import static com.dranovo.activity.Host.dialogMessage;
import static com.dranovo.activity.Host.menu;
import static com.dranovo.activity.Host.open;
import static com.dranovo.activity.Host.press;
import static com.dranovo.activity.Host.swipe;
import static com.dranovo.activity.Host.text;
import static com.dranovo.activity.Host.tick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TableRow;

import com.dranovo.agility.R;
import com.dranovo.model.DirectionField;
import com.dranovo.model.EndlessField;
import com.dranovo.model.MovementField;
import com.dranovo.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.IntConsumer;
import java.util.function.IntSupplier;

@RunWith(RobolectricTestRunner.class)
public class ScoreGamesTest {

	/**
	 * Answers right once, then wrong: the point is counted and saved, the dialog shows it as the
	 * points and the record, and both are loaded again at the next start.
	 */
	private static void scoreThenLose(Activity game, int values, IntSupplier current, IntConsumer answer, IntSupplier record) {
		// The right answer is the current square's value, passed to the mode's own way of
		// answering.
		answer.accept(current.getAsInt());
		assertEquals("1", text(game, R.id.header));
		assertEquals(1, Player.point);
		assertNull(dialog());
		// current % values + 1 gives a different valid value: with 4 values, 4 gives 1.
		answer.accept(current.getAsInt() % values + 1);
		assertEquals("Points: 1\nRecord: 1", dialogMessage());
		// Zeroes every static score, so only loading at the menu start below can bring back the 1.
		Player.point = Player.maxPointE = Player.maxPointD = Player.maxPointM = Player.maxPointR = 0;
		menu();
		assertEquals(1, Player.point);
		assertEquals(1, record.getAsInt());
	}

	@Test
	public void colours() {
		EndlessGameActivity game = open(menu(), R.id.colors);
		// Three colours, answered by buttons action1 to action3.
		scoreThenLose(game, 3, () -> game.sqF.get(game.currentIndex).getValue(),
				value -> game.findViewById(ACTION[value]).performClick(), () -> Player.maxPointE);
	}

	@Test
	public void directions() {
		DirectionActivity game = open(menu(), R.id.directions);
		scoreThenLose(game, 4, () -> game.sqF.get(game.currentIndex).getValue(),
				value -> game.findViewById(ACTION[value]).performClick(), () -> Player.maxPointD);
	}

	@Test
	public void swipes() {
		MovementActivity game = open(menu(), R.id.movements);
		// The value is passed to Host.swipe as the direction.
		scoreThenLose(game, 4, () -> game.sqF.get(game.currentIndex).getValue(),
				value -> swipe(game.findViewById(R.id.action_area), value), () -> Player.maxPointM);
	}

	@Test
	public void repeat() {
		RepeatActivity game = open(menu(), R.id.repeat);
		// Repeat answers on its second row of buttons, ACTION[value + 3], so value 1 clicks
		// action4.
		scoreThenLose(game, 3, () -> game.sqF.get(game.currentIndex).getValue(),
				value -> game.findViewById(ACTION[value + 3]).performClick(), () -> Player.maxPointR);
	}

	/** Of 1000 squares made one after another, as a row is filled, how many repeat the one before. */
	private static int repeats(IntSupplier square) {
		int repeats = 0;
		// last starts at 0, so the first value counts as a repeat only if it is 0.
		for (int i = 0, last = 0, value; i < 1000; i++, last = value) {
			value = square.getAsInt();
			repeats += value == last ? 1 : 0;
		}
		return repeats;
	}

	@Test
	public void squaresMadeTogetherAreDrawnApart() {
		// Fewer than 600 repeats in 1000 draws per field type, for each of the three.
		assertTrue(repeats(() -> new EndlessField().getValue()) < 600);
		assertTrue(repeats(() -> new DirectionField().getValue()) < 600);
		assertTrue(repeats(() -> new MovementField().getValue()) < 600);
	}

	@Test
	public void timeLineMovesTheCurrentSquareThenEndsTheRound() {
		EndlessGameActivity game = open(menu(), R.id.colors);
		// Nine steps move the current square from 0 to 1 without ending the round; ten more end it
		// with 0 points and record 0.
		tick(206 * 9);
		assertEquals(1, game.currentIndex);
		assertNull(dialog());
		tick(206 * 10);
		assertEquals("Points: 0\nRecord: 0", dialogMessage());
	}

	@Test
	public void everyTenthTapAddsASquare() {
		DirectionActivity game = open(menu(), R.id.directions);
		TableRow row = game.findViewById(R.id.sequence);
		// Ten right taps: the row holds 2 squares before each, and the tenth adds a third and
		// brings the header to 10.
		for (int tap = 1; tap <= 10; tap++) {
			assertEquals(2, row.getChildCount());
			game.findViewById(ACTION[game.sqF.get(game.currentIndex).getValue()]).performClick();
		}
		assertEquals(3, row.getChildCount());
		assertEquals(3, game.sqF.size());
		assertEquals("10", text(game, R.id.header));
	}

	@Test
	public void repeatSweepTurnsAtTheEndOfTheTimeLine() {
		RepeatActivity game = open(menu(), R.id.repeat);
		tick(200 * 9);
		assertEquals(1, game.currentIndex);
		// At the end of the time line the sweep turns instead of moving on, so the index is still
		// 1.
		tick(200 * 10);
		assertEquals(1, game.currentIndex);
		for (int tap = 1; tap <= 10; tap++) {
			game.findViewById(ACTION[game.sqF.get(game.currentIndex).getValue()]).performClick();
		}
		// Backward, from the third square that the tenth tap added.
		assertEquals(2, game.currentIndex);
		// After 21 steps of 170 ms the backward sweep has reached square 0, and tapping that
		// square's value shows no dialog.
		tick(170 * 21);
		assertEquals(0, game.currentIndex);
		game.findViewById(ACTION[game.sqF.get(0).getValue()]).performClick();
		assertNull(dialog());
	}

	@Test
	public void dialogReplayStartsANewRoundAndMenuGoesBack() {
		EndlessGameActivity game = open(menu(), R.id.colors);
		// One right tap, then a wrong one, ends the round with record 1.
		game.findViewById(ACTION[game.sqF.get(0).getValue()]).performClick();
		game.findViewById(ACTION[game.sqF.get(0).getValue() % 3 + 1]).performClick();
		assertNotNull(dialog());
		press(R.id.restart);
		assertNull(dialog());
		assertEquals("0", text(game, R.id.header));
		assertEquals(0, game.getPoint());
		assertEquals(2, ((TableRow) game.findViewById(R.id.sequence)).getChildCount());
		// The new round runs out with no taps: points 0, but the saved record of 1 stays.
		tick(206 * 20);
		assertEquals("Points: 0\nRecord: 1", dialogMessage());
		// The menu button closes the dialog and finishes the game, going back to the menu.
		press(R.id.in_menu);
		assertNull(dialog());
		assertTrue(game.isFinishing());
	}
}
