/*
 * Starts a game at each difficulty from the title menu, from easy through hard. Each run presses 5
 * through the introduction and the chapter 1 text and then checks that the hero stands at 25,47 on
 * an island with a city object of kind 50.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NeuesSpielTest {

	@Test
	public void eachDifficultyMakesAnIslandReachedThroughTheTexts() throws Exception {
		String[] namen = {"easy", "normal", "hard"};
		for (int schwierigkeit = 0; schwierigkeit < 3; schwierigkeit++) {
			Spieler s = Spieler.titel();
			s.taste("5");
			assertEquals(1, s.wert("showpage"));
			// Normal is the preselected choice, so it needs no key; 4 steps to easy and 6 to hard.
			if (schwierigkeit != 1) s.taste(schwierigkeit == 0 ? "4" : "6");
			Thread.sleep(200);
			assertEquals(namen[schwierigkeit], s.feld("ausgabestring"));
			s.taste("5");
			s.warten("start", 10, 10000);
			assertEquals("the introduction comes first", 0, s.wert("chapter"));
			assertTrue(s.wert("lines_of_text_remain") > 0);
			boolean kapitel = false;
			// Presses 5 while text is shown (start 10), at most 20 times, and records whether
			// chapter 1 text appears.
			for (int i = 0; i < 20 && s.wert("start") == 10; i++) {
				s.taste("5");
				kapitel |= s.wert("start") == 10 && s.wert("chapter") == 1 && s.wert("lines_of_text_remain") > 0;
			}
			assertTrue("chapter 1 is told after the introduction", kapitel);
			assertEquals(1, s.wert("start"));
			assertEquals(0, s.wert("showstats"));
			assertEquals(schwierigkeit, s.wert("schwierigkeit"));
			assertEquals(25, s.wert("x"));
			assertEquals(47, s.wert("y"));
			assertTrue(s.objekt(50) >= 0);
		}
	}
}
