/*
 * Starts the app from the launcher menu and checks that each menu button leads to its screen, that
 * the help and link screens act on their rows, and that every game's row of squares splits its
 * width evenly. Each test builds a fresh menu with Host.menu and follows clicks through Host.open,
 * which launches the intent that the click started.
 */
package com.dranovo.activity;

import static com.dranovo.activity.Host.menu;
import static com.dranovo.activity.Host.open;
import static com.dranovo.activity.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TableRow;

import com.dranovo.agility.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void eachMenuButtonOpensItsScreen() {
		MainActivity menu = menu();
		Object[][] screens = { { R.id.colors, EndlessGameActivity.class }, { R.id.directions, DirectionActivity.class },
				{ R.id.movements, MovementActivity.class }, { R.id.levels, LevelActivity.class },
				{ R.id.repeat, RepeatActivity.class }, { R.id.pvp, PvPActivity.class },
				{ R.id.info, HelpActivity.class }, { R.id.projects, ProjectsActivity.class } };
		for (Object[] screen : screens) {
			// One menu serves every button, because each open takes the click's intent off the
			// queue before the next click.
			Activity opened = open(menu, (Integer) screen[0]);
			assertEquals(screen[1], opened.getClass());
		}
	}

	@Test
	public void exitClosesTheApp() {
		MainActivity menu = menu();
		// Exit starts nothing; it only finishes the menu.
		menu.findViewById(R.id.exit).performClick();
		assertTrue(menu.isFinishing());
	}

	@Test
	public void helpShowsTheRules() {
		HelpActivity help = open(menu(), R.id.info);
		assertTrue(text(help, R.id.help_text).startsWith("Colours: tap the colour"));
	}

	@Test
	public void linkRowsOpenTheirPagesAndRowSixGoesBack() {
		ProjectsActivity links = open(menu(), R.id.projects);
		// Rows 1 to 4 each start an ACTION_VIEW intent for the URL paired with them here; the loop
		// checks action and data of each.
		Object[][] rows = { { R.id.row1, "https://play.google.com/store/apps/details?id=com.example.warrior" },
				{ R.id.row2, "https://play.google.com/store/apps/details?id=com.example.medieval" },
				{ R.id.row3, "https://play.google.com/store/apps/details?id=com.example.memorize" },
				{ R.id.row4, "https://www.games.example" } };
		for (Object[] row : rows) {
			links.findViewById((Integer) row[0]).performClick();
			Intent page = shadowOf(links).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			assertEquals(row[1], page.getDataString());
		}
		// Row 6 starts no page but finishes the links screen.
		links.findViewById(R.id.row6).performClick();
		assertTrue(links.isFinishing());
	}

	@Test
	public void gameRowsShareTheirWidthEqually() {
		MainActivity menu = menu();
		Activity[] games = { open(menu, R.id.colors), open(menu, R.id.directions), open(menu, R.id.movements),
				open(menu, R.id.repeat), open(menu, R.id.pvp), open(open(menu, R.id.levels), R.id.level1) };
		// Runs any work queued on the main looper after setup, so widths are read after it has
		// run.
		ShadowLooper.idleMainLooper();
		for (Activity game : games) {
			TableRow row = (TableRow) game.findViewById(R.id.sequence);
			// The first child's width is the reference, and it must be positive, so a row of
			// zero-width squares cannot pass as equal.
			int width = row.getChildAt(0).getWidth();
			// The class name is the assertion message, naming the game whose row failed.
			assertTrue(game.getClass().getSimpleName(), width > 0);
			for (int i = 1; i < row.getChildCount(); i++) {
				assertEquals(game.getClass().getSimpleName(), width, row.getChildAt(i).getWidth());
			}
		}
	}
}
