import com.nokia.mid.ui.FullCanvas;

class Mystic2Canvas extends FullCanvas implements Runnable {

	
	/***** TRADERS *****/
	private int[][][] weapontraderlist;                    // weps avail. through shops
	private int[][][] armortraderlist;                     // armor avail. through shops

		
	/***** SKILL AND ITEMS *****/
	private int[][] skillattribs;
	private String[] skillnames;
	private String[] runenames;
	private int[][] runeattribs;                           // bonus per rune [0], xp-cost per rune [1]
	private int[] items;



	/***** ENEMIES AND WEAPONS *****/
	private int[][] enemy;                                 // monster basedata
	private int[][] weapons;                               // Weapons
	private String[] weaponnames;
	private int[][] weapons_add;                           // materials
	private String[] weaponnames_add;
	private int[][] armors;                                // armor basedata
	private String[] armornames;
	private String[] itemnames;


	//------------------------------------------------------------------------------------------------------------------------


	/**
	 * Looks up the slot that holds the given item.
	 * @param nr item number
	 * @return slot index, or 5 if the item is not carried
	 */
	private int hasitem(int nr) {
		int e;
		for (e=0; items[e]!=nr && e<5; e++) {}
		return e;
	}
	
	/**
	 * Removes the item in the given slot by shifting the following slots down.
	 * @param nr slot index
	 */
	private void removeitem(int nr) {
		for (int e=nr; e<=4; e++) {
			items[e] = items[e+1];
		}
	}
	
	/**
	 * Counts the filled item slots, at most 4.
	 * @return number of items
	 */
	private int numberofitems() {
		int e;
		for (e=0; items[e]!=0 && e<4; e++) {}
		return e;
	}
	
	//------------------------------------------------------------------------------------------------------------------------

// ENEMY LISTS //
	private void setlists() {
		enemy[1][0] = 10; enemy[1][1] =  1; enemy[1][2] =  3; enemy[1][3]= 0; enemy[1][4] = 20; enemy[1][5] = 10; enemy[1][6] = 3; enemy[1][7] = 2; enemy[1][8]= 5;		
		enemy[2][0] = 13; enemy[2][1] =  2; enemy[2][2] =  4; enemy[2][3]= 1; enemy[2][4] = 30; enemy[2][5] = 15; enemy[2][6] = 5; enemy[2][7] = 4; enemy[2][8]=10;		
		enemy[3][0] = 15; enemy[3][1] =  5; enemy[3][2] =  7; enemy[3][3]= 2; enemy[3][4] = 40; enemy[3][5] = 25; enemy[3][6] = 8; enemy[3][7] = 8; enemy[3][8]=12;
		enemy[4][0] = 25; enemy[4][1] =  6; enemy[4][2] =  9; enemy[4][3]= 5; enemy[4][4] = 60; enemy[4][5] = 35; enemy[4][6] = 10; enemy[4][7] = 10; enemy[4][8]=15;
		enemy[5][0] = 30; enemy[5][1] =  8; enemy[5][2] = 12; enemy[5][3]= 4; enemy[5][4] = 80; enemy[5][5] = 50; enemy[5][6] = 14; enemy[5][7] = 15; enemy[5][8]=18;
		enemy[6][0] = 45; enemy[6][1] = 10; enemy[6][2] = 15; enemy[6][3]= 5; enemy[6][4] = 90; enemy[6][5] = 65; enemy[6][6] = 16; enemy[6][7] = 18; enemy[6][8]=20;
		enemy[7][0] = 50; enemy[7][1] = 13; enemy[7][2] = 20; enemy[7][3]= 8; enemy[7][4] = 120; enemy[7][5] = 100; enemy[7][6] = 20; enemy[7][7] = 20; enemy[7][8]=25;
		enemy[8][0] = 70; enemy[8][1] = 18; enemy[8][2] = 30; enemy[8][3]= 10; enemy[8][4] = 150; enemy[8][5] = 120; enemy[8][6] = 22; enemy[8][7] = 25; enemy[8][8]=30;
		enemy[9][0] = 90; enemy[9][1] = 25; enemy[9][2] = 40; enemy[9][3]= 12; enemy[9][4] = 170; enemy[9][5] = 160; enemy[9][6] = 25; enemy[9][7] = 35; enemy[9][8]=45;
		enemy[10][0] = 120; enemy[10][1] = 30; enemy[10][2] = 45; enemy[10][3]= 15; enemy[10][4] = 200; enemy[10][5] = 150; enemy[10][6] = 28; enemy[10][7] = 40; enemy[10][8]=50;
		enemy[11][0] = 160; enemy[11][1] = 40; enemy[11][2] = 50; enemy[11][3]= 20; enemy[11][4] = 250; enemy[11][5] = 175; enemy[11][6] = 32; enemy[11][7] = 50; enemy[11][8]=70; 
		enemy[12][0] = 150; enemy[12][1] = 50; enemy[12][2] = 60; enemy[12][3]= 30; enemy[12][4] = 275; enemy[12][5] = 200; enemy[12][6] = 36;	enemy[12][7] = 60; enemy[12][8]=100;
		enemy[25][0] = 5; enemy[25][1] = 10; enemy[25][2] = 15; enemy[25][3]= 0; enemy[25][4] =  150; enemy[25][5] = 1; enemy[25][6] = 0; enemy[25][7] = 1; enemy[25][8]=2;
		enemy[26][0] = 5; enemy[26][1] = 15; enemy[26][2] = 25; enemy[26][3]= 0; enemy[26][4] =  175; enemy[26][5] = 1; enemy[26][6] = 0; enemy[26][7] = 1; enemy[26][8]=2;
		enemy[27][0] = 5; enemy[27][1] = 20; enemy[27][2] = 35; enemy[27][3]= 0; enemy[27][4] =  250; enemy[27][5] = 1; enemy[27][6] = 0; enemy[27][7] = 1; enemy[27][8]=2;
		enemy[28][0] = 5; enemy[28][1] = 25; enemy[28][2] = 45; enemy[28][3]= 0; enemy[28][4] =  400; enemy[28][5] = 1; enemy[28][6] = 0; enemy[28][7] = 1; enemy[28][8]=2;

// WEAPONS
		weaponnames[0] = "fists";
		weapons[0][0] = 1; weapons[0][1] = 2; weapons[0][2] = 20; weapons[0][3] =  0; weapons[0][4] =  0; weapons[0][5] = 0;
		
		weaponnames[1] = "shortsword";
		weapons[1][0] = 4; weapons[1][1] = 8; weapons[1][2] = 20; weapons[1][3] = 10; weapons[1][4] = 11; weapons[1][5] = 25;
		
		weaponnames[2] = "longsword";
		weapons[2][0] = 7; weapons[2][1] = 12; weapons[2][2] = 40; weapons[2][3] = 16; weapons[2][4] = 11; weapons[2][5] = 100;
		
		weaponnames[3] = "bastardsword";
		weapons[3][0] = 12; weapons[3][1] = 20; weapons[3][2] = 60; weapons[3][3] = 24; weapons[3][4] = 12; weapons[3][5] = 250;	
		
		weaponnames[4] = "battlesword";
		weapons[4][0] = 16; weapons[4][1] = 25; weapons[4][2] = 100; weapons[4][3] = 32; weapons[4][4] = 13; weapons[4][5] = 750;
		
		weaponnames[5] = "slaysword";
		weapons[5][0] = 30; weapons[5][1] = 40; weapons[5][2] = 150; weapons[5][3] = 45; weapons[5][4] = 14; weapons[5][5] = 1500;
		
		weaponnames[6] = "peacemaker";
		weapons[6][0] = 45; weapons[6][1] = 60; weapons[6][2] = 200; weapons[6][3] = 55; weapons[6][4] = 14; weapons[6][5] = 4000;

		weaponnames[7] = "handaxe";
		weapons[7][0] = 6; weapons[7][1] = 10; weapons[7][2] = 20; weapons[7][3] = 14; weapons[7][4] = 23; weapons[7][5] = 30;
		
		weaponnames[8] = "light axe";
		weapons[8][0] = 10; weapons[8][1] = 18; weapons[8][2] = 35; weapons[8][3] = 20; weapons[8][4] = 23; weapons[8][5] = 125;
		
		weaponnames[9] = "solid axe";
		weapons[9][0] = 16; weapons[9][1] = 26; weapons[9][2] = 50; weapons[9][3] = 28; weapons[9][4] = 23; weapons[9][5] = 300;
		
		weaponnames[10] = "fightaxe";
		weapons[10][0] = 25; weapons[10][1] = 35; weapons[10][2] = 80; weapons[10][3] = 36; weapons[10][4] = 24; weapons[10][5] = 900;
		
		weaponnames[11] = "waraxe";
		weapons[11][0] = 40; weapons[11][1] = 55; weapons[11][2] = 120; weapons[11][3] = 48; weapons[11][4] = 24; weapons[11][5] = 2000;				
		
		weaponnames[12] = "headcrusher";
		weapons[12][0] = 60; weapons[12][1] = 90; weapons[12][2] = 150; weapons[12][3] = 60; weapons[12][4] = 24; weapons[12][5] = 5000;							
		
		weaponnames[13] = "shortdagger";
		weapons[13][0] = 2; weapons[13][1] = 6; weapons[13][2] = 30; weapons[13][3] = 10; weapons[13][4] = 31; weapons[13][5] = 20;
		
		weaponnames[14] = "dagger";
		weapons[14][0] = 4; weapons[14][1] = 10; weapons[14][2] = 50; weapons[14][3] = 18; weapons[14][4] = 31; weapons[14][5] = 80;
		
		weaponnames[15] = "longdagger";
		weapons[15][0] = 8; weapons[15][1] = 15; weapons[15][2] = 75; weapons[15][3] = 24; weapons[15][4] = 31; weapons[15][5] = 200;
		
		weaponnames[16] = "brutal dagger";
		weapons[16][0] = 12; weapons[16][1] = 20; weapons[16][2] = 100; weapons[16][3] = 32; weapons[16][4] = 32; weapons[16][5] = 500;
		
		weaponnames[17] = "cursed dagger";
		weapons[17][0] = 18; weapons[17][1] = 30; weapons[17][2] = 175; weapons[17][3] = 40; weapons[17][4] = 32; weapons[17][5] = 1200;
		
		weaponnames[18] = "assasinator";
		weapons[18][0] = 30; weapons[18][1] = 50; weapons[18][2] = 250; weapons[18][3] = 50; weapons[18][4] = 33; weapons[18][5] = 3000;
				

		weaponnames[19] = "shortstaff";
		weapons[19][0] = 4; weapons[19][1] = 10; weapons[19][2] = 25; weapons[19][3] = 10; weapons[19][4] = 41; weapons[19][5] = 50;
		
		weaponnames[20] = "staff";
		weapons[20][0] = 6; weapons[20][1] = 14; weapons[20][2] = 50; weapons[20][3] = 16; weapons[20][4] = 42; weapons[20][5] = 200;
		
		weaponnames[21] = "longstaff";
		weapons[21][0] = 12; weapons[21][1] = 18; weapons[21][2] = 75; weapons[21][3] = 22; weapons[21][4] = 43; weapons[21][5] = 1000;				
		
		weaponnames[22] = "masterstaff";
		weapons[22][0] = 20; weapons[22][1] = 35; weapons[22][2] = 100; weapons[22][3] = 30; weapons[22][4] = 44; weapons[22][5] = 2000;	
			
					
// WEAPON MATERIALS		
		weaponnames_add[0] = "iron";
		weapons_add[0][0] = 100; weapons_add[0][1] = 100; weapons_add[0][2] = 100;
		weaponnames_add[1] = "silver";
		weapons_add[1][0] = 125; weapons_add[1][1] = 120; weapons_add[1][2] = 150;
		weaponnames_add[2] = "steel"; 
		weapons_add[2][0] = 140; weapons_add[2][1] = 150; weapons_add[2][2] = 200;
		weaponnames_add[3] = "gold";
		weapons_add[3][0] = 175; weapons_add[3][1] = 175; weapons_add[3][2] = 300;
		weaponnames_add[4] = "platin";
		weapons_add[4][0] = 200; weapons_add[4][1] = 225; weapons_add[4][2] = 450;
		weaponnames_add[5] = "mystic";
		weapons_add[5][0] = 250; weapons_add[5][1] = 275; weapons_add[5][2] = 700;
		

// ARMORS		
		armornames[1] = "clothes";
		armors[1][0] = 20; armors[1][1] = 1; armors[1][2] = 10; armors[1][3] = 50;
	
		armornames[2] = "leatherclothes";
		armors[2][0] = 40; armors[2][1] = 1; armors[2][2] = 14; armors[2][3] = 100;
	
		armornames[3] = "robe";
		armors[3][0] = 75; armors[3][1] = 2; armors[3][2] = 10; armors[3][3] = 300;
	
		armornames[4] = "leatherarmor";
		armors[4][0] = 100; armors[4][1] = 4; armors[4][2] = 18; armors[4][3] = 250;
	
		armornames[5] = "cloak";
		armors[5][0] = 125; armors[5][1] = 5; armors[5][2] = 12; armors[5][3] = 1000;
	
		armornames[6] = "chainmail";	
		armors[6][0] = 150; armors[6][1] = 7; armors[6][2] = 24; armors[6][3] = 500;
	
		armornames[7] = "chainarmor";
		armors[7][0] = 150; armors[7][1] = 9; armors[7][2] = 27; armors[7][3] = 750;
	
		armornames[8] = "breastplate";
		armors[8][0] = 200; armors[8][1] = 10; armors[8][2] = 30; armors[8][3] = 1250;
	
		armornames[9] = "platemail";
		armors[9][0] = 180; armors[9][1] = 12; armors[9][2] = 33; armors[9][3] = 1500;
	
		armornames[10] = "platearmor";
		armors[10][0] = 150; armors[10][1] = 16; armors[10][2] = 35; armors[10][3] = 2000;	
	
		armornames[11] = "dark robe";
		armors[11][0] = 200; armors[11][1] = 14; armors[11][2] = 25; armors[11][3] = 4000;	
		
		armornames[12] = "warsuite";
		armors[12][0] = 250; armors[12][1] = 18; armors[12][2] = 38; armors[12][3] = 3000;
	
		armornames[13] = "wararmor";
		armors[13][0] = 225; armors[13][1] = 22; armors[13][2] = 40; armors[13][3] = 5000;
	
		armornames[14] = "dark cloak";
		armors[14][0] = 300; armors[14][1] = 12; armors[14][2] = 28; armors[14][3] = 8000;	
		
		armornames[15] = "dragonplate";
		armors[15][0] = 275; armors[15][1] = 26; armors[15][2] = 44; armors[15][3] = 6500;
		
		armornames[16] = "daragonarmor";
		armors[16][0] = 250; armors[16][1] = 32; armors[16][2] = 46; armors[16][3] = 9000;

		armornames[17] = "mysticmail";
		armors[17][0] = 350; armors[17][1] = 34; armors[17][2] = 50; armors[17][3] = 12000;
		
		armornames[18] = "mysticplate";
		armors[18][0] = 325; armors[18][1] = 38; armors[18][2] = 53; armors[18][3] = 14000;
		
		armornames[19] = "mysticarmor";
		armors[19][0] = 350; armors[19][1] = 45; armors[19][2] = 60; armors[19][3] = 20000;	
				
	
		
// SKILBASEDATA		
		skillnames[1] = "sword";
		skillattribs[1][0] = 15; skillattribs[1][1] =  3; skillattribs[1][2] =  1; skillattribs[1][3] = 25; 
		
		skillnames[2] = "axe";
		skillattribs[2][0] = 20; skillattribs[2][1] =  4; skillattribs[2][2] =  1; skillattribs[2][3] = 30; 
		
		skillnames[3] = "dagger";
		skillattribs[3][0] = 15; skillattribs[3][1] =  4; skillattribs[3][2] =  2; skillattribs[3][3] = 35;
		
		skillnames[4] = "staff";
		skillattribs[4][0] = 10; skillattribs[4][1] =  4; skillattribs[4][2] =  3; skillattribs[4][3] = 15;

		skillnames[5] = "mighty smite";
		skillattribs[5][0] = 30; skillattribs[5][1] =  5; skillattribs[5][2] =  1; skillattribs[5][3] = 50;
		
		skillnames[6] = "critical hit";
		skillattribs[6][0] = 40; skillattribs[6][1] =  4; skillattribs[6][2] =  2; skillattribs[6][3] = 75;
		
		skillnames[7] = "stunning";
		skillattribs[7][0] = 30; skillattribs[7][1] =  4; skillattribs[7][2] =  2; skillattribs[7][3] = 50;
		
		skillnames[8] = "regeneration";
		skillattribs[8][0] = 20; skillattribs[8][1] =  4; skillattribs[8][2] =  1; skillattribs[8][3] = 30;	
		
		skillnames[9] = "picklock";
		skillattribs[9][0] = 10; skillattribs[9][1] =  5; skillattribs[9][2] =  2; skillattribs[9][3] = 50;	
		
		skillnames[10] = "restore mana";
		skillattribs[10][0] = 15; skillattribs[10][1] =  3; skillattribs[10][2] =  3; skillattribs[10][3] = 50;		
		
		skillnames[11] = "heal";
		skillattribs[11][0] = 15; skillattribs[11][1] =  4; skillattribs[11][2] =  3; skillattribs[11][3] = 25;			
				
		skillnames[12] = "fist of fire";
		skillattribs[12][0] = 15; skillattribs[12][1] =  3; skillattribs[12][2] =  3; skillattribs[12][3] = 25;
	
		skillnames[13] = "icestrike";
		skillattribs[13][0] = 20; skillattribs[13][1] =  4; skillattribs[13][2] =  3; skillattribs[13][3] = 50;
	
		skillnames[14] = "ring of fire";
		skillattribs[14][0] = 30; skillattribs[14][1] =  3; skillattribs[14][2] =  3; skillattribs[14][3] = 100;	
		
		skillnames[15] = "shockwave";
		skillattribs[15][0] = 35; skillattribs[15][1] =  4; skillattribs[15][2] =  3; skillattribs[15][3] = 150;
		
		skillnames[16] = "manashield";
		skillattribs[16][0] = 30; skillattribs[16][1] =  3; skillattribs[16][2] =  3; skillattribs[16][3] = 75;					
												
		
// RUNES
		runenames[1] = "hitpoints";
		runeattribs[1][0] = 5; runeattribs[1][1] = 25;
		
		runenames[2] = "manapoints";
		runeattribs[2][0] = 3; runeattribs[2][1] = 50;
		
		runenames[3] = "attack";
		runeattribs[3][0] = 15; runeattribs[3][1] = 100;
		
		runenames[4] = "defense";
		runeattribs[4][0] = 20; runeattribs[4][1] = 250;
		
		runenames[5] = "protection";
		runeattribs[5][0] = 1; runeattribs[5][1] = 400;
		
		runenames[6] = "% vs undead";
		runeattribs[6][0] = 15; runeattribs[6][1] = 300;
		
		runenames[7] = "damage";
		runeattribs[7][0] = 2; runeattribs[7][1] = 400;
		
		runenames[8] = "% vs dragons";
		runeattribs[8][0] = 10; runeattribs[8][1] = 500;

// ITEMS		
		itemnames[0] = "";		
		itemnames[1] = "ironkey";
		itemnames[2] = "steelkey";
		itemnames[3] = "silverkey";
		itemnames[4] = "goldkey";
		itemnames[5] = "mystickey";
		itemnames[6] = "stonekey";
		itemnames[7] = "";
		itemnames[8] = "";
		itemnames[9] = "";
		
		itemnames[10] = "captains sword";
		itemnames[11] = "pipo the puppy";
		itemnames[12] = "piece of a map";
		itemnames[13] = "piece of a map";	
		itemnames[14] = "bunch of bananas";	
		
	}	
	
	//--------------------------------------------------------------------------------------------------------------------------------
	
	private void createWeapontraderlist(int nr, int anzahl, int mintyp, int maxtyp, int minmaterial, int maxmaterial) {
		int e,kind,material,rune;

		for (e=0; e<anzahl; e++) {
			kind = zufall(maxtyp-mintyp)+mintyp;
			if (kind > 6) {
				kind = 6;
			}
			kind += 6*zufall(4);
			if (kind > 22) {
				kind = 22;
			}
			
			material = zufall(maxmaterial-minmaterial)+minmaterial;	
			rune = zufall((weapons[kind][4])%10+1);
			
			weapontraderlist[nr][e][0] = kind;
			weapontraderlist[nr][e][1] = material;
			weapontraderlist[nr][e][2] = rune;			
			weapontraderlist[nr][e][3] = weapons[kind][5]*weapons_add[material][2]/100;
			weapontraderlist[nr][e][3] = weapontraderlist[nr][e][3]*(rune+5)/5;
		}
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------
	
	private void createArmortraderlist(int nr, int anzahl, int mintyp, int maxtyp, int minboni, int maxboni) {
		int e, kind, bonus, rune;

		for (e=0; e<anzahl; e++) {
			kind = zufall(maxtyp-mintyp)+mintyp;
			if (kind > 19) {
				kind = 19;
			
			}
			bonus = zufall(maxboni-minboni)+minboni;
			rune = zufall(5)+1;
			
			if (kind == 3 || kind ==11) {
				rune = 2;
				bonus++;
				}
			if (kind == 5 || kind ==14) {
				rune = 4;
				bonus++;
				}
			
			if (bonus == 0) rune = 0;
			
			armortraderlist[nr][e][0] = kind;
			armortraderlist[nr][e][1] = bonus*runeattribs[rune][0];
			armortraderlist[nr][e][2] = rune;			
			armortraderlist[nr][e][3] = armors[kind][3]*(100+bonus*10)/100;			
			armortraderlist[nr][e][3] += runeattribs[rune][1]*bonus; 
		}
	}	

}
