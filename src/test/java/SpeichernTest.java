/*
 * Saves a game through the in-game menu, then spoils the gold, a person object and the island map,
 * loads, and checks that each value comes back. A freshly started MIDlet then picks "load game" on
 * the title and continues from that save. The second test quits the game from the in-game menu and
 * checks that the MIDlet has ended.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SpeichernTest {

	/**
	 * Flattens a rectangular byte grid row by row so that whole maps can be compared; every row is
	 * taken as the length of row 0, so 3 rows of 4 give 12 bytes, with row 1 at 4..7.
	 */
	private byte[] kopie(byte[][] feld) {
		byte[] k = new byte[feld.length * feld[0].length];
		for (int i = 0; i < feld.length; i++) System.arraycopy(feld[i], 0, k, i * feld[0].length, feld[0].length);
		return k;
	}

	@Test
	public void gameMenuSavesAndLoadsHeroIslandAndObjectsAndTheTitleContinuesTheSavedGame() throws Exception {
		Spieler s = Spieler.titel();
		// Record stores outlive MIDlet starts in the shared emulator, so earlier saves are removed
		// first, which lets "load game" with nothing saved start a new game; deleting a missing
		// store throws, and that is ignored.
		for (int i = 0; i < 19; i++) {
			try {
				RecordStore.deleteRecordStore("mysticsave" + i);
			} catch (Exception keiner) {
			}
		}
		// Key 6 moves to "load game" and key 5 picks it.
		s.tasten("65");
		s.warten("start", 10, 10000);
		assertEquals("none saved: a new game", 0, s.wert("chapter"));
		while (s.wert("start") == 10) s.taste("5");

		s.stadt();
		s.setzen("gold", 777);
		s.setzen("experience", 33);
		byte[][] o = s.objekte();
		int e = s.objekt(40);
		byte[] person = java.util.Arrays.copyOf(o[e], 7);
		byte[] insel = kopie((byte[][]) s.feld("landkarte"));
		int x = s.wert("x"), y = s.wert("y");
		// Key 5 opens the menu, and 2 then 2 saves; the later "521" loads.
		s.tasten("522");
		assertEquals(0, s.wert("showstats"));

		// Changes gold, marks the person as gone (x 99, which objekt skips), takes a step and
		// overwrites a map tile, so the load has to restore each of them.
		s.setzen("gold", 5);
		o[e][0] = 99;
		s.taste("8");
		((byte[][]) s.feld("landkarte"))[10][10] = 1;
		s.tasten("521");
		assertEquals(0, s.wert("showstats"));
		assertEquals(777, s.wert("gold"));
		assertEquals(33, s.wert("experience"));
		assertEquals(1, s.wert("location"));
		assertEquals(x, s.wert("x"));
		assertEquals(y, s.wert("y"));
		assertArrayEquals(person, java.util.Arrays.copyOf(o[e], 7));
		assertArrayEquals(insel, kopie((byte[][]) s.feld("landkarte")));

		Spieler weiter = Spieler.titel();
		weiter.tasten("65");
		weiter.warten("start", 1, 10000);
		assertEquals(0, weiter.wert("showstats"));
		assertEquals(777, weiter.wert("gold"));
		assertEquals(1, weiter.wert("location"));
		assertEquals(x, weiter.wert("x"));
		assertTrue(weiter.objekt(40) >= 0);
	}

	@Test
	public void quitGameInTheGameMenuEndsTheMidlet() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		// Keys 5 and 2 reach page 12; key 3 goes back to page 0; keys 2 and 9 then quit.
		s.tasten("52");
		assertEquals(12, s.wert("showpage"));
		s.taste("3");
		assertEquals(0, s.wert("showpage"));
		s.tasten("29");
		assertTrue(s.beendet());
	}
}
