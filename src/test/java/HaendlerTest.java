/*
 * Visits the city's traders through Spieler. A person is found by role in the object table and
 * bumped into, then key presses buy healing, potions, armor, weapons and training. The asserts
 * follow gold, hit points, attributes and the showstats screen number. Armor and weapon traders
 * exist three times each and are told apart by their list number in wert4.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class HaendlerTest {

	/**
	 * Role is wert3. Only for armor (12) and weapon (13) traders must wert4 also match the list.
	 */
	private int person(Spieler s, int rolle, int liste) throws Exception {
		byte[][] o = s.objekte();
		for (int e = 0; e < 50; e++) {
			if (o[e][2] >= 40 && o[e][2] <= 44 && o[e][3] == rolle && (rolle < 12 || rolle > 13 || o[e][4] == liste)) return e;
		}
		throw new AssertionError("no person " + rolle);
	}

	private void besuchen(Spieler s, int rolle, int liste) throws Exception {
		s.taste(s.neben(person(s, rolle, liste)));
		assertEquals(rolle, s.wert("showstats"));
	}

	@Test
	public void healerAndPotionTraderSellForGold() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.stadt();
		// The healer's wert4 sets the price: key 1 heals 20 hit points for wert4 + 5 gold, taken
		// from the starting 100, and key 2 adds 10 more.
		int preis = s.objekte()[person(s, 10, 0)][4] + 5;
		s.setzen("hitpoints", 10);
		besuchen(s, 10, 0);
		s.taste("1");
		assertEquals(30, s.wert("hitpoints"));
		assertEquals(100 - preis, s.wert("gold"));
		s.taste("2");
		assertEquals(40, s.wert("hitpoints"));
		s.taste("5");
		assertEquals(0, s.wert("showstats"));

		// The potion trader's wert4 is a markup. The prices are markup + 10, 3 * markup + 50, 5 *
		// markup + 100 and 3 * markup + 40. With a markup of 5, for example, the four potions cost
		// 15 + 65 + 125 + 55 = 260. The counts after one buy of each show that the hero starts
		// with 3, 0, 0 and 1.
		int aufschlag = s.objekte()[person(s, 11, 0)][4];
		s.setzen("gold", 1000);
		besuchen(s, 11, 0);
		s.tasten("1239");
		assertEquals(4, s.wert("potions1"));
		assertEquals(1, s.wert("potions2"));
		assertEquals(1, s.wert("potions3"));
		assertEquals(2, s.wert("potions4"));
		assertEquals(1000 - (aufschlag + 10) - (aufschlag * 3 + 50) - (aufschlag * 5 + 100) - (aufschlag * 3 + 40), s.wert("gold"));
		s.setzen("gold", 0);
		s.taste("1");
		assertEquals("no gold, no potion", 4, s.wert("potions1"));
	}

	@Test
	public void armorAndWeaponShopsSellWhenGoldAndAttributesAllow() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.stadt();
		int[][][] armorliste = (int[][][]) s.feld("armortraderlist");
		int[][][] waffenliste = (int[][][]) s.feld("weapontraderlist");
		int[] weapon = (int[]) s.feld("weapon");
		s.setzen("gold", 100000);
		// Endurance 5 is too low for the first armor on list 1, page 1.
		s.setzen("endurance", 5);
		besuchen(s, 12, 1);
		// Key 6 turns to page 1 of the trader's list.
		s.taste("6");
		assertEquals(1, s.wert("showpage"));
		s.taste("1");
		assertEquals("too weak for it", 12, s.wert("showstats"));
		assertEquals(1, s.wert("armor"));
		s.setzen("endurance", 99);
		s.taste("1");
		// Screen 24 follows a purchase in both shops, and the price is column 3 of the list entry.
		assertEquals(24, s.wert("showstats"));
		assertEquals(armorliste[1][1][0], s.wert("armor"));
		assertEquals(100000 - armorliste[1][1][3], s.wert("gold"));
		s.taste("5");

		s.setzen("strength", 99); s.setzen("dexterity", 99); s.setzen("intelligence", 99);
		s.setzen("gold", 100000);
		besuchen(s, 13, 2);
		s.taste("1");
		// Buying a weapon first asks which carried weapon to replace (screen 14). Key 3 backs out
		// to the list, and keys 1 then 2 put the new weapon into slot 1.
		assertEquals("which weapon to replace", 14, s.wert("showstats"));
		s.taste("3");
		assertEquals(13, s.wert("showstats"));
		s.taste("1");
		s.taste("2");
		assertEquals(24, s.wert("showstats"));
		assertEquals(waffenliste[2][0][0], weapon[1]);
		assertEquals(1, weapon[0]);
		assertEquals(100000 - waffenliste[2][0][3], s.wert("gold"));
	}

	@Test
	public void trainingHallTrainsAttributesAndSkillsForGoldAndSkillPoints() throws Exception {
		Spieler s = Spieler.neuesSpiel(1);
		s.stadt();
		int[] skills = (int[]) s.feld("skills");
		// The training hall is role 15, and key 1 opens the attribute list (screen 21). One point
		// of strength costs 10 gold and one skill point, taking gold from 100 to 90.
		besuchen(s, 15, 0);
		s.taste("1");
		assertEquals(21, s.wert("showstats"));
		s.taste("1");
		assertEquals("no skill points", 10, s.wert("strength"));
		s.setzen("skillpoints", 10);
		s.taste("1");
		assertEquals(11, s.wert("strength"));
		assertEquals(90, s.wert("gold"));
		assertEquals(9, s.wert("skillpoints"));
		s.taste("3");
		assertEquals(15, s.wert("showstats"));
		// Twelve presses of 8 move to picklock on the skill list (screen 15). Training it costs 50
		// gold and one skill point, taking gold from 90 to 40.
		for (int i = 0; i < 12; i++) s.taste("8");
		s.tasten("11");
		assertEquals("picklock", 1, skills[9]);
		assertEquals(40, s.wert("gold"));
		assertEquals(8, s.wert("skillpoints"));
		s.taste("5");
		assertEquals(0, s.wert("showstats"));
		// Location 1 is the city, so leaving the trainer keeps the hero there.
		assertTrue(s.wert("location") == 1);
	}
}
