/*
 * Fights monsters through Spieler. The hero is placed beside a monster or two steps from it, and
 * then either key presses bump into it or the game thread lets it act. The asserts follow
 * messages, hit points, level and the showstats screen. Monsters are object types 1 to 12, and
 * slot 5 holds their movement bits.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class KampfTest {

	/** The first monster of the world map, standing, with the hero beside it; returns the key to hit it. */
	private String gegner(Spieler s, int e) throws Exception {
		synchronized (s.canvas) {
			// Mask 124 clears bits 0, 1 and 7. Under the lock, the game thread can't move the
			// monster between this write and the neighbour lookup.
			s.objekte()[e][5] &= 124;
			return s.neben(e);
		}
	}

	/** The hero two free steps away from a monster of that kind (0: any); returns the monster. */
	private int zweiSchritte(Spieler s, int art) throws Exception {
		byte[][] o = s.objekte();
		int[][] schritte = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
		for (int e = 0; e < 40; e++) {
			// Only the first 40 slots are searched, for types 1 to 12 of the wanted kind.
			if (o[e][2] < 1 || o[e][2] > 12 || (art > 0 && o[e][2] != art)) continue;
			for (int i = 0; i < 4; i++) {
				int x = o[e][0] + schritte[i][0], y = o[e][1] + schritte[i][1];
				// Both the neighbour tile and the one beyond it must be free, so the hero stands
				// two steps away in a straight line.
				if (s.frei(x, y) && s.frei(x + schritte[i][0], y + schritte[i][1])) {
					s.stellen(x + schritte[i][0], y + schritte[i][1]);
					return e;
				}
			}
		}
		return -1;
	}

	private int ersterGegner(Spieler s) throws Exception {
		// Takes the monster of the lowest type present.
		for (int art = 1; art < 13; art++) {
			if (s.objekt(art) >= 0) return s.objekt(art);
		}
		throw new AssertionError("no monster");
	}

	@Test
	public void bumpingHitsOrMissesTheMonsterHitsBackAndItsDeathGivesExperienceLootAndALevel() throws Exception {
		Spieler s = Spieler.neuesSpiel(0);
		s.setzen("hitpoints", 1000);
		s.setzen("maxhitpoints_nat", 1000);
		int e = ersterGegner(s);
		byte[][] o = s.objekte();
		String richtung = gegner(s, e);
		// At 49 experience, the kill is expected to lift the hero to level 2 with 10 skill points.
		s.setzen("experience", 49);
		String gesehen = "";
		// Up to 40 bumps are made, and each one must show either |+n| or |missed|.
		for (int i = 0; i < 40 && o[e][2] < 30; i++) {
			s.taste(richtung);
			gesehen += s.meldungen();
		}
		assertEquals("the monster died and left loot", 30, o[e][2]);
		assertTrue(gesehen, gesehen.matches(".*\\|(\\+\\d+|missed)\\|.*"));
		// Waits up to two seconds for the level screen, 100.
		s.warten("showstats", 100, 2000);
		assertEquals(2, s.wert("level"));
		assertEquals(10, s.wert("skillpoints"));
		s.taste("5");
		assertEquals(0, s.wert("showstats"));
	}

	@Test
	public void aMonsterChasesTheHeroAndKillsHimThenTheTitleComesBack() throws Exception {
		Spieler s = Spieler.neuesSpiel(2);
		byte[][] o = s.objekte();
		int e;
		synchronized (s.canvas) {
			e = zweiSchritte(s, 0);
			// Bit 0 set makes the monster chase, and 1 hit point means any hit ends the game with
			// screen 102.
			o[e][5] = (byte) ((o[e][5] & 124) + 1);
			s.setzen("hitpoints", 1);
		}
		int weit = Math.abs(s.wert("x") - o[e][0]) + Math.abs(s.wert("y") - o[e][1]);
		String gesehen = "";
		// Waits up to 30 seconds, in 600 steps of 50 ms.
		for (int i = 0; i < 600 && s.wert("showstats") != 102; i++) {
			gesehen += s.meldungen();
			Thread.sleep(50);
		}
		assertEquals(102, s.wert("showstats"));
		gesehen += s.meldungen();
		assertTrue(gesehen, gesehen.matches(".*\\|-\\d+\\|.*"));
		// The monster's Manhattan distance to the hero must shrink from where it started.
		assertTrue("it came nearer", Math.abs(s.wert("x") - o[e][0]) + Math.abs(s.wert("y") - o[e][1]) < weit);
		s.taste("5");
		assertEquals(0, s.wert("start"));
		assertEquals(0, s.wert("showpage"));
	}

	@Test
	public void aSummonerCallsHelpers() throws Exception {
		Spieler s = Spieler.neuesSpiel(2);
		s.setzen("hitpoints", 10000);
		s.setzen("maxhitpoints_nat", 10000);
		int e = -1;
		// New islands of chapter 4 are made until a type 7 monster has a two-step spot. All other
		// monsters are then removed.
		while (e < 0) {
			s.insel(4);
			synchronized (s.canvas) {
				e = zweiSchritte(s, 7);
				// the summoner alone, so that no other monster steps between it and the hero
				byte[][] o = s.objekte();
				for (int f = 0; f < 50; f++) {
					if (f != e && o[f][2] > 0 && o[f][2] < 30) s.wegnehmen(f);
				}
			}
		}
		// Waits up to 30 seconds for a type 25 helper, which must appear at slot 40 or later.
		long ende = System.currentTimeMillis() + 30000;
		while (s.objekt(25) < 0 && System.currentTimeMillis() < ende) Thread.sleep(50);
		assertTrue("a helper was called", s.objekt(25) >= 40);
	}
}
