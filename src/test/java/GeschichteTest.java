/*
 * Plays story steps through Spieler. The helpers find quest persons and objects in the current
 * location's object table, walk into dungeons, rescue captives and page through text, and the
 * tests check the to-do count, the chapter and the start state at each step. A captive is rescued
 * by moving the hero and the captive into the dungeon corner under the canvas lock, then waiting
 * for the game thread to mark it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class GeschichteTest {

	/**
	 * Returns the first object of that type and values. A negative art matches any person type 40
	 * to 45, and a negative wert3 or wert4 matches anything.
	 */
	private int finden(Spieler s, int art, int wert3, int wert4) throws Exception {
		byte[][] o = s.objekte();
		for (int e = 0; e < 50; e++) {
			if ((art < 0 ? o[e][2] >= 40 && o[e][2] <= 45 : o[e][2] == art) && (wert3 < 0 || o[e][3] == wert3) && (wert4 < 0 || o[e][4] == wert4)) return e;
		}
		throw new AssertionError("no object " + art + "/" + wert3 + "/" + wert4);
	}

	private void geben(Spieler s, int item) throws Exception {
		int[] items = (int[]) s.feld("items");
		int e = 0;
		while (items[e] != 0) e++;
		// The loop above ends at the first empty slot; it relies on one being free.
		items[e] = item;
	}

	/**
	 * Pages on with key 5 until no lines of text remain.
	 */
	private void lesen(Spieler s) throws Exception {
		while (s.wert("lines_of_text_remain") > 0) s.taste("5");
	}

	/** Into dungeon d from beside its entrance, opening it with its key where it is locked. */
	private void dungeon(Spieler s, int d) throws Exception {
		// Entrances are types 53 (locked) and 54 (open), and wert3 holds the dungeon number.
		int e = 0;
		while (s.objekte()[e][2] != 53 && s.objekte()[e][2] != 54 || s.objekte()[e][3] != d) e++;
		String richtung = s.neben(e);
		if (s.objekte()[e][2] == 53) {
			// A locked entrance's wert4 is its key number, so the key is given first. The first
			// press opens the door and the second walks in.
			geben(s, s.objekte()[e][4]);
			s.taste(richtung);
		}
		s.taste(richtung);
		// Dungeons are locations 5 and 6.
		assertEquals(5 + d, s.wert("location"));
	}

	/** Talks to the captive, then the captive follows the hero into the dungeon's corner and is rescued. */
	private void retten(Spieler s, int text) throws Exception {
		int e = finden(s, -1, 1, text);
		s.taste(s.neben(e));
		// Passes only when talking opened text; otherwise text is compared with -1.
		assertEquals(text, s.wert("lines_of_text_remain") > 0 ? text : -1);
		lesen(s);
		byte[] o = s.objekte()[e];
		// Slot 5 set to 3 marks a captive that follows the hero.
		assertEquals("follows", 3, o[5]);
		// Under the lock the hero goes to the entry and the captive to 4,25, next to the corner
		// room that covers 1..4 by 25..28, so the game thread can move it in on a later tick.
		synchronized (s.canvas) {
			s.stellen(2, 28);
			o[0] = 4;
			o[1] = 25;
		}
		// Waits up to five seconds for wert4 to turn 6, the rescued mark.
		for (int i = 0; i < 100 && o[4] != 6; i++) Thread.sleep(50);
		assertEquals("rescued", 6, o[4]);
		assertTrue(o[0] < 5 && o[1] > 25);
	}

	@Test
	public void chapterOneQuestsLetTheKingSendTheHeroOnAndAPersonHandsOverItsKeyOnce() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		byte[][][] gespeichert = (byte[][][]) s.feld("kartenobjectsave");
		boolean schluessel = false;
		// New islands are made until the saved city objects (location 1) hold a person with role
		// 26, the key giver.
		while (!schluessel) {
			s.insel(1);
			for (int e = 0; e < 50; e++) schluessel |= gespeichert[1][e][3] == 26;
		}
		// Large hit points keep the dungeon's monsters from ending the run.
		s.setzen("hitpoints", 5000);
		s.setzen("maxhitpoints_nat", 5000);
		assertEquals(2, s.wert("to_dos"));

		dungeon(s, 1);
		s.taste(s.neben(finden(s, 30, 2, 10)));
		assertTrue("the captain's sword", s.meldungen().contains("|item|"));
		retten(s, 15);
		assertEquals(1, s.wert("to_dos"));
		// From the dungeon entry, two presses of key 8 lead back out to the island.
		s.tasten("88");
		dungeon(s, 0);
		s.taste(s.neben(finden(s, -1, 1, 13)));
		lesen(s);
		assertEquals("the sword brought back", 0, s.wert("to_dos"));
		s.stellen(2, 28);
		s.tasten("88");

		s.stadt();
		int[] items = (int[]) s.feld("items");
		int geber = finden(s, -1, 26, -1), schluesselnummer = s.objekte()[geber][4];
		String richtung = s.neben(geber);
		s.taste(richtung);
		lesen(s);
		assertEquals(schluesselnummer, items[0]);
		// Talking to the giver a second time must not hand over a second key.
		s.taste(richtung);
		lesen(s);
		assertEquals("only once", 0, items[1]);

		// Role 2 is the king: the first talk shows screen 35, the second shows 99, and key 1
		// starts chapter 2.
		richtung = s.neben(finden(s, -1, 2, -1));
		s.taste(richtung);
		assertEquals(35, s.wert("showstats"));
		lesen(s);
		s.taste(richtung);
		assertEquals(99, s.wert("showstats"));
		s.taste("1");
		assertEquals(2, s.wert("chapter"));
		// After the chapter text, start returns to 1 and the hero lands on the island at y 47.
		assertEquals(10, s.wert("start"));
		assertEquals(4, s.wert("to_dos"));
		lesen(s);
		assertEquals(1, s.wert("start"));
		assertEquals(0, s.wert("location"));
		assertEquals(47, s.wert("y"));
	}

	@Test
	public void theDragonTellsItsStoryOnTwoPages() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.insel(6);
		s.setzen("hitpoints", 30000);
		s.setzen("maxhitpoints_nat", 30000);
		dungeon(s, 1);
		// The dragon is type 45 with text 63. Each page must have every line in textoutput filled.
		s.taste(s.neben(finden(s, 45, 1, 63)));
		assertEquals(0, s.wert("to_dos"));
		String[] zeilen = (String[]) s.feld("textoutput");
		int seiten = 0;
		while (s.wert("lines_of_text_remain") > 0) {
			for (int e = s.wert("lines_of_text"); e < s.wert("lines_of_text") + s.wert("maxtextitems"); e++) {
				assertTrue("line " + e + " of the page is drawn", zeilen[e] != null);
			}
			seiten++;
			s.taste("5");
		}
		assertEquals(2, seiten);
	}

	@Test
	public void theRescuedWifeEndsTheGameWithTheEpilogueThenTheTitle() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.insel(8);
		s.setzen("hitpoints", 30000);
		s.setzen("maxhitpoints_nat", 30000);
		dungeon(s, 1);
		retten(s, 83);
		assertEquals(0, s.wert("to_dos"));
		// Talking to the person with text 6 after the rescue sets chapter 9, the epilogue, and the
		// text then leads to the title page.
		s.taste(s.neben(finden(s, -1, 1, 6)));
		assertEquals(9, s.wert("chapter"));
		assertEquals(10, s.wert("start"));
		lesen(s);
		assertEquals(0, s.wert("start"));
		assertEquals(0, s.wert("showpage"));
	}
}
