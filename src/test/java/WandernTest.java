/*
 * Checks that water and city houses stop a step and that a step marks the overview map kartograph.
 * Three steps west in the city must move the view, lowering xmap.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WandernTest {

	@Test
	public void waterAndObstaclesBlockTheViewScrollsAndTheMapPageMarksTheWay() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.taste("8");
		assertEquals("water blocks", 47, s.wert("y"));
		// The start square 25,47 has water to the north, so the test steps north with 2 if 25,46
		// is free, else west with 4 to 24,47.
		boolean hoch = s.frei(25, 46);
		s.taste(hoch ? "2" : "4");
		assertEquals(hoch ? 25 : 24, s.wert("x"));
		assertEquals(hoch ? 46 : 47, s.wert("y"));
		byte[][] kartograph = (byte[][]) s.feld("kartograph");
		assertEquals(1, kartograph[5][9]);
		assertEquals(0, kartograph[0][0]);
		s.taste("5");
		s.taste("4");
		assertEquals("the map page", 7, s.wert("showpage"));
		s.taste("5");

		// in the city, where no monster walks: a house with free ground below it, a free row of ground
		s.taste(s.neben(s.objekt(50)));
		assertEquals(1, s.wert("location"));
		int ox = -1, oy = -1, sx = -1, sy = -1;
		// Keeps the last match found: a house tile (above 10) with free ground below it, and four
		// free squares x-3..x with x from 8 to 22.
		for (int x = 4; x < 29; x++) {
			for (int y = 1; y < 18; y++) {
				if (s.karte(x, y) > 10 && s.frei(x, y + 1)) { ox = x; oy = y; }
				if (x > 7 && x < 23 && s.frei(x, y) && s.frei(x - 1, y) && s.frei(x - 2, y) && s.frei(x - 3, y)) { sx = x; sy = y; }
			}
		}
		s.stellen(ox, oy + 1);
		s.taste("2");
		assertEquals("a house blocks", oy + 1, s.wert("y"));
		s.stellen(sx, sy);
		int xmap = s.wert("xmap");
		// Three steps west from sx end at sx - 3.
		s.tasten("444");
		assertEquals(sx - 3, s.wert("x"));
		assertTrue("the view scrolls", s.wert("xmap") < xmap);
	}
}
