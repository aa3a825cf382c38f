import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

class Mystic2Canvas extends FullCanvas implements Runnable {
	public byte[][] landkarte, kartograph, stadtkarte;
	public byte[][][] cavekarte, dungeonkarte;
	public int[][] checkkarte;
	public byte[][] kartenobject;
	public byte[][][] kartenobjectsave;
	public byte[][] displayMatrix;
	public byte[][] niederschlag;
	public int niederschlag_add = 0, is_niederschlag = 0, niederschlag_summe = 0;
	public int temperatur = 20, mintemperatur = -5, maxtemperatur = 5, niederschlag_chance = 60;
	public int temperatur_wechsel = 100, niederschlag_wechsel = 50, temperatur_wechsel_zaehler = 0, niederschlag_wechsel_zaehler = 0;
	public int water_add1, water_add2;
	public int objectzaehler = 0;
	public int location = 0, city_has_treasure, anzahl_dungeons, anzahl_caves, cave1_locked, cave1_has_key, cave2_locked, cave2_has_key, cave3_locked, cave3_has_key, cave_has_item, city_has_cave_key, city_has_dungeon_key, dungeon1_locked, dungeon1_has_key, dungeon2_locked, dungeon1_has_item, dungeon2_has_item;
	private int fw;
	private int[][] enemy, weapons;
	private String[] weaponnames;
	private int[][] weapons_add;
	private String[] weaponnames_add;
	private int[][] armors;
	private String[] armornames, itemnames, rewardnames;
	private int[] rewards, rewardvalue;
	public String ausgabestring, showmessage;
	public String[] sMessage;
	public int[] sMessageColor;
	public byte[] sMessageDauer, sMessageX, sMessageY, sMessageAnim;
	public String newKey = "";
	public int showkill = 0, showwasser = 0;
	public Font f;
	private byte[] testvar;
	private String[] textoutput;
	private int lines_of_text = 0, lines_of_text_remain = 0;
	private byte[] bb;
	public int leftboarder = 3, rightboarder = 2, upboarder = 2, downboarder = 1;

	private final MysticIslands2MIDlet midlet;
	private final Display display;
	
	// my classes
	private Mystic2Create mapcr;
	private Mystic2Text text;
		
	// pictures
	private Image rounded;
	private Image background;
	private Image objects;
	private Image objects2;
	private Image monster;
	private Image hero_g, hero;
	
	// positions
	private int start = 0;
	private int movex = 0, movey = 0, pressed = 0, must_wait = 0;
	private int new_key_allowed = 1;

	// define Thread
	private volatile Thread animationThread = null;
	// random objects and strings
	private final Random random;
	private RecordStore recordStore = null;
	
	// define size
	private final int w, h, h2;
	// size of our field
	private int show_x, show_y;
	private String string;
	private int x, y, xoffset, yoffset, xoffsetmap, yoffsetmap, xmap, ymap;
	
	// status infos
	private int showstats = 0, showpage = 3, showrunepage = 0, showitempage = 0, showitemcursor = 0;
	private int maxlistitems = 1, maxtextitems = 1;
	private int goldcost = 0, spcost = 0, req_str = 0, req_int = 0, req_dex = 0, req_end = 0; 
	
	// player stats
	private int schwierigkeit = 1, hitpoints = 40, maxhitpoints = 40, maxhitpoints_nat = 40, manapoints = 10, maxmanapoints = 10, maxmanapoints_nat = 10;
	private int strength = 10, dexterity = 10, intelligence = 10, endurance = 10;
	private int manashield = 0, manashieldanim = 0;
	private int player_defense = 0, player_absorbs = 0; 
	private int[] weapon, weaponmaterial, weaponslots;
	private int weapon_in_use = 0, spell_in_use = 0;
	private int[][][] weapontraderlist, armortraderlist; 
	private int armor = 1, armor_special = 0, armor_special_ammount = 0;
	private int skillpoints = 0;
	private int[] skills, items;
	private int[][] skillattribs, runeattribs;
	private String[] skillnames, runenames;
	private byte[] runes;
	private int[] extraobj;
	private byte to_dos = 1;
	private int chapter = 1, startlevel = 1;

	private int level = 1;
	private int experience = 0;
	private int gold = 100;
	private int potions1 = 3, potions2 = 0, potions3 = 0, potions4 = 1;
	
	// direction
	private int oldx = 0, oldy = 0;
	
	// fighting
	private int engage = 0, engagenr = 0;
	private int damagemade = 0, damagetaken = 0;

	// map info
	private int xmapsize = 50, ymapsize = 50; 
	
	// font info
	private int strWidth = 0, strHeight = 0;
	
	// moving objects
	private int gox = 0, goy = 0;
	
	// animations
	private int anim = 0, monsteranim = 0;
	private int truhenanim = 0, truhenstelle = 0;
	private int spellanim = 0, spellanimkind = 0, spellengagenr = 0;
	
	Mystic2Canvas(MysticIslands2MIDlet midlet, Display display, String string) {
		this.midlet = midlet;
		this.display = display;
		this.string = "";
		
		// define "feeling"
		int ch = getHeight();
		int cw = getWidth();
		//random generator
		random = new Random();

		// set variables
		h = ch;
		w = cw;
		
		fw = 16;
		if (h < 100) {
			f = Font.getFont( 0, 0, Font.SIZE_SMALL);								
		} else {
			f = Font.getFont(0 ,0 , 0);
		}
		strHeight = f.getHeight();
		strWidth = f.stringWidth(string);
		maxlistitems = h / strHeight - 2;
		maxtextitems = maxlistitems;
		
		show_x = w/fw;
		show_y = h/fw;
		h2 = (show_y+1)*fw+1;
		
		// initialize speicher
		stadtkarte = new byte[30][30];
		landkarte = new byte[50][50];
		cavekarte = new byte[3][20][20];
		dungeonkarte = new byte[2][30][30];
		displayMatrix = new byte[25][25];
		checkkarte = new int[10][10];
		kartenobject = new byte[50][11];
		kartenobjectsave = new byte[7][50][7];
		kartograph = new byte[10][10];
		enemy = new int[30][10];
		weapons = new int[25][7];
		weaponnames = new String[25];
		weapons_add = new int[6][5];
		weaponnames_add = new String[6];
		weapon = new int[2];
		weaponmaterial = new int[2];
		weaponslots = new int[2];
		weapontraderlist = new int[5][10][4]; 		
		armortraderlist = new int[5][10][4]; 		
		armors = new int[25][4];
		armornames = new String[25];
		rewardnames = new String[4];
		rewards = new int[4];
		rewardvalue = new int[4];
		skills = new int[20];
		skillnames = new String[20];
		skillattribs = new int[20][4];
		runenames = new String[10];
		runeattribs = new int[10][2];
		runes = new byte[20];
		extraobj = new int[7];
		newKey = "";
		sMessage = new String[15];
		sMessageColor = new int[15];
		sMessageAnim = new byte[15];
		sMessageX = new byte[15];
		sMessageY = new byte[15];
		sMessageDauer = new byte[15];
		niederschlag = new byte[40][3];
		textoutput = new String[40];
		items = new int[7];
		itemnames = new String[15];
		
		if (h > 100){
			leftboarder = 4;
			rightboarder = 3;
			upboarder = 4;
			downboarder = 3;
		}		

		// Start everything
		setlists();
		startAnimation();
		
	}

	private void initPlayer() {
		int e;
		weapon[0] = 1; weapon[1] = 0;
		weaponmaterial[0] = 0; weaponmaterial[1] = 0;
		weaponslots[0] = 0; weaponslots[1] = 0;
		weapon_in_use = 0;
		spell_in_use = 0;
		for (e = 0; e < 20; e++) {
			runes[e] = 0;
		}
		for (e = 1; e <= 16; e++) {
			skills[e] = 0;
		}		
		hitpoints = 40; maxhitpoints = 40; maxhitpoints_nat = 40;
		manapoints = 10; maxmanapoints = 10; maxmanapoints_nat = 10;
		strength = 10; dexterity = 10; intelligence = 10; endurance = 10;
		manashield = 0; manashieldanim = 0;
		player_defense = 0; player_absorbs = 0; 
		armor = 1; armor_special = 0; armor_special_ammount = 0;
		skillpoints = 0;
		level = 1;
		experience = 0;
		gold = 100;
		potions1 = 3; potions2 = 0; potions3 = 0; potions4 = 1;
	} 

	private void setGraphicsNull() {
		text = null;
		hero = null;
		monster = null;
		objects2 = null;
		rounded = null;
		background = null;
		objects = null;
	}
	
	private void loadGraphics() {
		hero = createImage("/hero_0.png");
		monster = createImage("/monster_x.png");
		objects2 = createImage("/objects_2.png");
		rounded = createImage("/rounded_0.png");
		background = createImage("/backgrounds_0.png");
		objects = createImage("/objects_0.png");
	}

	private byte createWorld(int levelworld) {
		byte aufgaben = 0;
		int player_has_key = 0, keycounter = 0, mingegner = 0, maxgegner = 0, maxlevel = 0, minlevel = 0, add_endgegner = 0, place_item_in_cave1 = 0, place_item_in_cave2 = 0, place_item_in_cave3 = 0; 
		
		setGraphicsNull();
		mapcr = new Mystic2Create(schwierigkeit);
		int[] special_item_in_dungeon = new int[4];
		for (int i = 0; i < 4; i++){
			special_item_in_dungeon[i] = 0;
		}
		niederschlag_wechsel = zufall(110)+ 50;
		temperatur_wechsel = zufall(400) + 300;
		anzahl_caves = 2 + zufall(2);
		// location, has_key/ item / is_locked	
		mapcr.city_has_cave_key = zufall(3);
		mapcr.startlevel = chapter;
		player_has_key = mapcr.city_has_cave_key;			
		if (player_has_key > 0){
			mapcr.cave1_locked = zufall(3);
		} else mapcr.cave1_locked = 0;
		if (mapcr.cave1_locked > 0) player_has_key = 0;
		if (player_has_key == 0) {
			mapcr.cave1_has_key = zufall(3);
			player_has_key = mapcr.cave1_has_key;
		} 
		if (player_has_key > 0){
			mapcr.cave2_locked = zufall(3);
		} else mapcr.cave2_locked = 0;
		if (mapcr.cave2_locked > 0) player_has_key = 0;
		if (player_has_key == 0) {
			mapcr.cave2_has_key = zufall(2);
			player_has_key = mapcr.cave2_has_key;
		} 
		if (anzahl_caves == 3){
			if (player_has_key > 0){
				mapcr.cave3_locked = zufall(3);
			} else mapcr.cave3_locked = 0;
			if (mapcr.cave3_locked > 0) player_has_key = 0;
			if (player_has_key == 0) {
				mapcr.cave3_has_key = zufall(2);			
				player_has_key = mapcr.cave3_has_key;
			} 
		}
		if (player_has_key > 0){
			mapcr.city_has_treasure = 1;
			player_has_key = 0;
		}
		
		// cavekeys
		mapcr.anzahl_caves = anzahl_caves;
		if (mapcr.city_has_cave_key == 1) keycounter++;
		if (mapcr.cave1_locked > 0) mapcr.cave1_locked = keycounter; // cave1 locked?
		if (mapcr.cave1_has_key > 0) { // have cave1 key?
			keycounter++;
			mapcr.cave1_has_key = keycounter;
		}
		if (mapcr.cave2_locked > 0) mapcr.cave2_locked = keycounter; // cave2 locked?
		if (mapcr.cave2_has_key > 0) { // have cave2 key?
			keycounter++;
			mapcr.cave2_has_key = keycounter;
		}
		if (mapcr.cave3_locked > 0) mapcr.cave3_locked = keycounter; // cave3 locked?
		if (mapcr.cave3_has_key > 0) { // have cave3 key?
			keycounter++;
			mapcr.cave3_has_key = keycounter;
		}
		if (mapcr.city_has_treasure > 0) mapcr.city_has_treasure = keycounter;
		
		// dungeon keys
		mapcr.city_has_dungeon_key = zufall(2);
		if (mapcr.city_has_dungeon_key == 1) {
			keycounter++;
			mapcr.city_has_dungeon_key = keycounter;
			mapcr.dungeon1_locked = keycounter;
		}
		mapcr.dungeon1_has_key = zufall(2);
		if (levelworld == 6 || levelworld == 8) mapcr.dungeon1_has_key = 1;
		if (mapcr.dungeon1_has_key == 1) {
			keycounter++;
			mapcr.dungeon1_has_key = keycounter;
			mapcr.dungeon2_locked = keycounter;
		}
		
		// set world dependencies
		if (levelworld == 1) {
			mintemperatur = -5;
			mingegner = 1;
			maxgegner = 3;
			minlevel = 1;
			maxlevel = 7;
			maxtemperatur = 10;
			niederschlag_chance = 50 + zufall(50);
			special_item_in_dungeon[1] = 13;
			special_item_in_dungeon[2] = 15;
			special_item_in_dungeon[3] = 110;
			aufgaben = 2;
		} 
		if (levelworld == 2) {
			mintemperatur = -10;
			mingegner = 2;
			maxgegner = 5;
			minlevel = 5;
			maxlevel = 11;			
			maxtemperatur = 0;
			niederschlag_chance = 50 + zufall(50);
			special_item_in_dungeon[0] = 25;
			special_item_in_dungeon[1] = 25;
			special_item_in_dungeon[2] = 23;
			special_item_in_dungeon[3] = 111;
			aufgaben = 4;
		} 
		if (levelworld == 3) {
			mintemperatur = 40;
			mingegner = 5;
			maxgegner = 7;
			minlevel = 9;
			maxlevel = 15;						
			maxtemperatur = 50;
			niederschlag_chance = 5 + zufall(10);
			special_item_in_dungeon[1] = 33;
			special_item_in_dungeon[3] = 34;
			aufgaben = 2;
		} 
		if (levelworld == 4) {
			mintemperatur = 0;
			mingegner = 3;
			maxgegner = 8;
			minlevel = 13;
			maxlevel = 19;
			maxtemperatur = 10;
			niederschlag_chance = 25 + zufall(50);
			special_item_in_dungeon[0] = 43;
			special_item_in_dungeon[1] = 43;
			special_item_in_dungeon[2] = 43;
			special_item_in_dungeon[3] = 43;
			aufgaben = 4;
		}
		if (levelworld == 5) {
			mintemperatur = 40;
			maxtemperatur = 50;
			mingegner = 5;
			maxgegner = 10;
			minlevel = 17;
			maxlevel = 25;
			niederschlag_chance = 5 + zufall(10);
			special_item_in_dungeon[1] = 53;
			special_item_in_dungeon[3] = 114;
			aufgaben = 1;
		}
		if (levelworld == 6) {
			mintemperatur = 0;
			mingegner = 6;
			maxgegner = 11;
			minlevel = 21;
			maxlevel = 27;
			maxtemperatur = 10;
			niederschlag_chance = 50 + zufall(10);
			special_item_in_dungeon[3] = 63; // only in second dungeon
			aufgaben = 1;
		}
		if (levelworld == 7) {
			mintemperatur = -10;
			mingegner = 9;
			maxgegner = 11;
			minlevel = 26;
			maxlevel = 32;
			maxtemperatur = 10;
			niederschlag_chance = 50 + zufall(50);
			special_item_in_dungeon[0] = 73;
			special_item_in_dungeon[1] = 73;
			special_item_in_dungeon[2] = 73;
			special_item_in_dungeon[3] = 74;
			aufgaben = 4;
		}
		if (levelworld == 8) {
			mintemperatur = 100;
			mingegner = 10;
			maxgegner = 12;
			minlevel = 23;
			maxlevel = 33;
			maxtemperatur = 110;
			niederschlag_chance = 100;
			special_item_in_dungeon[3] = 83;
			aufgaben = 1;
		}
		
		temperatur = zufall(maxtemperatur-mintemperatur) + mintemperatur; 
		
		location = 0;
		mapcr.createmap(mingegner, maxgegner -1, minlevel, minlevel + 4);
		copyCreatemaps(0);
		copyCreateobjects();
		copyobjects(0, 7);
		
		location = 1; // city
		mapcr.createcitymap(mapcr.city_has_cave_key, mapcr.city_has_dungeon_key);
		copyCreatemaps(1);
		copyCreateobjects();
		copyobjects(1, 7);
		
		location = 2; // cave1
		mapcr.createcave(maxgegner-2, mapcr.cave1_has_key, place_item_in_cave1);
		copyCreatemaps(2);			
		copyCreateobjects();
		copyobjects(2, 7);
		
		location = 3; // cave2
		mapcr.createcave(maxgegner-1, mapcr.cave2_has_key, place_item_in_cave2);
		copyCreatemaps(3);			
		copyCreateobjects();
		copyobjects(3, 7);
		
		if (anzahl_caves == 3){
			location = 4; // cave3
	    	mapcr.createcave(maxgegner-zufall(3) , mapcr.cave3_has_key, place_item_in_cave3);
	    	copyCreatemaps(4);
	    	copyCreateobjects();
	    	copyobjects(4, 7);
		}		
		
		for (int i = 0; i < 2; i++) {
			location = 5 + i; // dungeons		
	    	if (i == 0) mapcr.createdungeon(maxgegner-2, maxgegner-1 + levelworld / 7, minlevel + 3, maxlevel - 3, special_item_in_dungeon[0], special_item_in_dungeon[1], mapcr.dungeon1_has_key);
	    	if (i == 1) mapcr.createdungeon(maxgegner-2 + levelworld / 7, maxgegner, minlevel + 5, maxlevel, special_item_in_dungeon[2], special_item_in_dungeon[3], 0);
	    	copyCreatemaps(5 + i);
	    	copyCreateobjects();
	    	if (i == 0) copyobjects(5, 7); else copyobjects(6, 0);
		}
		
    	// clear kartograph
		for (int i = 0; i < 10; i++){
			for (int e = 0; e < 10; e++){
				kartograph[i][e] = 0;
			}
		}
		
		location = 0;
    	
    	// set values for player and map
    	x = 25; y = 47;
    	xoffset = 0; yoffset = 0;
    	xmapsize = 50; ymapsize = 50;
    	xmap = 25 - show_x / 2; ymap = 49 - show_y;
    	yoffsetmap = 0; xoffsetmap = 0;
    	niederschlag_summe = 0; niederschlag_add = 0;
    	
    	createWeapontraderlist(0, 10, 1, 3 + levelworld, 0, 3);
    	createWeapontraderlist(1, 10, 1, 2 + levelworld / 2, 0, 6);
    	createWeapontraderlist(2, 10, 1 + levelworld / 2, 4 + levelworld / 2, 0, 2+levelworld / 2);
    	createArmortraderlist(0, 10, 0 + levelworld, 6 + levelworld, 0, 3 + levelworld * 2);
    	createArmortraderlist(1, 10, 1, 4 + levelworld * 2, 0, 5 + levelworld);
    	createArmortraderlist(2, 10, levelworld*2, 5 + levelworld*2, levelworld*2, 2 + levelworld * 3);
    	
    	mapcr = null;
		
		text = new Mystic2Text();
		loadGraphics();
		
		for (int i = 0; i < 5; i++) {
			items[i] = 0;
		}	
		if (levelworld > 1){
			prepareTextoutput(10 * levelworld);
		} else {
			prepareTextoutput(1);
			chapter = 0;
		}
		start = 10;
		return aufgaben;
	}
	
	// update Attributes
	void updatePlayerStats() {
		maxmanapoints = maxmanapoints_nat;
		maxhitpoints = maxhitpoints_nat;
		
		// Defense, Absorbs
		player_defense = armors[armor][0];
		player_absorbs = armors[armor][1];
		if (hitpoints > maxhitpoints) hitpoints = maxhitpoints;
		if (manapoints > maxmanapoints) manapoints = maxmanapoints;
		if (armor_special == 1) maxhitpoints += armor_special_ammount;
		if (armor_special == 2) maxmanapoints += armor_special_ammount;
		if (armor_special == 4) player_defense += armor_special_ammount;
		if (armor_special == 5) player_absorbs += armor_special_ammount;
		int start_c = weapon_in_use * 5, end_c = weapon_in_use * 5 + 5;
		for (int e = start_c; e < end_c; e++) {
			int i = runes[e] / 10;
			if (i == 1) maxhitpoints += (runes[e] - i * 10) * runeattribs[i][0];
			if (i == 2) maxmanapoints += (runes[e] - i * 10) * runeattribs[i][0];
			if (i == 4) player_defense += (runes[e] - i * 10) * runeattribs[i][0];
			if (i == 5) player_absorbs += (runes[e] - i * 10) * runeattribs[i][0];
		}
	}
	
	// Start Animation Thread
	void startAnimation() {
		hero_g = createImage("/inseln.png");

		animationThread = new Thread(this);
		animationThread.start();			
	}
	
	// fetch InputStream for Image
	private static Image createImage(String filename){
		Image image = null;
		try {
			image = Image.createImage( filename );
		} catch (IOException e) {
		}
		return image;
	}
	
	// Stop Animation Thread
	void stopAnimation() { 
		animationThread = null;
	}
}
