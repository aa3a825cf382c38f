/*
 * Plays the stats menu with real keypresses in the emulator and reads the canvas fields after each
 * one. The first test pages through the stat pages, drinks potions, swaps weapons and moves a
 * runestone into a weapon slot, then disposes of another rune. The second test only paints the
 * runestones page onto an offscreen image and passes if nothing is thrown.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class MenueTest {

	@Test
	public void pagesPotionsWeaponSwapAndRunestones() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.stadt();
		s.taste("5");
		assertEquals(1, s.wert("showstats"));
		assertEquals(0, s.wert("showpage"));
		// Eight presses of 6 from page 0 visit pages 1 to 7 and then wrap to 0, so seite % 8 gives
		// 1, 2, …, 7, 0.
		for (int seite = 1; seite <= 8; seite++) {
			s.taste("6");
			assertEquals(seite % 8, s.wert("showpage"));
		}
		// Key 4 steps back, and from page 0 it wraps to page 7.
		s.taste("4");
		assertEquals(7, s.wert("showpage"));
		s.taste("6");

		// Low hitpoints and no mana leave room for the potions: from 5 HP the first potion gives
		// 35, and the potions1 stock drops to 2.
		s.setzen("hitpoints", 5);
		s.setzen("manapoints", 0);
		s.taste("1");
		assertEquals(11, s.wert("showpage"));
		s.taste("1");
		assertEquals(35, s.wert("hitpoints"));
		assertEquals(2, s.wert("potions1"));
		s.taste("9");
		assertEquals("mana only up to its most", 10, s.wert("manapoints"));
		assertEquals(0, s.wert("potions4"));
		s.taste("2");
		assertEquals("no 100HP potion", 35, s.wert("hitpoints"));
		s.taste("5");
		assertEquals(0, s.wert("showstats"));

		// These are the canvas's own arrays, got by reflection, so writing them changes the game:
		// a second weapon goes in slot 0 and runes 12 and 41 go in at indexes 10 and 11.
		int[] weaponslots = (int[]) s.feld("weaponslots");
		byte[] runes = (byte[]) s.feld("runes");
		weaponslots[0] = 2;
		runes[10] = 12;
		runes[11] = 41;
		s.taste("5");
		s.tasten("66");
		s.taste("1");
		assertEquals("weapon swapped", 1, s.wert("weapon_in_use"));
		s.taste("1");
		assertEquals(0, s.wert("weapon_in_use"));
		s.taste("2");
		assertEquals("weapon details", 10, s.wert("showpage"));
		s.taste("1");
		assertEquals("fill a slot: the runestones", 5, s.wert("showpage"));
		s.taste("1");
		assertEquals(15, s.wert("showpage"));
		// The rune moves from index 10 to index 0 and raises maxhitpoints to 50.
		s.taste("1");
		assertEquals(12, runes[0]);
		assertEquals(0, runes[10]);
		assertEquals("the rune's hit points", 50, s.wert("maxhitpoints"));
		assertEquals(5, s.wert("showpage"));
		// Keys 8, 1 and 9 empty rune index 11 and leave index 1 at 0.
		s.taste("8");
		s.taste("1");
		s.taste("9");
		assertEquals("disposed", 0, runes[11]);
		assertEquals(0, runes[1]);
	}

	@Test
	public void runestonesPagePaints() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.taste("5");
		s.tasten("66666");
		assertEquals(5, s.wert("showpage"));
		// The image is sized from the canvas's w and h, so paint draws onto a surface as large as
		// the game screen.
		Image bild = Image.createImage(s.wert("w"), s.wert("h"));
		s.aufrufen("paint", new Class[] {Graphics.class}, new Object[] {bild.getGraphics()});
	}
}
