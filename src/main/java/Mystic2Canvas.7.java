import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Mystic2Canvas extends FullCanvas implements Runnable {

	private Mystic2Text text;
	private RecordStore recordStore = null;

	private final int w;
	private int x, y, xmap, ymap;					// Spielercharakter-Koordinaten
	private int showstats = 0;						// Statanzeige ein/aus
	private int showpage = 3;						// Statanzeige-Seite
	private int schwierigkeit = 1;

	// Spielcharkterwerte
	private int hitpoints = 40, maxhitpoints_nat = 40;
	private int manapoints = 10, maxmanapoints_nat = 10;
	private int strength = 10, dexterity = 10, intelligence = 10, endurance = 10;
	private int[] weapon;
	private int[] weaponmaterial;
	private int[] weaponslots;
	private int weapon_in_use = 0;
	private int spell_in_use = 0;
	private int[][][] weapontraderlist;
	private int[][][] armortraderlist;

	private int armor = 1;
	private int armor_special = 0;
	private int armor_special_ammount = 0;

	private int skillpoints = 0;
	private int[] skills;
	private int[] items;
	private byte[] runes;
	private byte to_dos = 1;

	private int chapter = 1;
	private int level = 1;
	private int experience = 0;
	private int gold = 100;
	private int potions1 = 3, potions2 = 0, potions3 = 0, potions4 = 1;

	private int oldx = 0, oldy = 0;
	private int xmapsize = 50, ymapsize = 50;

	public byte[][] landkarte, kartograph, stadtkarte;
	public byte[][][] cavekarte, dungeonkarte;
	public byte[][][] kartenobjectsave;
	public int temperatur = 20, mintemperatur = -5, maxtemperatur = 5, niederschlag_chance = 60;

	public int location = 0;			/* Die verschiedenen Lokationen
											0 = Landkarte
											1 = Stadtkarte
											2 = Cave Map Level 0
											3 = Cave Map Level 1
											4 = Cave Map Level 2
											5 = Dungeon Map Level 0
											6 = Dungeon Map Level 1
										*/

	public Font f;									// unsere Schriftart
	private String[] textoutput;
	private int lines_of_text = 0;
	private int lines_of_text_remain = 0;
	private byte[] bb;

	// ****************** Statistiken ein/ausblenden
	private void showmystats() {
		if (showstats == 0) {
			showstats = 1;
			showpage = 0;
		} else
			showstats = 0;
	}

	// ****************** Karte der aktuellen Lokation schreiben
	public void writemap(int x, int y, int wert) {
		if (location == 0) landkarte[x][y] = (byte) wert;
		if (location == 1) stadtkarte[x][y] = (byte) wert;
		if (location == 2) cavekarte[0][x][y] = (byte) wert;
		if (location == 3) cavekarte[1][x][y] = (byte) wert;
		if (location == 4) cavekarte[2][x][y] = (byte) wert;
		if (location == 5) dungeonkarte[0][x][y] = (byte) wert;
		if (location == 6) dungeonkarte[1][x][y] = (byte) wert;
	}

	// ****************** Karte der aktuellen Lokation lesen
	public int readmap(int x, int y) {
		int wert = 0;
		if (location == 0) wert = landkarte[x][y];
		if (location == 1) wert = stadtkarte[x][y];
		if (location == 2) wert = cavekarte[0][x][y];
		if (location == 3) wert = cavekarte[1][x][y];
		if (location == 4) wert = cavekarte[2][x][y];
		if (location == 5) wert = dungeonkarte[0][x][y];
		if (location == 6) wert = dungeonkarte[1][x][y];
		return wert;
	}

////////////////// Text brechen für "grosse" Textausgaben
	public void prepareTextoutput(int nr) {

		int zeile = 0;
		int zeilenbuchstabe = 0;
		int zeilenbuchstabe_start = 0;
		int gesamtbuchstabe = 0;
		int last_breakline = 0;
		int strW = 0;
		String dertext = text.getOutput(nr);
		for (zeile = 0; zeile < 25; zeile++) textoutput[zeile] = "";

		zeile = 0;

		while (zeilenbuchstabe < dertext.length() - 1) {
			zeilenbuchstabe++;
			// Breite der aktuellen Zeile ermitteln
			strW = f.stringWidth(dertext.substring(zeilenbuchstabe_start, zeilenbuchstabe));
			if (((dertext.charAt(zeilenbuchstabe) == 32))) last_breakline = zeilenbuchstabe + 1;

			// zeile raus
			if ((strW >= w - 5)
					|| (zeilenbuchstabe == dertext.length() - 1)) {
				if (last_breakline == zeilenbuchstabe_start) last_breakline = zeilenbuchstabe;
				textoutput[zeile] = dertext.substring(zeilenbuchstabe_start, last_breakline);
				zeilenbuchstabe = last_breakline;
				zeilenbuchstabe_start = last_breakline;
				zeile = zeile + 1;
			}
		}
		lines_of_text = 0;
		lines_of_text_remain = zeile;
	}

// ***** Save Game Funktion *****
	private void savegame() {
		int l = 0;
		copyobjects(location, location);
		byte[] bb = new byte[901];
		for (int i = 0; i < 19; i++) {
			int c = 0;
			showstats = 150 + i;
			this.repaint(0, 0, getWidth(), getHeight());
			this.serviceRepaints();
			try {
				if (i == 0) {
					bb[0] = (byte) strength;
					bb[1] = (byte) dexterity;
					bb[2] = (byte) intelligence;
					bb[3] = (byte) endurance;
					bb[4] = (byte) (experience / 10000);
					bb[5] = (byte) ((experience % 10000) / 100);
					bb[6] = (byte) (experience % 100);
					bb[7] = (byte) (maxmanapoints_nat / 100);
					bb[8] = (byte) (maxmanapoints_nat % 100);
					bb[9] = (byte) (manapoints / 100);
					bb[10] = (byte) (manapoints % 100);
					bb[11] = (byte) (maxhitpoints_nat / 100);
					bb[12] = (byte) (maxhitpoints_nat % 100);
					bb[13] = (byte) (hitpoints / 100);
					bb[14] = (byte) (hitpoints % 100);
					bb[15] = (byte) skillpoints;
					bb[16] = (byte) (gold / 10000);
					bb[17] = (byte) ((gold % 10000) / 100);
					bb[18] = (byte) (gold % 100);
					bb[19] = (byte) potions1;
					bb[20] = (byte) potions2;
					bb[21] = (byte) potions3;
					bb[22] = (byte) potions4;
					for (int xx = 0; xx < 20; xx++) bb[23 + xx] = runes[xx];
					for (int xx = 0; xx < 16; xx++) bb[43 + xx] = (byte) skills[xx + 1];
					for (int xx = 0; xx < 2; xx++) {
						bb[59 + (xx * 3)] = (byte) weapon[xx];
						bb[60 + (xx * 3)] = (byte) weaponmaterial[xx];
						bb[61 + (xx * 3)] = (byte) weaponslots[xx];
					}
					bb[65] = (byte) weapon_in_use;
					bb[66] = (byte) spell_in_use;
					bb[67] = (byte) armor;
					bb[68] = (byte) armor_special;
					bb[69] = (byte) (armor_special_ammount % 100);
					bb[70] = (byte) chapter;
					bb[71] = (byte) to_dos;
					for (int xx = 0; xx < 5; xx++) bb[72 + xx] = (byte) items[xx];
					bb[77] = (byte) x;
					bb[78] = (byte) y;
					bb[79] = (byte) xmap;
					bb[80] = (byte) ymap;
					bb[81] = (byte) location;
					bb[82] = (byte) level;
					bb[83] = (byte) temperatur;
					bb[84] = (byte) mintemperatur;
					bb[85] = (byte) maxtemperatur;
					bb[86] = (byte) niederschlag_chance;
					bb[87] = (byte) xmapsize;
					bb[88] = (byte) ymapsize;
					bb[89] = (byte) oldx;
					bb[90] = (byte) oldy;
					bb[91] = (byte) schwierigkeit;
					for (int yy = 0; yy < 10; yy++) for (int xx = 0; xx < 10; xx++)
						bb[92 + xx + yy * 10] = kartograph[xx][yy];
					for (int xx = 0; xx < 3; xx++) for (int yy = 0; yy < 10; yy++) {
						bb[192 + (xx * 60) + (yy * 6)] = (byte) weapontraderlist[xx][yy][0];
						bb[193 + (xx * 60) + (yy * 6)] = (byte) weapontraderlist[xx][yy][1];
						bb[194 + (xx * 60) + (yy * 6)] = (byte) weapontraderlist[xx][yy][2];
						bb[195 + (xx * 60) + (yy * 6)] = (byte) (weapontraderlist[xx][yy][3] / 10000);
						bb[196 + (xx * 60) + (yy * 6)] = (byte) ((weapontraderlist[xx][yy][3] % 10000) / 100);
						bb[197 + (xx * 60) + (yy * 6)] = (byte) (weapontraderlist[xx][yy][3] % 100);
						bb[372 + (xx * 70) + (yy * 7)] = (byte) armortraderlist[xx][yy][0];
						bb[373 + (xx * 70) + (yy * 7)] = (byte) (armortraderlist[xx][yy][1] / 100);
						bb[374 + (xx * 70) + (yy * 7)] = (byte) (armortraderlist[xx][yy][1] % 100);
						bb[375 + (xx * 70) + (yy * 7)] = (byte) armortraderlist[xx][yy][2];
						bb[376 + (xx * 70) + (yy * 7)] = (byte) (armortraderlist[xx][yy][3] / 10000);
						bb[377 + (xx * 70) + (yy * 7)] = (byte) ((armortraderlist[xx][yy][3] % 10000) / 100);
						bb[378 + (xx * 70) + (yy * 7)] = (byte) (armortraderlist[xx][yy][3] % 100);
					}
					bb[588] = (byte) (armor_special_ammount / 100);
					c = 589;
				}
				if ((i >= 1) && (i <= 3)) {
					for (int yy = 0; yy < 20; yy++)
						for (int xx = 0; xx < 20; xx++) {
							bb[c] = cavekarte[i - 1][xx][yy];
							c++;
						}
				}
				if ((i >= 4) && (i <= 5)) {
					for (int yy = 0; yy < 30; yy++)
						for (int xx = 0; xx < 30; xx++) {
							bb[c] = dungeonkarte[i - 4][xx][yy];
							c++;
						}
				}
				if ((i >= 6) && (i <= 6)) {
					for (int yy = 0; yy < 20; yy++)
						for (int xx = 0; xx < 30; xx++) {
							bb[c] = stadtkarte[xx][yy];
							c++;
						}
				}
				if ((i >= 7) && (i <= 11)) {
					for (int yy = 0 + (i - 7) * 10; yy < 10 + (i - 7) * 10; yy++)
						for (int xx = 0; xx < 50; xx++) {
							bb[c] = landkarte[xx][yy];
							c++;
						}
				}
				if ((i >= 12) && (i <= 18)) {
					for (int xx = 0; xx < 50; xx++)
						for (int yy = 0; yy < 7; yy++) {
							bb[c] = kartenobjectsave[i - 12][xx][yy];
							c++;
						}
				}

				recordStore = RecordStore.openRecordStore("mysticsave" + i + "", true);
				// in Datensatz 1 speichern, bzw. neu anlegen falls nicht vorhanden
				try {
					recordStore.setRecord(1, bb, 0, c);
				} catch (RecordStoreException rse) {
					recordStore.addRecord(bb, 0, c);
				}
				recordStore.closeRecordStore();

				recordStore = null;

			} catch (RecordStoreException rse) {
				hitpoints = 1;
			}
		}
		bb = null;
		showstats = 0;
	}

// ***** Load Game Funktion *****
	private boolean loadgame() {

		boolean return_value = true;
		int l = 0;
		copyobjects(location, location);
		byte[] bb = new byte[901];
		for (int i = 0; i < 19; i++) {
			showstats = 150 + i;
			this.repaint(0, 0, getWidth(), getHeight());
			this.serviceRepaints();
			int c = 0;

			try {
				// RecordStore holen bzw. neu erstellen
				recordStore = RecordStore.openRecordStore("mysticsave" + i + "", true);
				// Datensatz 1 in den Puffer lesen
				recordStore.getRecord(1, bb, 0);

				recordStore.closeRecordStore();

				recordStore = null;

				if (i == 0) {
					strength = bb[0];
					dexterity = bb[1];
					intelligence = bb[2];
					endurance = bb[3];
					experience = bb[4] * 10000 + bb[5] * 100 + bb[6];
					maxmanapoints_nat = bb[7] * 100 + bb[8];
					manapoints = bb[9] * 100 + bb[10];
					maxhitpoints_nat = bb[11] * 100 + bb[12];
					hitpoints = bb[13] * 100 + bb[14];
					skillpoints = bb[15];
					gold = bb[16] * 10000 + bb[17] * 100 + bb[18];
					potions1 = bb[19];
					potions2 = bb[20];
					potions3 = bb[21];
					potions4 = bb[22];
					for (int xx = 0; xx < 20; xx++) runes[xx] = bb[23 + xx];
					for (int xx = 0; xx < 16; xx++) skills[xx + 1] = bb[43 + xx];
					for (int xx = 0; xx < 2; xx++) {
						weapon[xx] = bb[59 + (xx * 3)];
						weaponmaterial[xx] = bb[60 + (xx * 3)];
						weaponslots[xx] = bb[61 + (xx * 3)];
					}
					weapon_in_use = bb[65];
					spell_in_use = bb[66];
					armor = bb[67];
					armor_special = bb[68];
					armor_special_ammount = bb[69];
					chapter = bb[70];
					to_dos = bb[71];
					for (int xx = 0; xx < 5; xx++) items[xx] = bb[72 + xx];
					x = bb[77];
					y = bb[78];
					xmap = bb[79];
					ymap = bb[80];
					location = bb[81];
					level = bb[82];
					temperatur = bb[83];
					mintemperatur = bb[84];
					maxtemperatur = bb[85];
					niederschlag_chance = bb[86];
					xmapsize = bb[87];
					ymapsize = bb[88];
					oldx = bb[89];
					oldy = bb[90];
					schwierigkeit = bb[91];
					for (int yy = 0; yy < 10; yy++) for (int xx = 0; xx < 10; xx++)
						kartograph[xx][yy] = bb[92 + xx + yy * 10];
					for (int xx = 0; xx < 3; xx++) for (int yy = 0; yy < 10; yy++) {
						weapontraderlist[xx][yy][0] = bb[192 + (xx * 60) + (yy * 6)];
						weapontraderlist[xx][yy][1] = bb[193 + (xx * 60) + (yy * 6)];
						weapontraderlist[xx][yy][2] = bb[194 + (xx * 60) + (yy * 6)];
						weapontraderlist[xx][yy][3] = bb[195 + (xx * 60) + (yy * 6)] * 10000 + bb[196 + (xx * 60) + (yy * 6)] * 100 + bb[197 + (xx * 60) + (yy * 6)];
						armortraderlist[xx][yy][0] = bb[372 + (xx * 70) + (yy * 7)];
						armortraderlist[xx][yy][1] = bb[373 + (xx * 70) + (yy * 7)] * 100 + bb[374 + (xx * 70) + (yy * 7)];
						armortraderlist[xx][yy][2] = bb[375 + (xx * 70) + (yy * 7)];
						armortraderlist[xx][yy][3] = bb[376 + (xx * 70) + (yy * 7)] * 10000 + bb[377 + (xx * 70) + (yy * 7)] * 100 + bb[378 + (xx * 70) + (yy * 7)];
					}
					armor_special_ammount = armor_special_ammount + bb[588] * 100;
					c = 589;
				}
				if ((i >= 1) && (i <= 3)) {
					for (int yy = 0; yy < 20; yy++)
						for (int xx = 0; xx < 20; xx++) {
							cavekarte[i - 1][xx][yy] = bb[c];
							c++;
						}
				}
				if ((i >= 4) && (i <= 5)) {
					for (int yy = 0; yy < 30; yy++)
						for (int xx = 0; xx < 30; xx++) {
							dungeonkarte[i - 4][xx][yy] = bb[c];
							c++;
						}
				}
				if ((i >= 6) && (i <= 6)) {
					for (int yy = 0; yy < 20; yy++)
						for (int xx = 0; xx < 30; xx++) {
							stadtkarte[xx][yy] = bb[c];
							c++;
						}
				}
				if ((i >= 7) && (i <= 11)) {
					for (int yy = 0 + (i - 7) * 10; yy < 10 + (i - 7) * 10; yy++)
						for (int xx = 0; xx < 50; xx++) {
							landkarte[xx][yy] = bb[c];
							c++;
						}
				}
				if ((i >= 12) && (i <= 18)) {
					for (int xx = 0; xx < 50; xx++)
						for (int yy = 0; yy < 7; yy++) {
							kartenobjectsave[i - 12][xx][yy] = bb[c];
							c++;
						}
				}
			} catch (RecordStoreException rse) {
				i = 19;
				return_value = false;
			}
		}
		updatePlayerStats();
		copyobjects(7, location);
		bb = null;
		showstats = 0;
		return return_value;
	}
}
