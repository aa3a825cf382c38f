/*
 * Tests choosing an attack or spell on page 22 and the mana each spell costs, with each spell
 * trained by writing the canvas's skills array directly. A helper engages the first monster of
 * kind 1 to 12 and gives the hero 100 mana and 1000 HP. The last test checks that shockwave makes
 * the monster it hits wait.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ZauberTest {

	/**
	 * Picks the first monster of kind 1 to 12 and masks byte 5 with 124, which clears bits 0, 1
	 * and 7. It makes that monster the engaged one and gives 100 mana and 1000 HP so a fight
	 * cannot end the hero; if no monster is found, e stays -1.
	 */
	private Spieler neben(Spieler s) throws Exception {
		int e = -1;
		for (int art = 1; art < 13 && e < 0; art++) e = s.objekt(art);
		synchronized (s.canvas) {
			s.objekte()[e][5] &= 124;
			s.setzen("engagenr", e);
			s.setzen("maxmanapoints", 100);
			s.setzen("manapoints", 100);
			s.setzen("hitpoints", 1000);
		}
		return s;
	}

	private int hp(byte[] gegner) {
		// HP is split across two bytes: byte 4, plus byte 5 divided by 4 in hundreds, so 40 and 9
		// give 40 + 2 * 100 = 240.
		return gegner[4] + (gegner[5] / 4) * 100;
	}

	@Test
	public void attackIsChosenAndFistOfFireOrIcestrikeTakeMana() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		int[] skills = (int[]) s.feld("skills");
		// Key 1 opens page 22; 8 then 1 picks weapon 2 and closes the page; 1, 8, 1 stays on the
		// page while skills[12] is 0.
		s.taste("1");
		assertEquals(22, s.wert("showstats"));
		s.tasten("81");
		assertEquals("weapon 2", 1, s.wert("weapon_in_use"));
		assertEquals(0, s.wert("showstats"));
		s.tasten("181");
		assertEquals("fist of fire is not trained", 22, s.wert("showstats"));
		// Training skills 12 and 13 lets the same keys pick spell 1, then spell 2, and 1, 2, 1
		// goes back to spell 1.
		skills[12] = 1;
		skills[13] = 1;
		s.taste("1");
		assertEquals(1, s.wert("spell_in_use"));
		s.tasten("181");
		assertEquals(2, s.wert("spell_in_use"));
		s.tasten("121");
		assertEquals(1, s.wert("spell_in_use"));

		neben(s);
		int e = s.wert("engagenr");
		String richtung = s.neben(e);
		int leben = hp(s.objekte()[e]);
		s.taste(richtung);
		assertEquals("fist of fire costs 2 + skill", 97, s.wert("manapoints"));
		assertTrue(s.meldungen().matches(".*\\|(\\+\\d+|\\d+ exp)\\|.*"));
		// Either the monster lost HP or its kind became 30.
		assertTrue(hp(s.objekte()[e]) < leben || s.objekte()[e][2] == 30);
	}

	@Test
	public void healRingOfFireShockwaveAndManashieldTakeTheirMana() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		int[] skills = (int[]) s.feld("skills");
		skills[11] = 1; skills[14] = 1; skills[15] = 1; skills[16] = 1;
		neben(s);
		int e = s.wert("engagenr");
		s.taste("3");
		assertEquals(23, s.wert("showstats"));
		s.setzen("hitpoints", 10);
		s.setzen("maxhitpoints", 100);
		s.taste("1");
		// Heal costs 8 here: 100 - 8 = 92.
		assertEquals("heal costs 5 + 3", 92, s.wert("manapoints"));
		assertTrue(s.wert("hitpoints") >= 25);
		assertEquals(0, s.wert("showstats"));

		s.neben(e);
		int leben = hp(s.objekte()[e]);
		s.tasten("381");
		// The following spells cost 15, 20 and 18: 92 goes to 77, then 57, then 39.
		assertEquals("ring of fire costs 10 + 5", 77, s.wert("manapoints"));
		assertTrue("the monster beside is burnt", hp(s.objekte()[e]) < leben || s.objekte()[e][2] == 30);
		s.tasten("381");
		assertEquals("shockwave costs 12 + 8", 57, s.wert("manapoints"));
		s.tasten("381");
		assertEquals("manashield costs 10 + 8", 39, s.wert("manapoints"));
		assertEquals(5, s.wert("manashield"));
		assertTrue(s.wert("manashieldanim") > 0);
	}

	@Test
	public void shockwaveMakesTheMonsterItHitsWaitNotTheLastEngagedOne() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		int[] skills = (int[]) s.feld("skills");
		skills[15] = 15;
		neben(s);
		int e = s.wert("engagenr");
		byte[][] o = s.objekte();
		synchronized (s.canvas) {
			// HP becomes 99 + 31 * 100 = 3199, so the wave cannot kill; engagenr points at the
			// city object, which shows that the stun goes to the monster hit.
			o[e][4] = 99;
			o[e][5] = 124;
			s.setzen("engagenr", s.objekt(50));
			s.setzen("maxmanapoints", 1000);
			s.setzen("manapoints", 1000);
		}
		s.neben(e);
		s.tasten("3881");
		// 1000 - (12 + 8 * 15) = 868.
		assertEquals("shockwave costs 12 + 8 * 15", 868, s.wert("manapoints"));
		assertTrue("the monster hit waits: " + o[e][8], o[e][8] > 30);
	}
}
