/*
 * Walks the hero into a city, and into a locked cave or dungeon, and back out over the edge. Each
 * time it checks the location, the entry square and the return to the island square the hero left
 * from. Spieler.neben places the hero beside an entrance and returns the key that steps into it.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class OrteTest {

	@Test
	public void cityIsEnteredAndLeftOverItsEdge() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		String richtung = s.neben(s.objekt(50));
		int x = s.wert("x"), y = s.wert("y");
		s.taste(richtung);
		assertEquals(1, s.wert("location"));
		assertEquals(15, s.wert("x"));
		assertEquals(18, s.wert("y"));
		assertEquals(30, s.wert("xmapsize"));
		s.tasten("88");
		assertEquals(0, s.wert("location"));
		assertEquals(x, s.wert("x"));
		assertEquals(y, s.wert("y"));
	}

	@Test
	public void lockedEntranceOpensWithItsKeyThenCaveOrDungeonIsEnteredAndLeft() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		int e = -1;
		// Remakes the island until it has an entrance of kind 51 or 53.
		while (e < 0) {
			s.insel(1);
			e = s.objekt(51) >= 0 ? s.objekt(51) : s.objekt(53);
		}
		byte[][] o = s.objekte();
		// Kind 51 leads to location 2 + o[e][3] and the other kind to 5 + o[e][3], so kind 51 with
		// 1 gives location 3; o[e][4] holds the needed key item.
		int art = o[e][2], schluessel = o[e][4], ziel = (art == 51 ? 2 : 5) + o[e][3];
		String richtung = s.neben(e);
		int x = s.wert("x"), y = s.wert("y");
		s.taste(richtung);
		assertTrue(s.meldungen().contains("|locked...|"));
		assertEquals(art, o[e][2]);
		assertEquals(0, s.wert("location"));

		int[] items = (int[]) s.feld("items");
		// The first four item slots are filled so the key sits in slot 4; after opening, only slot
		// 4 is emptied.
		items[0] = 7; items[1] = 8; items[2] = 9; items[3] = 12;
		items[4] = schluessel;
		Thread.sleep(1500);
		s.taste(richtung);
		assertTrue(s.meldungen().contains("|unlocked!!|"));
		// Opening raises the entrance kind by one and keeps the hero in place; the next step
		// enters.
		assertEquals(art + 1, o[e][2]);
		assertEquals("the key is used up", 0, items[4]);
		assertEquals(12, items[3]);
		assertEquals(x, s.wert("x"));

		s.taste(richtung);
		assertEquals(ziel, s.wert("location"));
		assertEquals(art == 51 ? 11 : 2, s.wert("x"));
		assertEquals(art == 51 ? 18 : 28, s.wert("y"));
		// Two steps north from the entry square lead back to the island.
		s.tasten("88");
		assertEquals(0, s.wert("location"));
		assertEquals(x, s.wert("x"));
		assertEquals(y, s.wert("y"));
	}
}
