/*
 * Builds every chapter at every difficulty five times through the canvas's createWorld, then
 * checks each location's saved map and objects. Objects must stand on walkable tiles inside the
 * border, and monster hit points must follow the generator's formula. Each chapter's quest persons
 * and items must be present, along with the six city roles. Every place and lock must be reachable
 * through the key chain, and each captive must be led to its dungeon corner by the canvas's own
 * movement code. The map references and object table are shared fields set by pruefen and read by
 * the helpers.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The islands that createWorld has Mystic2Create make, checked against the rules the canvas plays by. */
public class InselTest {
	/**
	 * Hit points are HP[type] * (level * 2 + 3 + difficulty) / 6, stored as wert4 = hp % 100 and
	 * wert5 = hp / 100 * 4 plus 0..2, so the check divides wert5 by 4 first. For example, type 9
	 * at level 3 and difficulty 1 gives 90 * 10 / 6 = 150, stored as 50 and 4..6.
	 */
	private static final int[] HP = {0, 10, 13, 15, 25, 30, 45, 50, 70, 90, 120, 160, 150};
	/**
	 * Location order is island, city, three caves, then two dungeons; sizes and entries are those
	 * the generator's maps use.
	 */
	private static final int[] BREITE = {50, 30, 20, 20, 20, 30, 30}, HOEHE = {50, 20, 20, 20, 20, 30, 30};
	private static final int[] STARTX = {25, 15, 11, 11, 11, 2, 2}, STARTY = {47, 18, 18, 18, 18, 28, 28};
	// what createWorld hands each chapter's dungeons: persons by text, items as 100 + item
	private static final int[][] SPECIAL = {{}, {13, 15, 110}, {25, 25, 23, 111}, {33, 34}, {43, 43, 43, 43}, {53, 114}, {63}, {73, 73, 73, 74}, {83}};

	private byte[][][] karten = new byte[7][][];
	private byte[][][] objekte;
	/**
	 * The keys held per key number while spielen walks the chain.
	 */
	private int[] schluessel = new int[20];

	@Test
	public void everyChapterAndDifficultyMakesAnIslandThatCanBePlayedThrough() throws Exception {
		Spieler s = Spieler.titel();
		for (int runde = 0; runde < 5; runde++) {
			for (int chapter = 1; chapter <= 8; chapter++) {
				for (int schwierigkeit = 0; schwierigkeit < 3; schwierigkeit++) {
					// The lock keeps the game thread from touching objects while a world is made
					// and checked.
					synchronized (s.canvas) {
						s.setzen("schwierigkeit", schwierigkeit);
						s.setzen("chapter", chapter);
						s.aufrufen("createWorld", new Class[] {int.class}, new Object[] {Integer.valueOf(chapter)});
						pruefen(s, chapter, schwierigkeit);
					}
				}
			}
		}
	}

	private void pruefen(Spieler s, int chapter, int schwierigkeit) throws Exception {
		String insel = "chapter " + chapter + ", difficulty " + schwierigkeit + ": ";
		karten[0] = (byte[][]) s.feld("landkarte");
		karten[1] = (byte[][]) s.feld("stadtkarte");
		byte[][][] caves = (byte[][][]) s.feld("cavekarte"), dungeons = (byte[][][]) s.feld("dungeonkarte");
		karten[2] = caves[0]; karten[3] = caves[1]; karten[4] = caves[2]; karten[5] = dungeons[0]; karten[6] = dungeons[1];
		objekte = (byte[][][]) s.feld("kartenobjectsave");
		int caveanzahl = s.wert("anzahl_caves");
		String specials = "";
		for (int loc = 0; loc < 7; loc++) {
			// The third cave exists only when anzahl_caves is 3.
			if (loc == 4 && caveanzahl == 2) continue;
			String ort = insel + "location " + loc + ": ";
			boolean[][] belegt = new boolean[50][50];
			for (int e = 0; e < 50; e++) {
				byte[] o = objekte[loc][e];
				if (o[2] == 0) continue;
				assertTrue(ort + "object at x or y 0", o[0] >= 1 && o[1] >= 1 && o[0] < BREITE[loc] && o[1] < HOEHE[loc]);
				assertTrue(ort + "object on a tile that blocks", begehbar(loc, o[0], o[1]));
				assertTrue(ort + "object on the entry", o[0] != STARTX[loc] || o[1] != STARTY[loc]);
				assertTrue(ort + "two objects on one tile", !belegt[o[0]][o[1]]);
				belegt[o[0]][o[1]] = true;
				if (o[2] < 30) assertEquals(ort + "monster hit points", HP[o[2]] * (o[3] * 2 + 3 + schwierigkeit) / 6, o[4] + (o[5] / 4) * 100);
				// Dungeon persons are collected by their text and items by 100 + item. Item
				// numbers up to 6 are keys and are skipped.
				if (loc > 4 && o[2] >= 40 && o[2] <= 45) specials += "," + o[4];
				if (loc > 4 && o[2] == 30 && o[3] == 2 && o[4] > 6) specials += "," + (100 + o[4]);
			}
			// Each entry lies on the bottom edge, and the walkable tile below it is the way out.
			if (loc > 0) assertTrue(ort + "no way out below the entry", begehbar(loc, STARTX[loc], STARTY[loc] + 1));
		}
		for (int i = 0; i < SPECIAL[chapter].length; i++) {
			// Each expected quest is removed once it has been found, so a pair such as 25, 25
			// needs two matches. The lookahead keeps ",2" from matching the start of ",25".
			assertTrue(insel + "quest " + SPECIAL[chapter][i] + " missing in " + specials, (specials + ",").indexOf("," + SPECIAL[chapter][i] + ",") >= 0);
			specials = specials.replaceFirst("," + SPECIAL[chapter][i] + "(?=,|$)", "");
		}
		int[] personen = new int[30];
		for (int e = 0; e < 50; e++) {
			if (objekte[1][e][2] >= 40 && objekte[1][e][2] <= 44) personen[objekte[1][e][3]]++;
		}
		// Needs one king (2), one healer (10), one potion trader (11), three armor traders, three
		// weapon traders and one training hall (15).
		assertTrue(insel + "a city person missing", personen[2] == 1 && personen[10] == 1 && personen[11] == 1 && personen[12] == 3 && personen[13] == 3 && personen[15] == 1);
		spielen(insel, caveanzahl);
		fuehren(s, insel);
	}

	// leads the captives of each dungeon, one after the other, by the canvas's own moveEnemys: the hero on any tile it
	// reaches from the entry without passing the captive, the captives not yet led standing; each gets to the corner
	private void fuehren(Spieler s, String insel) throws Exception {
		for (int loc = 5; loc < 7; loc++) {
			s.setzen("location", loc);
			// Two rounds let a captive that was blocked by another one still be led once that one
			// has been removed.
			for (int runde = 0; runde < 2; runde++) {
				for (int c = 0; c < 50; c++) {
					// Clearing a led captive's type takes it out of later reach checks.
					if (gefangen(loc, c) && gerettet(s, loc, c)) objekte[loc][c][2] = 0;
				}
			}
			for (int c = 0; c < 50; c++) {
				assertTrue(insel + "location " + loc + ": captive at " + objekte[loc][c][0] + "," + objekte[loc][c][1] + " can't be led to the corner", !gefangen(loc, c));
			}
		}
	}

	private boolean gefangen(int loc, int c) {
		byte[] o = objekte[loc][c];
		// A captive is a person whose text is on this list.
		return o[2] >= 40 && o[2] <= 44 && ",15,23,25,43,73,74,83,".indexOf("," + o[4] + ",") >= 0;
	}

	/**
	 * Searches every spot the captive can be moved to. For each spot, the hero is placed on each
	 * reached tile up to 4 columns and 3 rows away, and the canvas table is reset. The captive is
	 * set to follow, and moveEnemys runs once. If slot 5 falls to 0 the captive is rescued;
	 * otherwise its new spot is queued. The captive's saved position is moved along so that it
	 * blocks the flood, and it is restored on failure.
	 */
	private boolean gerettet(Spieler s, int loc, int c) throws Exception {
		byte[] o = objekte[loc][c], start = {o[0], o[1]};
		byte[][] ko = s.objekte();
		boolean[][] war = new boolean[30][30];
		int[] stapel = new int[900];
		int n = 0;
		stapel[n++] = o[0] * 30 + o[1];
		war[o[0]][o[1]] = true;
		while (n > 0) {
			o[0] = (byte) (stapel[--n] / 30);
			o[1] = (byte) (stapel[n] % 30);
			// All locks count as closed here.
			boolean[][] erreicht = fuellen(loc, new boolean[50]);
			for (int h = 0; h < 63; h++) {
				int x = o[0] + h % 9 - 4, y = o[1] + h / 9 - 3;
				if (x < 0 || y < 0 || !erreicht[x][y]) continue;
				for (int e = 0; e < 50; e++) {
					// Only the seven saved columns of objects over type 30 are copied, and
					// everything else is zeroed. Each call therefore starts from the same table,
					// free of monsters and loot.
					for (int i = 0; i < 11; i++) ko[e][i] = i < 7 && objekte[loc][e][2] > 30 ? objekte[loc][e][i] : 0;
				}
				ko[c][5] = 3;
				s.setzen("x", x);
				s.setzen("y", y);
				s.aufrufen("moveEnemys", new Class[0], new Object[0]);
				if (ko[c][5] == 0) return true;
				if (!war[ko[c][0]][ko[c][1]]) {
					war[ko[c][0]][ko[c][1]] = true;
					stapel[n++] = ko[c][0] * 30 + ko[c][1];
				}
			}
		}
		o[0] = start[0];
		o[1] = start[1];
		return false;
	}

	// walks the key chain as a player does: into every place that is open, takes every key, opens what a key fits
	private void spielen(String insel, int caveanzahl) {
		// Repeats until a pass changes nothing. Each visited location is flooded with its opened
		// locks. A reached neighbour of an entrance visits that place: 50 is the city, 51 and 52
		// are caves by wert3, and 53 and 54 are dungeons. A lock opens by spending a held key of
		// its number. Keys on the ground and from role 26 givers are taken once each.
		boolean[] besucht = new boolean[7];
		boolean[][] genommen = new boolean[7][50], offen = new boolean[7][50];
		besucht[0] = true;
		for (int i = 0; i < 20; i++) schluessel[i] = 0;
		boolean weiter = true;
		while (weiter) {
			weiter = false;
			for (int loc = 0; loc < 7; loc++) {
				if (!besucht[loc]) continue;
				boolean[][] erreicht = fuellen(loc, offen[loc]);
				for (int e = 0; e < 50; e++) {
					byte[] o = objekte[loc][e];
					if (o[2] == 0) continue;
					boolean da = erreicht[o[0]][o[1]], nah = neben(erreicht, o[0], o[1]);
					int ziel = -1;
					if (o[2] == 50 && nah) ziel = 1;
					// Because && binds tighter than ||, this reads as 52 or an opened 51.
					if ((o[2] == 52 || o[2] == 51 && offen[loc][e]) && nah) ziel = 2 + o[3];
					if ((o[2] == 54 || o[2] == 53 && offen[loc][e]) && nah) ziel = 5 + o[3];
					if (ziel >= 0 && !besucht[ziel]) { besucht[ziel] = true; weiter = true; }
					if ((o[2] == 51 || o[2] == 53 || o[2] == 55) && !offen[loc][e] && nah && schluessel[o[4]] > 0) {
						schluessel[o[4]]--; offen[loc][e] = true; weiter = true;
					}
					boolean schluesselda = (o[2] == 30 && o[3] == 2 && da) || (o[2] >= 40 && o[2] <= 44 && o[3] == 26 && nah);
					if (schluesselda && o[4] <= 6 && !genommen[loc][e]) { schluessel[o[4]]++; genommen[loc][e] = true; weiter = true; }
				}
			}
		}
		// Afterwards every place must be entered, every fixed object must have a reached
		// neighbour, loot must be reached or beside reached ground, and every lock must be open
		// and every key taken.
		for (int loc = 0; loc < 7; loc++) {
			if (loc == 4 && caveanzahl == 2) continue;
			assertTrue(insel + "location " + loc + " can't be entered", besucht[loc]);
			boolean[][] erreicht = fuellen(loc, offen[loc]);
			for (int e = 0; e < 50; e++) {
				byte[] o = objekte[loc][e];
				if (o[2] == 0) continue;
				String was = insel + "location " + loc + ", object " + o[2] + " at " + o[0] + "," + o[1];
				if (o[2] > 30) assertTrue(was + " can't be reached", neben(erreicht, o[0], o[1]));
				if (o[2] == 30 || o[2] == 31) assertTrue(was + " can't be reached", erreicht[o[0]][o[1]] || neben(erreicht, o[0], o[1]));
				if (o[2] == 51 || o[2] == 53 || o[2] == 55) assertTrue(was + ": no key opens it", offen[loc][e]);
				if (o[2] == 30 && o[3] == 2 && o[4] <= 6) assertTrue(was + ": key not taken", genommen[loc][e]);
			}
		}
	}

	private boolean[][] fuellen(int loc, boolean[] offen) {
		boolean[][] erreicht = new boolean[50][50];
		boolean[][] zu = new boolean[50][50];
		for (int e = 0; e < 50; e++) {
			byte[] o = objekte[loc][e];
			// Objects over type 30 block unless opened, and an object moved to x 99 is skipped.
			if (o[2] > 30 && !offen[e] && o[0] != 99) zu[o[0]][o[1]] = true;
		}
		int[] stapel = new int[2500];
		int n = 0;
		erreicht[STARTX[loc]][STARTY[loc]] = true;
		stapel[n++] = STARTX[loc] * 50 + STARTY[loc];
		while (n > 0) {
			int p = stapel[--n];
			for (int r = 0; r < 4; r++) {
				int x = p / 50 + (r == 0 ? 1 : r == 1 ? -1 : 0), y = p % 50 + (r == 2 ? 1 : r == 3 ? -1 : 0);
				if (begehbar(loc, x, y) && !zu[x][y] && !erreicht[x][y]) {
					erreicht[x][y] = true;
					stapel[n++] = x * 50 + y;
				}
			}
		}
		return erreicht;
	}

	private boolean neben(boolean[][] erreicht, int x, int y) {
		return erreicht[x - 1][y] || erreicht[x + 1][y] || erreicht[x][y - 1] || erreicht[x][y + 1];
	}

	private boolean begehbar(int loc, int x, int y) {
		// Walkable tiles are 2 to 9, the same test the generator's flood uses.
		return x >= 0 && y >= 0 && x < BREITE[loc] && y < HOEHE[loc] && karten[loc][x][y] > 1 && karten[loc][x][y] < 10;
	}
}
