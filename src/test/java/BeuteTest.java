/*
 * Drives a running game through Spieler: loot objects are laid in a free row to the right of the
 * hero, keys are pressed, and the asserts read the canvas's fields, messages and object table
 * directly. Both tests start a new game in the city with 100 gold, as 150 + 100 = 250 and 140 +
 * 100 = 240 show.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BeuteTest {

	@Test
	public void goldPotionKeyAndRunestoneArePickedUpAndAtMostFiveItemsCarried() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.stadt();
		int[] p = s.freieReihe(6);
		// Loot is type 30 and wert3 picks its kind: 0 gold, 1 potion, 2 item or key, 3 runestone.
		// Gold is wert4 plus wert5 / 4 hundreds, here 50 + 100 = 150.
		s.hinlegen(35, p[0] + 1, p[1], 30, 0, 50, 4);
		s.hinlegen(36, p[0] + 2, p[1], 30, 1, 2, 0);
		s.hinlegen(37, p[0] + 3, p[1], 30, 2, 3, 0);
		s.hinlegen(38, p[0] + 4, p[1], 30, 3, 35, 0);
		// This item lies one tile past the gap, so the two presses further down reach it.
		s.hinlegen(39, p[0] + 6, p[1], 30, 2, 11, 0);
		s.stellen(p[0], p[1]);
		int[] items = (int[]) s.feld("items");
		byte[] runes = (byte[]) s.feld("runes");
		byte[][] o = s.objekte();

		s.taste("6");
		assertTrue(s.meldungen().contains("|150 GP|"));
		assertEquals(250, s.wert("gold"));
		// A taken object keeps its table slot and is moved to x 99 instead of being cleared.
		assertEquals(99, o[35][0]);
		s.taste("6");
		assertTrue(s.meldungen().contains("|100HP-Potion|"));
		assertEquals(1, s.wert("potions2"));
		s.taste("6");
		assertTrue(s.meldungen().contains("|key|"));
		assertEquals(3, items[0]);
		s.taste("6");
		assertTrue(s.meldungen().contains("|runestone|"));
		assertEquals(35, runes[10]);

		// Slots 1 to 4 are filled so that the inventory already holds five items before the last
		// pickup.
		items[1] = 7; items[2] = 8; items[3] = 9; items[4] = 12;
		s.tasten("66");
		assertTrue(s.meldungen().contains("|(item)|"));
		assertEquals("five items at most", 0, items[5]);
		// With no free slot, the item stays on the ground as loot.
		assertEquals(30, o[39][2]);
	}

	@Test
	public void aChestOpensWithThePicklockGameOnceThePicklockSkillIsTrained() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.stadt();
		int[] p = s.freieReihe(2);
		// Type 31 is a locked chest holding 40 + 4 / 4 * 100 = 140 gold.
		s.hinlegen(35, p[0] + 1, p[1], 31, 0, 40, 4);
		s.stellen(p[0], p[1]);
		byte[][] o = s.objekte();
		int[] skills = (int[]) s.feld("skills");

		s.taste("6");
		assertEquals(20, s.wert("showstats"));
		s.taste("1");
		assertEquals("untrained, the lock holds", 0, s.wert("showstats"));
		assertEquals(31, o[35][2]);

		// Skill 9 is picklock. The lock game can fail, so up to ten bumps are made, with up to
		// five tries each that wait for the chest animation.
		skills[9] = 1;
		for (int versuch = 0; versuch < 10 && o[35][2] == 31; versuch++) {
			s.taste("6");
			for (int i = 0; i < 5 && s.wert("showstats") == 20; i++) {
				s.warten("truhenanim", 6, 3000);
				s.taste("1");
			}
		}
		assertEquals("the chest turned into gold", 30, o[35][2]);
		assertEquals(0, s.wert("showstats"));
		s.taste("6");
		assertTrue(s.meldungen().contains("|140 GP|"));
		assertEquals(240, s.wert("gold"));
	}
}
