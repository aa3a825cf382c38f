/*
 * Runs a tile-based role-playing game on a full-screen MIDP canvas. A background thread calls tick
 * every 125 ms; tick advances scrolling, message timers, title-menu or gameplay input and enemy
 * movement, and then the canvas is repainted through draw. The key handlers only latch a direction
 * (movex/movey) and an action key (pressed), which tick consumes and clears. Each location (world,
 * city, caves, dungeons) has its own tile array, chosen through location by readmap and writemap,
 * and the live object table kartenobject is swapped with per-location slots by copyobjects
 * whenever the player changes location. createWorld builds every map through a Mystic2Create
 * instance, and savegame/loadgame spread the whole state over nineteen record stores.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

class Mystic2Canvas extends FullCanvas implements Runnable {
	/**
	 * World map (50×50), explored-area grid and city map, all indexed [x][y]. A tile value from 2
	 * to 9 counts as walkable in checkAction's move test, and 1 is drawn as water. kartograph has
	 * one cell per 5×5 block of world tiles and is set to 1 once the player stands in that block.
	 */
	public byte[][] landkarte, kartograph, stadtkarte;
	/**
	 * Cave maps (20×20 each) and dungeon maps (30×30 each), indexed [number][x][y]. readmap and
	 * writemap reach them only through location values 2–4 and 5–6.
	 */
	public byte[][][] cavekarte, dungeonkarte;
	public int[][] checkkarte;
	/**
	 * Live objects of the active location: 50 rows of 11 fields. Field 0/1 is the tile x/y (99
	 * marks a removed object). Field 2 is the kind (below 30 enemy, 30 loot, 31 chest, 40–49
	 * people, 50 and up entrances and doors). Field 3 is level or subtype and field 4 a value or
	 * hit points modulo 100. Field 5 keeps the movement type in its low two bits and the hundreds
	 * of hit points times 4 above them. Fields 6–10 are step, wait and pixel-offset animation
	 * state.
	 */
	public byte[][] kartenobject;
	/**
	 * One saved object table per location 0–6, holding only fields 0–6 of each object. copyobjects
	 * fills and reads it, and savegame writes all seven slots.
	 */
	public byte[][][] kartenobjectsave;
	/**
	 * Terrain class of every visible tile plus a two-tile margin, rebuilt by draw each frame so
	 * that corner rounding can look at neighbours beyond the screen edge. With indices running to
	 * show_x+3, the 25 entries cover views up to 21 tiles wide or high.
	 */
	public byte[][] displayMatrix;
	/**
	 * Precipitation particles as [x, y, phase]. Phase 0 means respawn, 1–3 falling and 4 landed.
	 * draw uses only entries 1 up to niederschlag_add.
	 */
	public int[][] niederschlag;
	/**
	 * niederschlag_add is the number of active particles, 0–28; it grows by one per frame while
	 * is_niederschlag is 1 and shrinks otherwise. niederschlag_summe is lying snow, 0–5000, and
	 * selects snowy ground sprites in draw.
	 */
	public int niederschlag_add = 0, is_niederschlag = 0, niederschlag_summe = 0;
	/**
	 * Current temperature, its random range for the active world, and the percent chance that
	 * precipitation is switched on at each weather change. createWorld sets all of them per
	 * chapter, and savegame stores them.
	 */
	public int temperatur = 20, mintemperatur = -5, maxtemperatur = 5, niederschlag_chance = 60;
	/**
	 * Weather periods and their countdowns. They count drawn frames, not ticks: when a countdown
	 * drops below zero, draw rerolls the matching value and reloads the countdown from its period.
	 */
	public int temperatur_wechsel = 100, niederschlag_wechsel = 50, temperatur_wechsel_zaehler = 0, niederschlag_wechsel_zaehler = 0;
	public int water_add1, water_add2;
	public int objectzaehler = 0;
	/**
	 * location selects the active map: 0 world, 1 city, 2–4 caves, 5–6 dungeons. The same numbers
	 * index kartenobjectsave and extraobj. anzahl_caves is 2 or 3 and decides whether cave 3 is
	 * generated.
	 */
	public int location = 0, city_has_treasure, anzahl_dungeons, anzahl_caves, cave1_locked, cave1_has_key, cave2_locked, cave2_has_key, cave3_locked, cave3_has_key, cave_has_item, city_has_cave_key, city_has_dungeon_key, dungeon1_locked, dungeon1_has_key, dungeon2_locked, dungeon1_has_item, dungeon2_has_item;
	/**
	 * Tile size in pixels. Much of the drawing and scrolling code uses the literal 16 and 4-pixel
	 * steps instead, so the value has to stay 16.
	 */
	private int fw;
	/**
	 * enemy rows are indexed by enemy kind. The columns are [0] base hit points, [1]/[2] damage
	 * range, [3] armour, [4] hit chance, [5] defense, [6] experience and [7]/[8] gold range.
	 * weapons rows are weapon ids, with columns [0]/[1] damage range, [2] hit value, [3] attribute
	 * requirement, [4] class code and [5] base price.
	 */
	private int[][] enemy, weapons;
	private String[] weaponnames;
	/**
	 * Weapon materials indexed by material number, with columns [0] damage percent, [1] hit
	 * percent and [2] price percent. Iron (0) keeps every value at 100 percent.
	 */
	private int[][] weapons_add;
	private String[] weaponnames_add;
	/**
	 * Armour rows indexed by armour id, with columns [0] defense, [1] damage absorbed per hit, [2]
	 * endurance required and [3] base price. Row 0 is never filled and armour starts at 1.
	 */
	private int[][] armors;
	private String[] armornames, itemnames, rewardnames;
	private int[] rewards, rewardvalue;
	/**
	 * showmessage is scratch text that the combat and pickup code builds before copying it into an
	 * sMessage entry.
	 */
	public String ausgabestring, showmessage;
	/**
	 * Floating messages over the map: text, colour, remaining ticks (Dauer), tile position and
	 * vertical pixel lift (Anim). tick and draw only use the first ten entries, and each producer
	 * takes the first entry whose Dauer is 0.
	 */
	public String[] sMessage;
	public int[] sMessageColor;
	public byte[] sMessageDauer, sMessageX, sMessageY, sMessageAnim;
	public String newKey = "";
	/**
	 * showwasser is a frame counter from 0 to 10. Values below 5 select the first water sprite and
	 * higher ones the second, which animates the water.
	 */
	public int showkill = 0, showwasser = 0;
	public Font f;
	private String[] textoutput;
	/**
	 * Paging of the wrapped text in textoutput: lines_of_text is the first line on screen and
	 * lines_of_text_remain the number of lines from there to the end. While it is positive, draw
	 * overlays the text and keyPressed swallows most input.
	 */
	private int lines_of_text = 0, lines_of_text_remain = 0;
	/**
	 * Scroll margins in tiles. tick compares the hero's pixel position inside the view with these
	 * multiples of 16 to decide when the camera follows, and the constructor widens them on
	 * screens taller than 100 pixels.
	 */
	public int leftboarder = 3, rightboarder = 2, upboarder = 2, downboarder = 1;

	/**
	 * The owning MIDlet, used only to request exit from the title menu or the game menu.
	 */
	private final MysticIslands2MIDlet midlet;
	private final Display display;
	
	// my classes
	private Mystic2Create mapcr;
	/**
	 * Source of story text for prepareTextoutput. Like the sprite images it is set to null while
	 * createWorld runs and recreated afterwards, so nothing may call prepareTextoutput during map
	 * generation.
	 */
	private Mystic2Text text;
		
	// pictures
	private Image rounded;
	private Image background;
	private Image objects;
	private Image objects2;
	private Image monster;
	private Image titelbild, hero;
	
	// positions
	private int start = 0;
	/**
	 * Input latched by the key handlers until tick consumes it. movex/movey are -1, 0 or 1, and
	 * pressed holds the number key (1, 2, 3, 5 or 9, with FIRE also giving 5). must_wait counts
	 * ticks of attack cooldown during which checkAction ignores map input.
	 */
	private int movex = 0, movey = 0, pressed = 0, must_wait = 0;
	/**
	 * Set to 1 by every tick and cleared by the first accepted key event. This limits input to one
	 * key event per tick.
	 */
	private int new_key_allowed = 1;

	// define Thread
	private volatile Thread animationThread = null;
	// random objects and strings
	private final Random random;
	/**
	 * Store handle used only inside savegame and loadgame. It is set back to null after each
	 * record is written or read.
	 */
	private RecordStore recordStore = null;
	
	// define size
	private final int w, h, h2;
	// size of our field
	private int show_x, show_y;
	private String string;
	/**
	 * x/y is the hero's tile and xoffset/yoffset its pixel offset during a step. xmap/ymap is the
	 * top-left visible tile, and xoffsetmap/yoffsetmap the camera's sub-tile scroll in pixels.
	 */
	private int x, y, xoffset, yoffset, xoffsetmap, yoffsetmap, xmap, ymap;
	
	// status infos
	private int showstats = 0, showpage = 3, showrunepage = 0, showitempage = 0, showitemcursor = 0;
	/**
	 * Number of rows for lists and text pages: screen height in font lines minus two, leaving a
	 * title line and a footer line.
	 */
	private int maxlistitems = 1, maxtextitems = 1;
	/**
	 * Price and requirements of the entry shown on training screen 21. draw computes them while
	 * painting, and checkAction reads them on the next key press, so a purchase always uses the
	 * values last painted.
	 */
	private int goldcost = 0, spcost = 0, req_str = 0, req_int = 0, req_dex = 0, req_end = 0; 
	
	// player stats
	private int schwierigkeit = 1, hitpoints = 40, maxhitpoints = 40, maxhitpoints_nat = 40, manapoints = 10, maxmanapoints = 10, maxmanapoints_nat = 10;
	private int strength = 10, dexterity = 10, intelligence = 10, endurance = 10;
	/**
	 * manashield is the flat damage reduction and manashieldanim the ticks the shield still lasts.
	 * moveEnemys only applies the shield while manashieldanim is positive, and tick counts it down
	 * on the map screen.
	 */
	private int manashield = 0, manashieldanim = 0;
	/**
	 * Derived totals that updatePlayerStats rebuilds from the armour, its special bonus and the
	 * runes in the active weapon.
	 */
	private int player_defense = 0, player_absorbs = 0; 
	/**
	 * The two carried weapons: weapon id, material index and rune slot count for slot 0 and slot
	 * 1. A weapon id of 0 means bare fists.
	 */
	private int[] weapon, weaponmaterial, weaponslots;
	/**
	 * weapon_in_use is 0 or 1. spell_in_use is 0 for weapon attacks, 1 for the spell of skill 12
	 * and 2 for the spell of skill 13.
	 */
	private int weapon_in_use = 0, spell_in_use = 0;
	/**
	 * Trader stock as [trader][entry 0–9][field]. Weapon entries hold id, material, slots and
	 * price. Armour entries hold armour id, bonus amount, bonus kind and price. createWorld fills
	 * traders 0–2, and only those three are saved.
	 */
	private int[][][] weapontraderlist, armortraderlist; 
	/**
	 * armor is the worn armour id. armor_special is the kind of its bonus, using rune kind numbers
	 * (0 for none), and armor_special_ammount the bonus value.
	 */
	private int armor = 1, armor_special = 0, armor_special_ammount = 0;
	private int skillpoints = 0;
	/**
	 * skills uses indices 1–16, matching skillnames. items has five carried slots, filled from the
	 * front, where 0 is empty; ids below 7 are keys.
	 */
	private int[] skills, items;
	/**
	 * skillattribs columns are [0] base requirement, [1] extra requirement per level, [2] required
	 * attribute (1 strength, 2 dexterity, 3 intelligence) and [3] gold per level. runeattribs
	 * columns are [0] effect per rune point and [1] price per point.
	 */
	private int[][] skillattribs, runeattribs;
	private String[] skillnames, runenames;
	/**
	 * Rune values are kind×10 plus strength. Indices 0–4 are the slots of weapon 0, 5–9 those of
	 * weapon 1, and 10–19 the carried runestones.
	 */
	private byte[] runes;
	/**
	 * Number of summoned creatures alive per location. moveEnemys stops summoning at 8.
	 */
	private int[] extraobj;
	/**
	 * Open quest tasks of the current chapter, set from createWorld's return value. The king's
	 * dialog only advances when this reaches 0.
	 */
	private byte to_dos = 1;
	/**
	 * chapter runs from 0 (introduction) through 1–8 (worlds) to 9 (epilogue). startlevel only
	 * scales the gold reward of showstats 34.
	 */
	private int chapter = 1, startlevel = 1;

	private int level = 1;
	private int experience = 0;
	private int gold = 100;
	private int potions1 = 3, potions2 = 0, potions3 = 0, potions4 = 1;
	
	// direction
	private int oldx = 0, oldy = 0;
	
	// fighting
	private int engage = 0, engagenr = 0;
	/**
	 * damagetaken collects every enemy hit of one moveEnemys pass, so the hits are subtracted and
	 * shown as one number.
	 */
	private int damagemade = 0, damagetaken = 0;

	// map info
	private int xmapsize = 50, ymapsize = 50; 
	
	// font info
	private int strWidth = 0, strHeight = 0;
	
	// moving objects
	private int gox = 0, goy = 0;
	
	// animations
	private int anim = 0, monsteranim = 0;
	/**
	 * State of the lock-picking screen (showstats 20). truhenanim cycles 0–9 once per tick, and
	 * truhenstelle counts the pins already set, out of five.
	 */
	private int truhenanim = 0, truhenstelle = 0;
	/**
	 * spellanim counts down the frames of the current spell effect. spellanimkind picks the effect
	 * (1–2 on the target, 3–6 around the hero), and spellengagenr is the target object.
	 */
	private int spellanim = 0, spellanimkind = 0, spellengagenr = 0;
	
	/**
	 * Sizes the view from the screen and font, allocates all tables, fills the fixed data lists
	 * and starts the game thread. The string argument is only measured for strWidth.
	 */
	Mystic2Canvas(MysticIslands2MIDlet midlet, Display display, String string) {
		this.midlet = midlet;
		this.display = display;
		this.string = "";
		
		//random generator
		random = new Random();

		// set variables
		h = getHeight();
		w = getWidth();
		
		// Tile size. show_x/show_y below are whole tiles, so on a 176×208 screen they come out as
		// 11×13.
		fw = 16;
		// Screens lower than 100 pixels get the small font so that list pages keep enough rows.
		if (h < 100) {
			f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);								
		} else {
			f = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
		}
		strHeight = f.getHeight();
		strWidth = f.stringWidth(string);
		// Example: a 13-pixel font on a 208-pixel screen gives 208/13-2 = 14 list rows.
		maxlistitems = h / strHeight - 2;
		maxtextitems = maxlistitems;
		
		show_x = w/fw;
		show_y = h/fw;
		// Height of the visible tile area plus one extra row. Trader screens draw their "5:leave"
		// footer relative to it; on a 208-pixel screen with 13 tile rows it is 14×16+1 = 225.
		h2 = (show_y+1)*fw+1;
		
		// initialize speicher
		stadtkarte = new byte[30][30];
		landkarte = new byte[50][50];
		cavekarte = new byte[3][20][20];
		dungeonkarte = new byte[2][30][30];
		displayMatrix = new byte[25][25];
		checkkarte = new int[10][10];
		kartenobject = new byte[50][11];
		// Seven location slots × 50 objects × 7 saved fields.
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
		// Fifteen message entries are allocated, but every loop in this class uses the first ten.
		sMessage = new String[15];
		sMessageColor = new int[15];
		sMessageAnim = new byte[15];
		sMessageX = new byte[15];
		sMessageY = new byte[15];
		sMessageDauer = new byte[15];
		niederschlag = new int[40][3];
		textoutput = new String[40];
		items = new int[7];
		itemnames = new String[15];
		
		// Wider scroll margins on taller screens make the camera start following the hero earlier.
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

	/**
	 * Resets the hero to a fresh level-1 character with fists, no runes, no skills and starting
	 * gold and potions. Only skill indices 1–16 are cleared, which are all the skills in use.
	 */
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

	/**
	 * Drops the text source and sprite images so their memory can be reclaimed during map
	 * generation. loadGraphics and a new Mystic2Text restore them.
	 */
	private void setGraphicsNull() {
		text = null;
		hero = null;
		monster = null;
		objects2 = null;
		rounded = null;
		background = null;
		objects = null;
	}
	
	/**
	 * Loads every sprite sheet used on the map screen. A missing file yields a null image from
	 * createImage.
	 */
	private void loadGraphics() {
		hero = createImage("/hero_0.png");
		monster = createImage("/monster_x.png");
		objects2 = createImage("/objects_2.png");
		rounded = createImage("/rounded_0.png");
		background = createImage("/backgrounds_0.png");
		objects = createImage("/objects_0.png");
	}

	/**
	 * Builds one chapter's world: chooses the key-and-lock chain, sets climate and enemy ranges
	 * for world levelworld, generates all seven maps with their objects, fills three weapon and
	 * three armour traders and queues the chapter text. Returns the number of quest tasks, which
	 * callers store in to_dos. Graphics are released first and recreated at the end.
	 */
	private byte createWorld(int levelworld) {
		byte aufgaben = 0;
		int player_has_key = 0, keycounter = 0, mingegner = 0, maxgegner = 0, maxlevel = 0, minlevel = 0, add_endgegner = 0, place_item_in_cave1 = 0, place_item_in_cave2 = 0, place_item_in_cave3 = 0; 
		
		setGraphicsNull();
		mapcr = new Mystic2Create(schwierigkeit);
		int[] special_item_in_dungeon = new int[4];
		for (int i = 0; i < 4; i++){
			special_item_in_dungeon[i] = 0;
		}
		// Weather periods are counted in frames: precipitation changes every 50–159 frames and
		// temperature every 300–699.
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
		// A locked cave consumes the key known so far, so the following decision forces this cave
		// to offer a new one.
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
		// A key still unused after the last cave makes the city hold a treasure that this key
		// opens.
		if (player_has_key > 0){
			mapcr.city_has_treasure = 1;
			player_has_key = 0;
		}
		
		// cavekeys
		mapcr.anzahl_caves = anzahl_caves;
		// Keys get consecutive numbers in the order they can be found, and each lock takes the
		// number of the latest key before it. Example: city key present gives key 1; cave 1 locked
		// gets lock 1; a key in cave 1 becomes key 2, which locks cave 2. Only a city value of
		// exactly 1 counts as a key in this pass.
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
		// Worlds 6 and 8 always put a key in dungeon 1, so dungeon 2 is always locked there.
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
		
		// Picks the starting temperature in [min, max). Example world 1: zufall(15)-5 gives -5 to
		// 9.
		temperatur = zufall(maxtemperatur-mintemperatur) + mintemperatur; 
		
		// Each map is generated with location already set, copied into its arrays, and its objects
		// parked in the location's slot with copyobjects(loc, 7), which also clears the live table
		// for the next map.
		location = 0;
		// The world map gets mingegner to maxgegner-1 enemies at levels minlevel to minlevel+4.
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
		// The place_item_in_cave values are still 0 here, so these calls always pass 0 as the item
		// argument.
		mapcr.createcave(maxgegner-2, mapcr.cave1_has_key, place_item_in_cave1);
		copyCreatemaps(2);			
		copyCreateobjects();
		copyobjects(2, 7);
		
		location = 3; // cave2
		mapcr.createcave(maxgegner-1, mapcr.cave2_has_key, place_item_in_cave2);
		copyCreatemaps(3);			
		copyCreateobjects();
		copyobjects(3, 7);
		
		// With only two caves, cave 3 is not generated and its array keeps whatever it held
		// before.
		if (anzahl_caves == 3){
			location = 4; // cave3
	    	mapcr.createcave(maxgegner-zufall(3) , mapcr.cave3_has_key, place_item_in_cave3);
	    	copyCreatemaps(4);
	    	copyCreateobjects();
	    	copyobjects(4, 7);
		}		
		
		// levelworld/7 is 1 only for worlds 7 and 8, which adds one enemy to the ranges. The first
		// dungeon passes the dungeon-1 key; the second passes none.
		for (int i = 0; i < 2; i++) {
			location = 5 + i; // dungeons		
	    	if (i == 0) mapcr.createdungeon(maxgegner-2, maxgegner-1 + levelworld / 7, minlevel + 3, maxlevel - 3, special_item_in_dungeon[0], special_item_in_dungeon[1], mapcr.dungeon1_has_key);
	    	if (i == 1) mapcr.createdungeon(maxgegner-2 + levelworld / 7, maxgegner, minlevel + 5, maxlevel, special_item_in_dungeon[2], special_item_in_dungeon[3], 0);
	    	copyCreatemaps(5 + i);
	    	copyCreateobjects();
	    	// Parking dungeon 2 with copyobjects(6, 0) also loads the world slot into the live
	    	// table, which matches the location = 0 set below.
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
    	
    	// Trader 0 sells low-tier weapons that get stronger with the world, trader 1 a wide range
    	// of materials, and trader 2 a higher tier from levelworld/2 up. The armour traders scale
    	// type and bonus with levelworld in the same way.
    	createWeapontraderlist(0, 10, 1, 3 + levelworld, 0, 3);
    	createWeapontraderlist(1, 10, 1, 2 + levelworld / 2, 0, 6);
    	createWeapontraderlist(2, 10, 1 + levelworld / 2, 4 + levelworld / 2, 0, 2+levelworld / 2);
    	createArmortraderlist(0, 10, 0 + levelworld, 6 + levelworld, 0, 3 + levelworld * 2);
    	createArmortraderlist(1, 10, 1, 4 + levelworld * 2, 0, 5 + levelworld);
    	createArmortraderlist(2, 10, levelworld*2, 5 + levelworld*2, levelworld*2, 2 + levelworld * 3);
    	
    	// The generator is released before the images are reloaded, so both are never held at the
    	// same time.
    	mapcr = null;
		
		text = new Mystic2Text();
		loadGraphics();
		
		// Only the first five item slots, the carried ones, are cleared; the other two array
		// entries are never used.
		for (int i = 0; i < 5; i++) {
			items[i] = 0;
		}	
		// Worlds after the first show their chapter text (10×levelworld). World 1 shows text 1,
		// and chapter 0 makes keyPressed follow it with text 10 and switch to chapter 1.
		if (levelworld > 1){
			prepareTextoutput(10 * levelworld);
		} else {
			prepareTextoutput(1);
			chapter = 0;
		}
		// Switches to the story screen. keyPressed moves on to the map once the text has been
		// paged through.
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
		// Bonus kinds use rune numbering: 1 hit points, 2 mana, 4 defense, 5 absorption.
		if (armor_special == 1) maxhitpoints += armor_special_ammount;
		if (armor_special == 2) maxmanapoints += armor_special_ammount;
		if (armor_special == 4) player_defense += armor_special_ammount;
		if (armor_special == 5) player_absorbs += armor_special_ammount;
		// Only the five slots of the active weapon count. Example: rune 43 means kind 4 with
		// strength 3, which adds 3×runeattribs[4][0] = 3×20 = 60 defense.
		int start_c = weapon_in_use * 5, end_c = weapon_in_use * 5 + 5;
		for (int e = start_c; e < end_c; e++) {
			int i = runes[e] / 10;
			if (i == 1) maxhitpoints += (runes[e] - i * 10) * runeattribs[i][0];
			if (i == 2) maxmanapoints += (runes[e] - i * 10) * runeattribs[i][0];
			if (i == 4) player_defense += (runes[e] - i * 10) * runeattribs[i][0];
			if (i == 5) player_absorbs += (runes[e] - i * 10) * runeattribs[i][0];
		}
		if (hitpoints > maxhitpoints) hitpoints = maxhitpoints;
		if (manapoints > maxmanapoints) manapoints = maxmanapoints;
	}
	
	// Start Animation Thread
	void startAnimation() {
		titelbild = createImage("/inseln.png");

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

	/**
	 * Game loop at a fixed 125 ms per frame (8 ticks per second): update, then paint synchronously
	 * with serviceRepaints, then wait out the rest of the frame. A frame that runs over 125 ms
	 * starts the next frame immediately.
	 */
	public void run() {
		int millis_per_tick = 125;
		Thread currentThread = Thread.currentThread();
		try {
			while (currentThread == animationThread) {
				long startTime = System.currentTimeMillis();
				tick();
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				long elapsedTime = System.currentTimeMillis() - startTime;
				if (elapsedTime < millis_per_tick) {
					// wait needs this canvas's monitor, which tick also locks, so the sleep and an
					// update never overlap.
					synchronized (this) {
						wait(millis_per_tick - elapsedTime);
					}
				}
			}
		} catch (InterruptedException e) {

		}
	}

	/**
	 * Clears to black before draw, because draw only paints the parts the current screen uses.
	 */
	public void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		draw(g);
	}

	/**
	 * Centres the camera on the hero, then clamps it so the view never leaves the map. Example: x
	 * = 15 in the 30-wide city with show_x = 11 gives xmap = 10, within the limit 30-11 = 19.
	 * Sub-tile scroll is reset, so callers use it right after a teleport such as entering or
	 * leaving a location.
	 */
	public void updateMapPostion() {
		xmap = x - show_x / 2;
		ymap = y - show_y / 2;

		if (xmap > xmapsize - show_x) {
			xmap = xmapsize - show_x;
		}
		if (ymap > ymapsize - show_y) {
			ymap = ymapsize - show_y;
		}
		if (xmap < 0) {
			xmap = 0;
		}
		if (ymap < 0) {
			ymap = 0;
		}
		xoffsetmap = 0;
		yoffsetmap = 0;
	}

	/**
	 * One game step; run calls it every frame, and keyPressed also calls it for immediate
	 * feedback. It advances the hero's step and the camera, counts down message timers, then
	 * dispatches by phase: start 0 goes to the title menu, any positive start to gameplay input,
	 * and enemies only move while the map screen (showstats 0) is open.
	 */
	private synchronized void tick() {

		// The direction is copied first because the step can finish below and clear gox/goy while
		// the camera still has to follow in that direction.
		int a_gox = gox;
		int a_goy = goy;

		monsteranim++;
		if (monsteranim == 4) {
			monsteranim = 0;
		}

		// A step starts with the offset at ∓16 and the speed at ±4, so the hero slides one tile in
		// four ticks; when the offset reaches 0 the step ends.
		if (gox != 0 || goy != 0) {
			xoffset += gox;
			yoffset += goy;
			anim++;
			if (anim == 2) {
				anim = 0;
			}

			if (xoffset == 0 && yoffset == 0) {
				gox = 0;
				goy = 0;
			}

			// When the hero passes the margin, the camera moves 4 pixels, and 4 more if still
			// outside, so it can catch up at up to 8 pixels per tick. Scrolling stops at the map
			// edge. Whenever the sub-tile offset crosses 0, a whole tile moves into xmap and the
			// offset is wrapped by 16, so xoffsetmap stays within one tile.
			if (a_gox > 0 && x * fw + xoffset - (xmap * fw + xoffsetmap) > rightboarder * fw) {
				if ((xmap < xmapsize - show_x)
						|| (xmap == xmapsize - show_x && xoffsetmap < 0)) {

					xoffsetmap += 4;
					if (x * fw + xoffset - (xmap * fw + xoffsetmap) > rightboarder * fw) {
						if ((xmap < xmapsize - show_x)
								|| (xmap == xmapsize - show_x && xoffsetmap < 0)) {

							xoffsetmap += 4;
						}
					}
					if (xoffsetmap > 0) {
						xmap++;
						xoffsetmap -= 16;
					}
				}
			}
			// Leftward follow, mirroring the rightward case with the left margin.
			if (a_gox < 0
					&& x * fw + xoffset - (xmap * fw + xoffsetmap) < leftboarder * fw) {
				if ((xmap > 0) || (xmap == 0 && xoffsetmap > 0)) {
					xoffsetmap -= 4;
					if (x * fw + xoffset - (xmap * fw + xoffsetmap) < leftboarder * fw) {
						if ((xmap > 0) || (xmap == 0 && xoffsetmap > 0)) {
							xoffsetmap -= 4;
						}
					}
					if (xoffsetmap < 0) {
						xmap--;
						xoffsetmap += 16;
					}
				}
			}

			// Downward follow, the same scheme on the y axis.
			if (a_goy > 0 && y * fw + yoffset - (ymap * fw + yoffsetmap) > downboarder * fw) {
				if ((ymap < ymapsize - show_y)
						|| (ymap == ymapsize - show_y && yoffsetmap < 0)) {
					yoffsetmap += 4;
					if (y * fw + yoffset - (ymap * fw + yoffsetmap) > downboarder * fw) {
						if ((ymap < ymapsize - show_y)
								|| (ymap == ymapsize - show_y && yoffsetmap < 0)) {
							yoffsetmap += 4;
						}
					}

					if (yoffsetmap > 0) {
						ymap++;
						yoffsetmap -= 16;
					}

				}
			}

			// Upward follow, the same scheme on the y axis.
			if (a_goy < 0 && y * fw + yoffset - (ymap * fw + yoffsetmap) < upboarder * fw) {
				if ((ymap > 0) || (ymap == 0 && yoffsetmap > 0)) {

					yoffsetmap -= 4;
					if (y * fw + yoffset - (ymap * fw + yoffsetmap) < upboarder * fw) {
						if ((ymap > 0) || (ymap == 0 && yoffsetmap > 0)) {
							yoffsetmap -= 4;
						}
					}
					if (yoffsetmap < 0) {
						ymap--;

						yoffsetmap += 16;
					}

				}
			}

		}

		// Message entries count down to 0, and each tick a visible message is lifted 3 pixels.
		for (int e = 0; e < 10; e++) {
			sMessageDauer[e]--;
			if (sMessageDauer[e] <= 0) {
				sMessageDauer[e] = 0;
			} else {
				sMessageAnim[e] -= 3;
			}
		}

		if (start == 0) {
			checkStartup();
		}
		if (start > 0) {
			checkAction();
		}
		if (showstats == 0 && start > 0) {

			if (manashieldanim > 0) {
				manashieldanim--;
			}
			moveEnemys();
		}

		// Lets keyPressed accept the next key, so at most one key event is taken per tick.
		new_key_allowed = 1;
	}

	/**
	 * Title menu, run while start is 0. On page 0 showstats doubles as the cursor (start, load,
	 * exit), and on page 1 as the difficulty cursor (0 easy, 1 normal, 2 hard). Movement wraps the
	 * cursor over three entries, and 5 confirms the entry shown.
	 */
	public void checkStartup() {

		if (movex == 1 || movey == 1) {
			showstats++;
			if (showstats == 3) {
				showstats = 0;
			}
		}
		if (movex == -1 || movey == -1) {
			showstats--;
			if (showstats < 0) {
				showstats = 2;
			}
		}
		if (pressed == 5) {

			// The difficulty page is handled first, so confirming on page 0 (which switches to
			// page 1) cannot start the game in the same tick.
			if (showpage == 1) {
				// new game
				initPlayer();
				schwierigkeit = showstats;
				chapter = 1;
				showpage = 2;
				// The "Please wait" page is painted synchronously before the slow world generation
				// starts.
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				to_dos = createWorld(chapter);
				updatePlayerStats();
				start = 10;
				pressed = 0;
				titelbild = null;

			}

			if (showpage == 0 && showstats == 0) {
				showstats = 1;
				showpage = 1;
			}
			// Continue: the load screen shows "Please wait" through showstats 150. If no save can
			// be read, a new game at normal difficulty is started instead.
			if (showpage == 0 && showstats == 1) {
				// Continue
				showpage = 2;
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				titelbild = null;

				text = new Mystic2Text();
				loadGraphics();
				start = 1;
				showstats = 150;
				if (!loadgame()) {
					// new game
					initPlayer();
					schwierigkeit = 1;
					chapter = 1;
					showpage = 2;
					repaint(0, 0, getWidth(), getHeight());
					serviceRepaints();
					to_dos = createWorld(chapter);
					updatePlayerStats();
					start = 10;
					pressed = 0;
				}
			}

			if (showpage == 0 && showstats == 2) {
				// exit game
				stopAnimation();
				midlet.exitRequested();
			}

			pressed = 0;
		}

		movex = 0;
		movey = 0;
	}

    /**
     * Gameplay step, run every tick while start is positive. In order it handles level-up,
     * regeneration, map movement with bumping into objects (attacks, pickups, talks, doors and
     * entrances), the stats menu, and every shop or dialog screen selected by showstats. It ends
     * by counting down the attack cooldown and clearing pressed.
     */
    public void checkAction() {
        int levelmod = 0;
        // The next level needs (level+1)×level×25 experience in total: 50 for level 2, 150 for
        // level 3, 300 for level 4.
        if (experience >= ((level + 1) * level * 50) / 2) {
            level++;
            skillpoints += 10;
            // Growth depends on current attributes. With all four at 10 a level adds 6+2+1+0+0 = 9
            // hit points and 2+1 = 3 mana, and the hero is fully restored.
            maxhitpoints_nat += 6 + endurance / 4 + strength / 8 + dexterity / 12 + intelligence / 15;
            maxmanapoints_nat += 2 + intelligence / 8;
            updatePlayerStats();
            hitpoints = maxhitpoints;
            manapoints = maxmanapoints;
            engage = 0;
            engagenr = 0;
            movex = 0;
            movey = 0;
            showstats = 100;
        }

        if (movex != 0 || movey != 0 || pressed != 0) {
            showkill = 0;
        }

        // Key 5 on the idle map screen opens the stats menu, but not while a step or an attack
        // cooldown is running.
        if (pressed == 5 && showstats == 0 && must_wait == 0 && gox == 0 && goy == 0) {
            showstats = 1;
            showpage = 0;
            pressed = 0;
        }

        int i, i2, hp_proz;
        if (showstats == 0) {	// regenerate
            // Hit points regenerate only below 50+4×skill percent, with a skill/25 chance each
            // tick. Example: regeneration 3 heals 1–4 points with a 3/25 chance while below 62
            // percent.
            hp_proz = (hitpoints * 100) / maxhitpoints;
            if (hp_proz < 50 + (skills[8] * 4)) {
                i2 = zufall(25);
                if (i2 < skills[8]) {
                    hitpoints += zufall(skills[8] + 1) + 1;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
            }
            // Mana uses restore mana (skill 10) with the same threshold and chance, but restores
            // only half as much.
            hp_proz = (manapoints * 100) / maxmanapoints;
            if (hp_proz < 50 + (skills[10] * 4)) {
                i2 = zufall(25);
                if (i2 < skills[10]) {
                    manapoints += (zufall(skills[10] + 1) / 2) + 1;
                    if (manapoints > maxmanapoints) {
                        manapoints = maxmanapoints;
                    }
                }
            }
        }

        int e, trefferchance, add_trefferchance, trefferwurf, defense, schaden, add_schaden;

        if (showstats == 0 && gox == 0 && goy == 0 && must_wait == 0) {

            // On the map, key 1 opens the weapon/spell choice (22) and key 3 the spell list (23).
            if (pressed == 1) {
                showstats = 22;
                pressed = 0;
            }
            if (pressed == 3) {
                showstats = 23;
                pressed = 0;
            }

            // walking past the map edge of a city or dungeon returns to the world map
            if (((y + movey) >= ymapsize || (x + movex) < 0 || (x + movex) >= xmapsize) && location > 0) {
                copyobjects(location, 0);
                location = 0;
                x = oldx;
                y = oldy;
                xmapsize = 50;
                ymapsize = 50;
                updateMapPostion();
                movex = 0;
                movey = 0;
            }

            // On the world map the edges simply block movement.
            if ((y + movey) >= ymapsize) {
                movey = 0;
            }
            if ((y + movey) < 0) {
                movey = 0;
            }
            if ((x + movex) >= xmapsize) {
                movex = 0;
            }
            if ((x + movex) < 0) {
                movex = 0;
            }

            if (location == 0) {
                // Marks the hero's 5×5 block as explored for the overview map.
                kartograph[x / 5][y / 5] = 1;
            }
            // check for wall or monster
            if (((readmap(x + movex, y + movey) > 1) && (readmap(x + movex, y + movey) < 10)) && (movex != 0 || movey != 0)) {
                engage = 0;
                for (e = 0; e <= 49; e++) {
                    if (kartenobject[e][0] == (x + movex) && kartenobject[e][1] == (y + movey)) {
                        engage = kartenobject[e][2];
                        engagenr = e;
                        levelmod = kartenobject[e][3] - 1;
                    }
                }
                // player attacks
                x += movex;
                y += movey;
                gox = movex * 4;
                goy = movey * 4;
                xoffset = -movex * 16;
                yoffset = -movey * 16;
                anim = 0;
                // Enemies have kinds 1–29, and bumping into one is an attack. The message goes to
                // the first idle entry of the ten and is placed over the enemy.
                if (engage > 0 && engage < 30) {
                    showmessage = "---";
                    for (e = 0; e < 10; e++) {
                        if (sMessageDauer[e] == 0) {
                            break;
                        }
                    }
                    sMessageX[e] = kartenobject[engagenr][0];
                    sMessageY[e] = kartenobject[engagenr][1];
                    sMessageAnim[e] = 0;
                    // check for spells 
                    if (spell_in_use != 0 && ((spell_in_use != 1 || manapoints >= 2 + skills[12]) && (spell_in_use != 2 || manapoints >= 1 + skills[13] * 2))) {
                        // attack with spell
                        must_wait += 4;
                    } else {
                        // attack with weapon
                        // attackspeed melee
                        if (weapons[weapon[weapon_in_use]][4] < 20) {
                            must_wait += 5;
                        }
                        if (weapons[weapon[weapon_in_use]][4] >= 20 && weapons[weapon[weapon_in_use]][4] < 30) {
                            must_wait += 7;
                        }
                        // attackspeed ranged
                        if (weapons[weapon[weapon_in_use]][4] >= 30 && weapons[weapon[weapon_in_use]][4] < 40) {
                            must_wait += 3;
                        }
                        // conjuring has other values
                        if (weapons[weapon[weapon_in_use]][4] >= 40) {
                            must_wait += 6 + (-skills[4] / 4);
                        }
                    }
                    // The hero stays on his tile during an attack.
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    // chance to hit
                    trefferchance = (weapons[weapon[weapon_in_use]][2] * weapons_add[weaponmaterial[weapon_in_use]][1]) / 100;
                    add_trefferchance = 0;
                    trefferchance = (trefferchance * (100 + (skills[weapons[weapon[weapon_in_use]][4] / 10] * 15))) / 100;
                    for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                        if ((runes[i] > 60 && runes[i] < 70) && (engage == 5 || engage == 8)) {
                            trefferchance = (trefferchance * (100 + (runeattribs[6][0] * (runes[i] % 10)))) / 100;
                        }
                        if ((runes[i] > 80 && runes[i] < 90) && engage == 11) {
                            trefferchance = (trefferchance * (100 + (runeattribs[8][0] * (runes[i] % 10)))) / 100;
                        }
                    }
                    if (armor_special == 3) {
                        trefferchance += armor_special_ammount;
                    }
                    for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                        if (runes[i] > 30 && runes[i] < 40) {
                            trefferchance += (runeattribs[3][0] * (runes[i] % 10));
                        }
                    }
                    trefferchance += add_trefferchance;
                    trefferwurf = zufall(trefferchance);
                    // Defense roll from the enemy defense; enemies below kind 20 add
                    // kind×levelmod×2. The result is scaled by difficulty: 75, 100 or 125 percent
                    // for easy, normal and hard.
                    defense = zufall(enemy[engage][5]);
                    if (engage < 20) {
                        defense = zufall(enemy[engage][5] + (engage * levelmod * 2));
                    }
                    damagemade = 0;
                    defense *= (75 + (schwierigkeit * 25));
                    defense /= 100;
                    // A payable spell always hits; a weapon hits when its roll beats the defense
                    // roll.
                    if (trefferwurf > defense || (spell_in_use == 1 && manapoints >= 2 + skills[12]) || (spell_in_use == 2 && manapoints >= 1 + skills[13] * 2)) {
                        // Base damage is uniform from the weapon minimum up to one below its
                        // maximum, then scaled by material percent, flat bonuses (armour bonus
                        // kind 7, damage runes kind 7), +10 percent per weapon-skill level and +10
                        // percent per mighty-smite level.
                        schaden = zufall(weapons[weapon[weapon_in_use]][1] - weapons[weapon[weapon_in_use]][0]) + weapons[weapon[weapon_in_use]][0];
                        schaden *= weapons_add[weaponmaterial[weapon_in_use]][0];
                        schaden /= 100;
                        add_schaden = 0;
                        if (armor_special == 7) {
                            schaden += armor_special_ammount;
                        }
                        for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                            if (runes[i] > 70 && runes[i] < 80) {
                                schaden += (runeattribs[7][0] * (runes[i] % 10));
                            }
                        }
                        schaden = (schaden * (100 + (skills[weapons[weapon[weapon_in_use]][4] / 10] * 10))) / 100;
                        schaden = (schaden * (100 + (skills[5] * 10))) / 100; // use weapon
                        // Critical hit with chance skills[6]/15, giving (200+10×skill) percent
                        // damage. Stunning (skill 7) has the same kind of chance and sets the
                        // enemy's wait timer in field 8, which moveEnemys counts down before the
                        // enemy acts again.
                        i = zufall(15);
                        if (i < skills[6]) {
                            schaden = (schaden * (200 + (skills[6] * 10))) / 100; // berserk
                        }
                        i = zufall(15);
                        if (i < skills[7]) {
                            kartenobject[engagenr][8] = (byte) ((skills[7] / 2) + 8); // kenno
                        }
                        for (i = (weapon_in_use * 5); i < (weapon_in_use * 5) + 5; i++) {
                            if ((runes[i] > 60 && runes[i] < 70) && (engage >= 5 && engage <= 7)) {
                                schaden = (schaden * (100 + (runeattribs[6][0] * (runes[i] % 10)))) / 100;
                            }
                            if ((runes[i] > 80 && runes[i] < 90) && engage == 11) {
                                schaden = (schaden * (100 + (runeattribs[8][0] * (runes[i] % 10)))) / 100;
                            }
                        }
                        // cast spells or damage
                        if (spell_in_use == 1 && manapoints >= 2 + skills[12]) {
                            manapoints -= 2 + skills[12];
                            schaden = (skills[12] * 4) + 5 + (zufall(skills[12] * 4)) + ((skills[12] * skills[12]) / 3); // magic missle
                            spellanim = 6;
                            spellanimkind = 1;
                            spellengagenr = engagenr;
                        }
                        // The skill-13 spell also tries to stun, with a chance that grows with the
                        // skill (zufall(20)-5 < skill).
                        if (spell_in_use == 2 && manapoints >= 1 + skills[13] * 2) {
                            manapoints -= 1 + skills[13] * 2;
                            schaden = (skills[13] * 6) + 3 + (zufall(skills[13] * 5)) + ((skills[13] * skills[13]) / 3); // heilige kenno
                            i = zufall(20) - 5;
                            if (i < skills[13]) {
                                kartenobject[engagenr][8] = (byte) ((skills[13] / 2) + 8);
                            }
                            spellanim = 6;
                            spellanimkind = 2;
                            spellengagenr = engagenr;
                        }
                        // calculate armor of monsters
                        schaden -= enemy[engage][3] * (75 + (schwierigkeit * 25)) / 100;
                        if (engage < 20) {
                            schaden -= levelmod * (engage + 3) / 4;
                        }
                        if (schaden < 0) {
                            schaden = 0;
                        }
                        damagemade = schaden;
                        showmessage = "+" + schaden;
                        sMessageColor[e] = 0x00ff;
                        // damage monster
                        i = kartenobject[engagenr][4] + ((kartenobject[engagenr][5] / 4) * 100);
                        i -= schaden;
                        if (i < 0) {
                            i = 0;
                        }
                        kartenobject[engagenr][4] = (byte) (i % 100);
                        kartenobject[engagenr][5] = (byte) ((kartenobject[engagenr][5] & 3) + ((i / 100) * 4));

                        // enemy killed
                        if (kartenobject[engagenr][4] < 1 && (kartenobject[engagenr][5] / 4) == 0) {
                            enemydead(engage, engagenr, e);
                        }
                    } else {
                        // player missed
                        showmessage = "missed";
                        sMessageColor[e] = 0x7f7f7f;
                    }
                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                } else {
                    // gold
                    if (engage == 30) {
                        for (e = 0; e < 10; e++) {
                            if (sMessageDauer[e] == 0) {
                                break;
                            }
                        }
                        showmessage = "";
                        sMessageColor[e] = 0xffff;
                        sMessageX[e] = kartenobject[engagenr][0];
                        sMessageY[e] = kartenobject[engagenr][1];
                        sMessageAnim[e] = 0;

                        // The gold amount uses the same two-byte split as hit points, with field 5
                        // masked to its hundreds bits. The total is capped at 179999.
                        if (kartenobject[engagenr][3] == 0) {
                            gold += kartenobject[engagenr][4];
                            gold += ((kartenobject[engagenr][5] & 124) / 4) * 100;
                            if (gold > 179999) {
                                gold = 179999;
                            }
                            showmessage = (kartenobject[engagenr][4] + (((kartenobject[engagenr][5] & 124) / 4) * 100)) + " GP";
                            kartenobject[engagenr][0] = 99;
                            kartenobject[engagenr][2] = 0;
                            kartenobject[engagenr][5] = 0;
                        }

                        // potions
                        if (kartenobject[engagenr][3] == 1) {
                            if (kartenobject[engagenr][4] == 1) {
                                if (potions1 < 49) {
                                    potions1++;
                                    showmessage = "30HP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(30HP-Potion)";
                                }
                            }
                            if (kartenobject[engagenr][4] == 2) {
                                if (potions2 < 29) {
                                    potions2++;
                                    showmessage = "100HP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(100HP-Potion)";
                                }
                            }
                            if (kartenobject[engagenr][4] == 3) {
                                if (potions3 < 19) {
                                    potions3++;
                                    showmessage = "250HP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(250HP-Potion)";
                                }
                            }
                            if (kartenobject[engagenr][4] == 4) {
                                if (potions4 < 49) {
                                    potions4++;
                                    showmessage = "30MP-Potion";
                                    kartenobject[engagenr][0] = 99;
                                    kartenobject[engagenr][2] = 0;
                                } else {
                                    showmessage = "(30MP-Potion)";
                                }
                            }
                        }
                        // item or key - collecting items
                        if (kartenobject[engagenr][3] == 2) {
                            if (numberofitems() < 5) {
                                additem(kartenobject[engagenr][4]);
                                if (kartenobject[engagenr][4] < 7) {
                                    showmessage = "key";
                                }
                                if (kartenobject[engagenr][4] > 6) {
                                    showmessage = "item";
                                }
                                kartenobject[engagenr][0] = 99;
                                kartenobject[engagenr][2] = 0;
                            } else {
                                if (kartenobject[engagenr][4] < 7) {
                                    showmessage = "(key)";
                                }
                                if (kartenobject[engagenr][4] > 6) {
                                    showmessage = "(item)";
                                }
                            }
                        }

                        // runestone - collecting runes
                        if (kartenobject[engagenr][3] == 3) {
                            // The runestone goes into the first empty inventory slot 10–19;
                            // setting i to 20 ends the search. Index 10 can never be found here,
                            // because i2 = 0 means "none free", so a stone only lands in slots
                            // 11–19.
                            i2 = 0;
                            for (i = 10; i < 20; i++) {
                                if (runes[i] == 0) {
                                    i2 = i;
                                    i = 20;
                                }
                            }
                            if (i2 != 0) {
                                runes[i2] = kartenobject[engagenr][4];
                                kartenobject[engagenr][0] = 99;
                                kartenobject[engagenr][2] = 0;
                                showmessage = "runestone";
                            } else {
                                showmessage = "(runestone)";
                            }
                        }
                        sMessage[e] = showmessage;
                        sMessageDauer[e] = 10;
                    } else {

                        // treasure
                        if (engage == 31) {
                            x -= movex;
                            y -= movey;
                            xoffset = 0;
                            yoffset = 0;
                            gox = 0;
                            goy = 0;
                            showstats = 20;
                            truhenanim = 0;
                            truhenstelle = 0;
                        }
                    }
                }

                // talktotree
                if (engage >= 40 && engage <= 49) {
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    showpage = 0;
                    // dialog
                    if (kartenobject[engagenr][3] < 10) {
                        // Type 1 shows text number field 4 and then advances a small quest state.
                        // Quest texts that need an item (13 with item 10, 23 with item 11, 53 with
                        // item 14) take the item, count a task as done and show the follow-up
                        // text. Texts that give something (33, 34) add the item. Field 4 = 7 marks
                        // a finished conversation, and 6 ends chapter 8 with the epilogue.
                        if (kartenobject[engagenr][3] == 1) {

                            prepareTextoutput(kartenobject[engagenr][4]);
                            // hasitem returns 5 when the item is not carried, so a value below 5
                            // means found.
                            if (kartenobject[engagenr][4] == 13 && hasitem(10) < 5) {
                                removeitem(hasitem(10));
                                kartenobject[engagenr][4] = 7;
                                to_dos--;
                                prepareTextoutput(14);
                            } else {
                                if (kartenobject[engagenr][4] == 14 || kartenobject[engagenr][4] == 54) {
                                    kartenobject[engagenr][4] = 7;
                                } else {
                                    if (kartenobject[engagenr][4] == 15 || kartenobject[engagenr][4] == 24 || kartenobject[engagenr][4] == 25 || kartenobject[engagenr][4] == 43 || kartenobject[engagenr][4] == 73 || kartenobject[engagenr][4] == 74 || kartenobject[engagenr][4] == 83) {
                                        kartenobject[engagenr][4] = 5;
                                        kartenobject[engagenr][5] = 3;
                                    } else {
                                        if (kartenobject[engagenr][4] == 23 && hasitem(11) < 5) {
                                            removeitem(hasitem(11));
                                            kartenobject[engagenr][4] = 5;
                                            to_dos--;
                                            kartenobject[engagenr][5] = 3;
                                            prepareTextoutput(24);
                                        } else {
                                            // get raindrop
                                            if (kartenobject[engagenr][4] == 33) {
                                                additem(12);
                                                kartenobject[engagenr][4] = 7;
                                                to_dos--;
                                            } else {
                                                // get silverhammer
                                                if (kartenobject[engagenr][4] == 34) {
                                                    additem(13);
                                                    kartenobject[engagenr][4] = 7;
                                                    to_dos--;
                                                } else {
                                                    // free goddess
                                                    if (kartenobject[engagenr][4] == 53 && hasitem(14) < 5) {
                                                        removeitem(hasitem(14));
                                                        kartenobject[engagenr][4] = 7;
                                                        to_dos--;
                                                        prepareTextoutput(54);
                                                    } else {
                                                        // ancient one
                                                        if (kartenobject[engagenr][4] == 63) {
                                                            to_dos--;
                                                            kartenobject[engagenr][4] = 7;
                                                        } else {
                                                            // execute script
                                                            if (kartenobject[engagenr][4] == 6) {
                                                                kartenobject[engagenr][0] = 99;
                                                                kartenobject[engagenr][2] = 0;
                                                                if (chapter == 8) {
                                                                    chapter = 9;
                                                                    prepareTextoutput(90);
                                                                    start = 10;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // showstats 26 shows an "Encounter" header above the text.
                            showstats = 26;
                        }

                        // Type 2 is the king (screen 35). The first talk shows the chapter's task
                        // text and, once to_dos is 0, the completion text. Later talks show the
                        // completion text once and then text 9, whose screen 99 lets key 1 start
                        // the next chapter.
                        if (kartenobject[engagenr][3] == 2) {
                            if (kartenobject[engagenr][4] == 0) {
                                prepareTextoutput((chapter * 10) + 1);
                                if (to_dos == 0) {
                                    kartenobject[engagenr][4] = 2;
                                    prepareTextoutput((chapter * 10) + 2);
                                }
                                showstats = 35;
                            } else {
                                if (kartenobject[engagenr][4] == 1) {
                                    prepareTextoutput((chapter * 10) + 2);
                                    kartenobject[engagenr][4]++;
                                    showstats = 35;
                                } else {
                                    prepareTextoutput(9);
                                    showstats = 99;
                                }
                            }
                        }
                    }
                    // Screen codes 10 and up open shops and similar screens. 25 is a giver that
                    // has already handed out its item; 26 gives field 4 as an item once and turns
                    // into 25.
                    if (kartenobject[engagenr][3] > 9) {
                        showstats = kartenobject[engagenr][3];
                        if (kartenobject[engagenr][3] == 25) {
                            prepareTextoutput(7);
                            showstats = 26;
                        }
                        if (kartenobject[engagenr][3] == 26) {
                            additem(kartenobject[engagenr][4]);
                            prepareTextoutput(8);
                            kartenobject[engagenr][3] = 25;
                            showstats = 26;
                        }
                    }
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }

                // enter city
                if (engage == 50) {
                    copyobjects(0, 1);
                    location = 1;
                    oldx = x - movex;
                    oldy = y - movey;
                    x = 15;
                    y = 18;
                    xmapsize = 30;
                    ymapsize = 20;
                    updateMapPostion();
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                }
                // locked door
                if (engage == 51 || engage == 53 || engage == 55) {
                    for (e = 0; e < 10; e++) {
                        if (sMessageDauer[e] == 0) {
                            break;
                        }
                    }
                    showmessage = "";
                    sMessageColor[e] = 0xffff;
                    sMessageX[e] = (byte) x;
                    sMessageY[e] = (byte) y;
                    sMessageAnim[e] = 0;
                    x -= movex;
                    y -= movey;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                    i = hasitem(kartenobject[engagenr][4]);
                    if (i < 5) {
                        kartenobject[engagenr][2]++;
                        removeitem(i);
                        showmessage = "unlocked!!";
                    }
                    if (i > 4) {
                        showmessage = "locked...";
                    }
                    sMessage[e] = showmessage;
                    sMessageDauer[e] = 10;
                    must_wait = 4;
                }

                // enter dungeon
                if (engage == 52) {
                    e = kartenobject[engagenr][3];
                    copyobjects(0, 2 + e);
                    location = 2 + e;
                    oldx = x - movex;
                    oldy = y - movey;
                    x = 11;
                    y = 18;
                    xmapsize = 20;
                    ymapsize = 20;
                    updateMapPostion();
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                }

                // enter dungeon
                if (engage == 54) {
                    e = kartenobject[engagenr][3];
                    copyobjects(0, 5 + e);
                    location = 5 + e;
                    oldx = x - movex;
                    oldy = y - movey;
                    x = 2;
                    y = 28;
                    xmapsize = 30;
                    ymapsize = 30;
                    updateMapPostion();
                    movex = 0;
                    movey = 0;
                    xoffset = 0;
                    yoffset = 0;
                    gox = 0;
                    goy = 0;
                }
            }

        }

        // show player stats / use item
        if (showstats == 1) {
            if (showpage < 10) {
                if (movex == -1) {
                    showpage--;
                    showitemcursor = 0;
                    showitempage = 0;
                }
                if (movex == 1) {
                    showpage++;
                    showitemcursor = 0;
                    showitempage = 0;
                }
                if (showpage > 7) {
                    showpage = 0;
                }
                if (showpage < 0) {
                    showpage = 7;
                }
            }

            // main page
            if (showpage == 0) {
                if (pressed == 1) {
                    showpage = 11;
                    pressed = 0;
                }
                if (pressed == 2) {
                    showpage = 12;
                    pressed = 0;
                }
            }

            // use potions
            if (showpage == 11) {
                if (pressed == 1 && potions1 > 0) {
                    potions1--;
                    hitpoints += 30;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 2 && potions2 > 0) {
                    potions2--;
                    hitpoints += 100;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 3 && potions3 > 0) {
                    potions3--;
                    hitpoints += 250;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 9 && potions4 > 0) {
                    potions4--;
                    manapoints += 30;
                    if (manapoints > maxmanapoints) {
                        manapoints = maxmanapoints;
                    }
                }
            }

            // Weapon page: 1 swaps the active weapon and drops any selected spell, 2 opens the
            // weapon details (page 10).
            if (showpage == 2) {
                if (pressed == 1) {
                    weapon_in_use++;
                    if (weapon_in_use > 1) {
                        weapon_in_use = 0;
                    }
                    spell_in_use = 0;
                    updatePlayerStats();
                }
                if (pressed == 2) {
                    showpage = 10;
                    pressed = 0;
                }
            }

            // use item and showitemlist
            if (showpage == 4) {
                if (movey == -1) {
                    showitemcursor--;
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }
                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }
                }
                if (movey == 1) {
                    showitemcursor++;
                    if (showitemcursor + showitempage > 15) {
                        showitemcursor--;
                    }
                    if (showitemcursor >= (maxlistitems - 1)) {
                        showitempage++;
                        showitemcursor--;
                    }
                }
            }

            // Runestone page scrolls the same way over the ten inventory runes. Key 1 on a filled
            // entry opens page 15 to put it into a weapon.
            if (showpage == 5) {
                if (movey == -1) {
                    showitemcursor--;
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }
                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }
                }
                if (movey == 1) {
                    showitemcursor++;
                    if (showitemcursor + showitempage > 9) {
                        showitemcursor--;
                    }
                    if (showitemcursor >= (maxlistitems - 1)) {
                        showitempage++;
                        showitemcursor--;
                    }
                }
                if (pressed == 1 && runes[showitempage + showitemcursor + 10] > 0) {
                    showpage = 15;
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }
            }
            
            if (showpage == 10) {
                if (pressed == 1) {
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 3) {
                    showpage = 2;
                    pressed = 0;
                }
            }
            
            // menu
            if (showpage == 12) {
                if (pressed == 1) {
                    loadgame();
                }
                if (pressed == 2) {
                    savegame();
                }
                if (pressed == 9) {
                    stopAnimation();
                    midlet.exitRequested();
                }
                if (pressed == 3) {
                    showpage = 0;
                }
                pressed = 0;
            }

            // apply rune
            if (showpage == 15) {
                if (pressed > 0 && pressed < 3 && weaponslots[pressed - 1] > 0) {
                    if (runes[((weaponslots[pressed - 1] - 1) + ((pressed - 1) * 5))] == 0) {
                        for (e = 0; e < 5; e++) {
                            if (runes[((pressed - 1) * 5) + e] == 0) {
                                runes[((pressed - 1) * 5) + e] = runes[showitemcursor + showitempage + 10];
                                runes[showitemcursor + showitempage + 10] = 0;
                                e = 5;
                            }
                        }
                    }
                    updatePlayerStats();
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 3) {
                    showpage = 5;
                    pressed = 0;
                }
                if (pressed == 9) {
                    runes[showitemcursor + showitempage + 10] = 0;
                    showpage = 5;
                    pressed = 0;
                }
            }

        }

        // shops
        if (showstats > 0) {
            gox = 0;
            goy = 0;

            if (pressed == 5 && showstats < 101) {
                showstats = 0;
            }

            // Healer: key 1 buys 20 hit points for field 4 + 5 gold. Key 2 heals fully for that
            // price per started 20 missing points; example: 45 missing at price 15 costs 3×15 = 45
            // gold.
            if (showstats == 10) {
                // healing
                if (pressed == 1 && gold >= kartenobject[engagenr][4] + 5 && hitpoints != maxhitpoints) {
                    hitpoints += 20;
                    gold -= kartenobject[engagenr][4] + 5;
                    if (hitpoints > maxhitpoints) {
                        hitpoints = maxhitpoints;
                    }
                }
                if (pressed == 2 && gold >= ((maxhitpoints - hitpoints + 19) / 20) * (kartenobject[engagenr][4] + 5) && hitpoints != maxhitpoints) {
                    gold -= ((maxhitpoints - hitpoints + 19) / 20) * (kartenobject[engagenr][4] + 5);
                    hitpoints = maxhitpoints;
                }
            }

            // buy potions
            if (showstats == 11) {
                // Potion prices are based on the trader's field 4: 30hp at +10, 100hp at ×3+50,
                // 250hp at ×5+100, mana at ×3+40. Stacks cap as for pickups.
                if (pressed == 1 && gold >= kartenobject[engagenr][4] + 10 && potions1 < 49) {
                    potions1++;
                    gold -= kartenobject[engagenr][4] + 10;
                }
                if (pressed == 2 && gold >= (kartenobject[engagenr][4] * 3) + 50 && potions2 < 29) {
                    potions2++;
                    gold -= (kartenobject[engagenr][4] * 3) + 50;
                }
                if (pressed == 3 && gold >= (kartenobject[engagenr][4] * 5) + 100 && potions3 < 19) {
                    potions3++;
                    gold -= (kartenobject[engagenr][4] * 5) + 100;
                }
                if (pressed == 9 && gold >= (kartenobject[engagenr][4] * 3) + 40 && potions4 < 49) {
                    potions4++;
                    gold -= (kartenobject[engagenr][4] * 3) + 40;
                }

            }

            // armor shop
            if (showstats == 12 || showstats == 13) {
                if (movex == -1) {
                    showpage--;
                }
                if (movex == 1) {
                    showpage++;
                }
                if (showpage > 9) {
                    showpage = 0;
                }
                if (showpage < 0) {
                    showpage = 9;
                }
                // Armour is bought at once if affordable and endurance meets the armour's
                // requirement. It replaces the worn armour together with its bonus.
                if (showstats == 12 && pressed == 1 && armortraderlist[kartenobject[engagenr][4]][showpage][3] <= gold) {
                    e = armortraderlist[kartenobject[engagenr][4]][showpage][0];
                    i = armors[e][2];
                    if (i <= endurance) {
                        gold -= armortraderlist[kartenobject[engagenr][4]][showpage][3];
                        armor = e;
                        armor_special = armortraderlist[kartenobject[engagenr][4]][showpage][2];
                        armor_special_ammount = armortraderlist[kartenobject[engagenr][4]][showpage][1];
                        showstats = 24;
                        updatePlayerStats();
                    }
                }
                // weapon shop
                if (showstats == 13 && pressed == 1 && weapontraderlist[kartenobject[engagenr][4]][showpage][3] <= gold) {
                    e = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
                    i = weapons[e][3] + weapontraderlist[kartenobject[engagenr][4]][showpage][1];
                    if ((e < 13 && strength >= i) || ((e > 12 && e < 19) && dexterity >= i) || (e > 18 && intelligence >= i)) {
                        showstats = 14;
                        pressed = 0;
                    }
                }

            }

            // weapon shop
            if (showstats == 14 && (pressed >= 1 && pressed <= 2)) {
                weapon_in_use = pressed - 1;
                spell_in_use = 0;
                for (e = 0; e <= 4; e++) {
                    runes[e + (weapon_in_use * 5)] = 0;
                }
                gold -= weapontraderlist[kartenobject[engagenr][4]][showpage][3];
                weapon[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][0];
                weaponmaterial[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][1];
                weaponslots[weapon_in_use] = weapontraderlist[kartenobject[engagenr][4]][showpage][2];
                showstats = 24;
                updatePlayerStats();
            }

            if (showstats == 14 && pressed == 3) {
                showstats = 13;
            }

            // skill list
            if (showstats > 14 && showstats < 16) {
                if (movey == -1) {
                    showitemcursor--;
                    if (showitemcursor + showitempage < 0) {
                        showitemcursor++;
                    }
                    if (showitemcursor < 0) {
                        showitemcursor++;
                        showitempage--;
                    }
                }
                if (movey == 1) {
                    showitemcursor++;
                    if (showitemcursor + showitempage > 19) {
                        showitemcursor--;
                    }
                    if (showitemcursor >= (maxlistitems - 1)) {
                        showitempage++;
                        showitemcursor--;
                    }
                }
                if (pressed == 1) {
                    showstats = 21;
                    pressed = 0;
                    movex = 0;
                    movey = 0;
                }
            }

            // treasure
            if (showstats == 20) {
                truhenanim++;
                if (truhenanim > 9) {
                    truhenanim = 0;
                }
                if (pressed == 1) {
                    if (truhenanim > (9 + kartenobject[engagenr][3]) - (skills[9] * 3)) {
                        truhenstelle++;
                        truhenanim = 0;
                        if (truhenstelle == 5) {
                            truhenstelle = 0;
                            truhenanim = 0;
                            kartenobject[engagenr][2] = 30;
                            kartenobject[engagenr][3] = 0;
                            showstats = 0;
                            pressed = 0;
                        }
                    } else {
                        pressed = 0;
                        showstats = 0;
                    }
                    pressed = 0;
                }
                if (pressed == 5) {
                    showstats = 0;
                    pressed = 0;
                }
            }

            if (showstats == 21) {
                // skillshop
                if (pressed == 1 && gold >= goldcost && skillpoints >= spcost) {
                    // Entries 0–3 raise an attribute. Higher entries raise skill index−3 once the
                    // attribute requirement painted on screen 21 is met.
                    if (showitemcursor + showitempage < 4) {
                        // per pres of stats
                        if (showitemcursor + showitempage == 0) {
                            strength++;
                        }
                        if (showitemcursor + showitempage == 1) {
                            dexterity++;
                        }
                        if (showitemcursor + showitempage == 2) {
                            intelligence++;
                        }
                        if (showitemcursor + showitempage == 3) {
                            endurance++;
                        }
                        gold -= goldcost;
                        skillpoints -= spcost;
                    } else {
                        // per press of magic, skills
                        if (req_str <= strength && req_dex <= dexterity && req_int <= intelligence) {
                            gold -= goldcost;
                            skillpoints -= spcost;
                            skills[(showitemcursor + showitempage) - 3]++;
                            updatePlayerStats();
                        }
                    }
                }
                if (pressed == 3) {
                    showstats = 15;
                }
            }

            // in combat magic
            if (showstats == 22) {

                if (movey == -1) {
                    showitemcursor--;
                }
                if (movey == 1) {
                    showitemcursor++;
                }
                if (showitemcursor > 3) {
                    showitemcursor = 3;
                }
                if (showitemcursor < 0) {
                    showitemcursor = 0;
                }
                if (pressed == 1) {
                    if (showitemcursor < 2) {
                        weapon_in_use = showitemcursor;
                        spell_in_use = 0;
                        updatePlayerStats();
                        showstats = 0;
                    }
                    if (showitemcursor > 1 && skills[10 + showitemcursor] > 0) {
                        spell_in_use = showitemcursor - 1;
                        showstats = 0;
                    }
                    if (pressed == 5) {
                        showstats = 0;
                    }
                }
            }

            // out of combat magic
            if (showstats == 23) {

                if (movey == -1) {
                    showitemcursor--;
                }
                if (movey == 1) {
                    showitemcursor++;
                }
                if (showitemcursor > 3) {
                    showitemcursor = 3;
                }
                if (showitemcursor < 0) {
                    showitemcursor = 0;
                }
                if (pressed == 1) {
                    if (showitemcursor == 0) {
                        if (skills[11] > 0 && manapoints >= 5 + (skills[11] * 3)) {	// spirit heal
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 3;
                            hitpoints += (zufall(skills[11] * 10)) + (skills[11] * 15);
                            manapoints -= 5 + (skills[11] * 3);
                            if (hitpoints > maxhitpoints) {
                                hitpoints = maxhitpoints;
                            }
                        }
                    }
                    int mindamage, maxdamage;
                    if (showitemcursor == 1) {
                        if (skills[14] > 0 && manapoints >= 10 + (skills[14] * 5)) { // aby strom
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 4;
                            // Example: skill 14 at level 3 gives a minimum of 24+12+3 = 39, costs
                            // 25 mana and hits every enemy within one tile.
                            mindamage = (skills[14] * 8) + 12 + ((skills[14] * skills[14]) / 3);
                            maxdamage = mindamage * 2;
                            manapoints -= 10 + (skills[14] * 5);
                            massenschaden(x, y, mindamage, maxdamage, showitemcursor);
                        }
                    }
                    if (showitemcursor == 2) {
                        if (skills[15] > 0 && manapoints >= 12 + (skills[15] * 8)) { // karma wheel
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 5;
                            mindamage = (skills[15] * 6) + 14 + ((skills[15] * skills[15]) / 3);
                            maxdamage = mindamage * 2;
                            manapoints -= 12 + (skills[15] * 8);
                            massenschaden(x, y, mindamage, maxdamage, showitemcursor);
                        }
                    }
                    if (showitemcursor == 3) {
                        if (skills[16] > 0 && manapoints >= 10 + (skills[16] * 8)) { // manashield
                            showstats = 0;
                            spellanim = 6;
                            spellanimkind = 6;
                            manapoints -= 10 + (skills[16] * 8);
                            // The shield grows by 2 per level plus extra steps above levels 2, 4,
                            // 6 and 8. Example: level 5 gives 13+3+1 = 17 and lasts 80+200 = 280
                            // ticks.
                            manashield = (skills[16] * 2) + 3;
                            if (skills[16] > 2) {
                                manashield += skills[16] - 2;
                            }
                            if (skills[16] > 4) {
                                manashield += skills[16] - 4;
                            }
                            if (skills[16] > 6) {
                                manashield += skills[16] - 6;
                            }
                            if (skills[16] > 8) {
                                manashield += skills[16] - 8;
                            }
                            manashieldanim = 80 + (skills[16] * 40);
                        }
                    }
                }
            }


            if (showstats == 29 && pressed == 1) {
                showstats = 24;
            }


            // key as to-do

            if (showstats == 30) {
                e = hasitem(kartenobject[engagenr][4]);
                if (e < 5) {
                    removeitem(e);
                    showstats = 34;
                    i = kartenobject[engagenr][4];
                    kartenobject[engagenr][4] = (byte) (i - 6);
                    kartenobject[engagenr][3] = 34;
                }
            }

            // dialog as to-do
            if (showstats == 34) {
                // Screen 34 pays field 4 × startlevel × 20 gold when field 4 is below 4 and then
                // marks the object as done (25). Example: item 8 becomes 2, paying 40 gold at
                // startlevel 1.
                e = kartenobject[engagenr][4];
                if (e < 4) {
                    gold += kartenobject[engagenr][4] * startlevel * 20;
                }
                kartenobject[engagenr][3] = 25;
            }

            // end of chapter
            if (showstats == 99 && pressed == 1) {
                chapter++;
                showstats = 0;
                pressed = 0;
                start = -1;
                to_dos = createWorld(chapter);
            }
            // Death screen: any key returns to the title menu.
            if (showstats == 102 && pressed > 0) {
                restart();
                start = 0;
                showstats = 0;
                showpage = 0;
            }


            pressed = 0;
            movex = 0;
            movey = 0;

        }

        // Cooldown runs down once per tick, not below 0.
        must_wait--;
        if (must_wait < 0) {
            must_wait = 0;
        }
        pressed = 0;
    }

   /**
    * Runs every enemy and moving object for one tick. An idle object next to the hero (not
    * diagonal) attacks; otherwise hostile ones within chase range take one step toward him.
    * Objects that are moving or waiting only advance their animation or count down their timer.
    * All hits are summed and applied to the hero once at the end.
    */
   public void moveEnemys()
   // Moves enemys towards player, or lets them attack when adjacent
     {
		int schaden=0;
		int maxxdistanz=0;
		int maxydistanz=0;
		damagetaken=0;
		int e;

	// Movement of each enemy entity on the map
      for(e=0;e<=49;e++) {
			// Enemy is neither moving nor waiting
      	 if(kartenobject[e][6]==0 && kartenobject[e][7]==0 && kartenobject[e][8]==0){
      	 // Enemy is not next to the player
      	 if (((kartenobject[e][0]!=(x-1)&&kartenobject[e][0]!=(x+1))||kartenobject[e][1]!=y)&&((kartenobject[e][1]!=(y-1)&&kartenobject[e][1]!=(y+1))||kartenobject[e][0]!=x)){

			// Chase range depends on the movement type in the low bits of field 5. Enemy kinds 7,
			// 9, 11 and 12 also summon creatures 25–28; their cast chance grows by one per enemy
			// level above 1.
			int summonenemy=0;
			int castchance=1;

			// Chase range depends on movement type
			if((kartenobject[e][5]&3)==1) { maxxdistanz=4; maxydistanz=3;}
			if((kartenobject[e][5]&3)==2) { maxxdistanz=5; maxydistanz=4;}
			if((kartenobject[e][5]&3)==3) { maxxdistanz=5; maxydistanz=4;}
			// Enemy types that summon other enemys
			if(kartenobject[e][2]==7) {
				 maxxdistanz=4;
				 maxydistanz=4;
				 summonenemy=25; // Enemy to summon
				 castchance=7; // Cast chance depends on Enemy type and level
			}
			if(kartenobject[e][2]==9) {
				 maxxdistanz=4;
				 maxydistanz=3;
				 summonenemy=26;
				 castchance=5;
			}
			if(kartenobject[e][2]==11) {
				 maxxdistanz=5;
				 maxydistanz=4;
				 summonenemy=27;
				 castchance=7;
			}
			if(kartenobject[e][2]==12) {
				 maxxdistanz=6;
				 maxydistanz=5;
				 summonenemy=28;
				 castchance=8;
			}
			if(castchance>1) { castchance+=(kartenobject[e][3]-1); }

			// If enemy is of the hostile type
    		if((kartenobject[e][5]&3)>=1 && (kartenobject[e][5]&3)<=3 || summonenemy>=25 ) {

				int xdistanz=x-kartenobject[e][0];
				int ydistanz=y-kartenobject[e][1];
				int wunschfeldx=kartenobject[e][0];
				int wunschfeldy=kartenobject[e][1];
				// Range is strict, so type 1 reacts when the hero is at most 3 columns and 2 rows
				// away.
				if(xdistanz<maxxdistanz&&xdistanz>-maxxdistanz&&ydistanz<maxydistanz&&ydistanz>-maxydistanz){

				// If player is near, chase him
				if(xdistanz<0) { wunschfeldx=kartenobject[e][0]-1; }
				if(xdistanz>0) { wunschfeldx=kartenobject[e][0]+1; }
				if(ydistanz<0) { wunschfeldy=kartenobject[e][1]-1; }
				if(ydistanz>0) { wunschfeldy=kartenobject[e][1]+1; }
				// Optimize chasing when enemy is very near
				if(xdistanz<2&&xdistanz>-2&&kartenobject[e][5]==3) { wunschfeldx=kartenobject[e][0]; }
				if(ydistanz<2&&ydistanz>-2&&kartenobject[e][5]==3) { wunschfeldy=kartenobject[e][1]; }

				int ist_frei=0;
				int i;

				// Check horizontal movement
				if(readmap(wunschfeldx,kartenobject[e][1])>1&&readmap(wunschfeldx,kartenobject[e][1])<10) {
					 ist_frei=1;
					 // Check if position is free
					 for(i=0;i<=49;i++) {
					 	if(kartenobject[i][0]==wunschfeldx&&kartenobject[i][1]==kartenobject[e][1]) { ist_frei=0;}
					 }
					 // Start movement animation
					 if(ist_frei==1) {
					 if (summonenemy==0) {
					 	// The object jumps to the new tile at once and is drawn back from it by
					 	// field 9. Example: a step right sets field 6 = −4 and field 9 = 12; the
					 	// animation adds −4 per tick (8, 4, 0), so it appears to slide.
					 	kartenobject[e][6]=(byte)-((wunschfeldx-kartenobject[e][0])*4);
					 	kartenobject[e][7]=0;
					 	kartenobject[e][8]=0;
					 	kartenobject[e][9]=(byte)(-kartenobject[e][6]*3);
					 	kartenobject[e][10]=0;
		   	 		kartenobject[e][0]=(byte)wunschfeldx;
					 // An escorted object (whole field 5 equal to 3) reaching the lower-left
					 // corner (x < 5, y > 25) stops following, gets dialog state 6 and completes
					 // one task.
					 if (kartenobject[e][0]<5&&kartenobject[e][1]>25&&kartenobject[e][5]==3) { 
						kartenobject[e][5]=0; 
						kartenobject[e][4]=6; 
						to_dos--;
					 }}

					 // Summon enemy
					 if (summonenemy>0&&extraobj[location]<8&&zufall(250-schwierigkeit*50)<castchance) {
					 		// The search starts at slot 40 and stops at 49, so slot 49 is used
					 		// only when it is free.
					 		for(i=40;kartenobject[i][2]!=0&&i<49 ;i++) { } // Search free slot
							if (i<49||kartenobject[i][2]==0) {
					 			kartenobject[i][2]=(byte)summonenemy;
					 			kartenobject[i][3]=kartenobject[e][3];
					 			kartenobject[i][4]=(byte)(enemy[summonenemy][0]%100);
					 			kartenobject[i][5]=2;
					 	 		kartenobject[i][6]=(byte)-((wunschfeldx-kartenobject[e][0])*4);
					 	 		kartenobject[i][7]=0;
					 	 		kartenobject[i][8]=0;
					 	 		kartenobject[i][9]=(byte)(-kartenobject[i][6]*3);
					 	 		kartenobject[i][10]=0;
		   	 	 				kartenobject[i][0]=(byte)wunschfeldx;
		   	 	 				kartenobject[i][1]=kartenobject[e][1];
		   	 	 				extraobj[location]++;
					 	 	 }
					 }

					 }}

					 // Vertical movement
				if(ist_frei==0&&readmap(kartenobject[e][0],wunschfeldy)>1&&readmap(kartenobject[e][0],wunschfeldy)<10) {
				 ist_frei=1;
				 // Check if target is free
				 for(i=0;i<=49;i++)  {
				 if(kartenobject[i][0]==kartenobject[e][0]&&kartenobject[i][1]==wunschfeldy) { ist_frei=0;}
				 }
				 // Start movement animation
				 if(ist_frei==1) {
				 if (summonenemy==0) {
		   	 	 kartenobject[e][7]=(byte)-((wunschfeldy-kartenobject[e][1])*4);
		   	 	 kartenobject[e][6]=0;
		   	 	 kartenobject[e][8]=0;
					 kartenobject[e][10]=(byte)(-kartenobject[e][7]*3);
					 kartenobject[e][9]=0;
		   	 	 kartenobject[e][1]=(byte)wunschfeldy;
					 if (kartenobject[e][0]<5&&kartenobject[e][1]>25&&kartenobject[e][5]==3) { 
					 	 kartenobject[e][5]=0; 
						 kartenobject[e][4]=6; 
						 to_dos--;
					 }}

					 // Summon enemy
					 if (summonenemy>0&&extraobj[location]<8&&zufall(250-schwierigkeit*50)<castchance) {
					 		for(i=40;kartenobject[i][2]!=0&&i<49 ;i++) { } // Search free slot
							if (i<49||kartenobject[i][2]==0) {
					 			kartenobject[i][2]=(byte)summonenemy;
					 			kartenobject[i][3]=kartenobject[e][3];
					 			kartenobject[i][4]=(byte)enemy[summonenemy][0];
					 			kartenobject[i][5]=2;
					 	 		kartenobject[i][7]=(byte)-((wunschfeldy-kartenobject[e][1])*4);
					 	 		kartenobject[i][6]=0;
					 	 		kartenobject[i][8]=0;
					 	 		kartenobject[i][10]=(byte)(-kartenobject[i][7]*3);
					 	 		kartenobject[i][9]=0;
		   	 	 				kartenobject[i][1]=(byte)wunschfeldy;
		   	 	 				kartenobject[i][0]=kartenobject[e][0];
		   	 	 				extraobj[location]++;
					 	 	} 
					 }

					 }
				}
      		}
		}}

		// Close range enemy attacks
      		else if(kartenobject[e][2]<30&&kartenobject[e][2]>0) {
      			// Attack: six ticks pass before this enemy can act again.
      			kartenobject[e][8]=6;  // Timeout zum naechsten angriff
					// Hit chance and damage grow with enemy level
					int levelmod=kartenobject[e][3]-1;
      			int gegnerart=kartenobject[e][2];
		 		 	int trefferchance=enemy[gegnerart][4];
					// Hit chance rises with level for kinds below 20 and is then scaled by
					// difficulty (75, 100 or 125 percent). It is compared with a random roll
					// against the hero's defense.
					if(gegnerart<20) { trefferchance=trefferchance+gegnerart*levelmod+enemy[gegnerart][4]*levelmod/3;}

				// Scale hit chance by game difficulty
				trefferchance=trefferchance*(schwierigkeit*25+75)/100;

				if(zufall(trefferchance)>zufall(player_defense)) {
					// Calculate damage
					if(gegnerart<25) { 
						// Damage is uniform over the enemy's range plus level bonuses, scaled by
						// difficulty. An active mana shield removes 5 percent per shield level and
						// then its flat value, and armour absorption is subtracted last, never
						// going below 0.
						schaden=enemy[gegnerart][1]+zufall(enemy[gegnerart][2]-enemy[gegnerart][1])+levelmod*(gegnerart+2)/3+enemy[gegnerart][1]*levelmod/8;
			      }
					if(gegnerart>=25) { 
			      	schaden=enemy[gegnerart][1]+zufall(enemy[gegnerart][2]-enemy[gegnerart][1])+enemy[gegnerart][1]*levelmod/8;
					}
					// multiply with game difficulty mod
					schaden=schaden*(schwierigkeit*25+75)/100;
					// check for manashield
					if(manashieldanim>0) { schaden=schaden*(100-skills[16]*5)/100-manashield; }
					// player absorbs
					schaden=schaden-player_absorbs;
					if(schaden<0) { schaden=0; }
					damagetaken=damagetaken+schaden;
				}
					 // Summoned enemys vanish after their attack
					 if (kartenobject[e][2]>=25&&kartenobject[e][2]<30) {
				 	 		 kartenobject[e][5]=0;
							 kartenobject[e][2]=0;
							 kartenobject[e][0]=99; // Remove enemy from sight
							 extraobj[location]--;
				  	 	 }
      			}
			}
		else if(kartenobject[e][8]>0) {
		// A waiting enemy (stunned or after an attack) only counts its timer down.
		kartenobject[e][8]--; // Decrement attack timeout
		}
		else {
		// Advance movement animation
		kartenobject[e][9]=(byte)(kartenobject[e][9]+kartenobject[e][6]);
		kartenobject[e][10]=(byte)(kartenobject[e][10]+kartenobject[e][7]);

      if (kartenobject[e][9]==0&&kartenobject[e][10]==0) {
			kartenobject[e][6]=0;
			kartenobject[e][7]=0;
		}
		}
  }

  hitpoints=hitpoints-damagetaken;

  if(damagetaken>0) {
  // Damage text
  for(e=0;e<10;e++) {
  if(sMessageDauer[e]==0) { break; }
  }
  sMessage[e]="-"+damagetaken;
  sMessageX[e]=(byte)x;
  sMessageY[e]=(byte)y;
  sMessageColor[e]=255;
  sMessageAnim[e]=0;
  sMessageDauer[e]=7;
  }
  // Death sets the hero to level 1 and opens screen 102, from which any key returns to the title.
  if (hitpoints<1) { hitpoints=0; showstats=102;
  showpage=0;
  maxhitpoints=1;
  level=1;
  experience=1; }

		}

  /**
   * Area damage for the spells: hits every enemy (kind below 30, x > 0) inside the square of
   * radius nr around (xx,yy), so 3×3 for nr 1 and 5×5 for nr 2. Each takes mindamage +
   * zufall(mindamage) minus armour and a level term.
   */
  private void massenschaden(int xx,int yy,int mindamage, int maxdamage, int nr) {

  int startx=xx-nr;
  int starty=yy-nr;
  int endx=xx+nr;
  int endy=yy+nr;
  int levelmod=0;

  for(int i=0;i<50;i++)  {
  if(kartenobject[i][0]>=startx&&kartenobject[i][0]<=endx&&kartenobject[i][1]>=starty&&kartenobject[i][1]<=endy&&kartenobject[i][2]<30&&kartenobject[i][0]>0) {

  showmessage="---";

  // Message position
  int e;
  for(e=0;e<10;e++) {
  if(sMessageDauer[e]==0) { break; }
  }

  sMessageX[e]=kartenobject[i][0];
  sMessageY[e]=kartenobject[i][1];

  // Damage level determined by enemy level
  levelmod=kartenobject[i][3]-1;
  sMessageAnim[e]=0;

	   // Chance to make the hit enemy wait
		if(nr==2&&zufall(20)-5<skills[15]&&kartenobject[i][2]<25) {
			kartenobject[i][8]=(byte)(skills[15]*2+12);
		}

		int schaden=mindamage+zufall(mindamage);

		// Damage is reduced by enemy armour and level
		schaden=schaden-enemy[kartenobject[i][2]][3];
		if(kartenobject[i][2]<20) { schaden=schaden-levelmod*(kartenobject[i][2]+3)/4; }
		if(schaden<0) { schaden=0; }
		showmessage="+"+schaden;
		sMessageColor[e]=255;

		// Hit points are stored in fields 4 and 5
		int j =  (kartenobject[i][4]+(kartenobject[i][5]/4*100));

		j=j-schaden;
      if(j<0) { j=0; }
		kartenobject[i][4]=(byte)(j%100);
		// Hit points are stored split as in checkAction, but field 5's movement bits are set to 2,
		// so every survivor becomes a chaser.
		kartenobject[i][5]=(byte)(2+((j/100)*4));

     // If an enemy is defeated, calculate gains
     if (kartenobject[i][4]<1&&(kartenobject[i][5]/4)==0) {
		  enemydead(kartenobject[i][2], i, e);
		  }

		sMessage[e]=showmessage;
     sMessageDauer[e]=7;
  }}

	}

/**
 * Awards experience for a killed enemy and, for kinds below 25, turns it into loot on its tile.
 * The e argument is the message entry whose colour and text are set; showmessage holds the text
 * for the caller to store.
 */
private void enemydead(int engage, int engagenr, int e) {
     // Experience is enemy[6] × (level+1)/2. Example: kind 3 at level 3 gives 8×4/2 = 16.
     int gainedxp = enemy[engage][6]*(kartenobject[engagenr][3]+1)/2;
     experience = experience + gainedxp;

     // Show return report for killed enemy
     if (engage<25){
     // Gold value is uniform over the enemy's gold range, scaled by (level+1)/2 like experience.
     int goldst = enemy[engage][7]+zufall(enemy[engage][8]-enemy[engage][7]);
     goldst = goldst*(kartenobject[engagenr][3]+1)/2;
	  showmessage=""+gainedxp+" exp";
	  sMessageColor[e]=65535;

	  int wert=zufall(20);
	  int i;

     // Put gold
     if(wert<4) {
          kartenobject[engagenr][3] = 1;
          if (goldst<41) {
               kartenobject[engagenr][4] = 1;
          }
          if (goldst>40&&goldst<101) {
               kartenobject[engagenr][4] = 2;
          }
          if (goldst>100) {
               kartenobject[engagenr][4] = 3;
          }
          // Put gem according to intelligence
          i=zufall(100);
          if(i<intelligence) {
          kartenobject[engagenr][4] = 4;
          }
     } else

     // Put item depending on enemy type and level
     if(wert==4) {
      goldst = (engage*2+kartenobject[engagenr][3])/2;
      kartenobject[engagenr][3] = 3;
		i = zufall(8)+1;
		if (goldst<i)
		{
			i = zufall(goldst+1) + 1;
		}
		int i2 = zufall(goldst-i+1)+1;
		if (i2>9)
			i2 = 9;
      kartenobject[engagenr][4] = (byte)(i*10+i2);
      } else
      {
		// Put gold
		 kartenobject[engagenr][4] = (byte)(goldst%100);
		 kartenobject[engagenr][5] = (byte)((goldst/100)*4);
		 kartenobject[engagenr][3] = 0;
	}
      // Mark enemy as dead
      kartenobject[engagenr][2]=30;
      kartenobject[engagenr][5]=(byte)((kartenobject[engagenr][5])&124);
	  }

     // Summoned enemys vanish
	  if(engage>=25&&engage<30) {
     kartenobject[engagenr][5]=0;
     kartenobject[engagenr][2]=0;
     kartenobject[engagenr][0]=99; // Remove enemy from sight
     extraobj[location]--;
     showkill=1;
	  showmessage="blocked";
	  sMessageColor[e]=16777215;
	  }
	  engage=0;
	  engagenr=0;
	  }


	/**
	 * Latches one key per tick into movex/movey and pressed; # is ignored. Number keys come first,
	 * and other keys fall back to their game action. Key 2 sets both up-movement and pressed 2, so
	 * it works as a direction on the map and as choice 2 in menus. While text is being paged, key
	 * 5 turns pages and most other keys are swallowed.
	 */
	public void keyPressed(int keyCode) {

     if(new_key_allowed==1) {
     new_key_allowed=0;
        // Player movement
		  int action = this.getGameAction(keyCode);

		  if(keyCode!=KEY_POUND) {

        // The previous direction is cleared first, so keys that set nothing (*, 0, 7) stop
        // walking.
        movex=0;
		  movey=0;

        // push direction
	switch (keyCode) {
		case KEY_STAR:
		case KEY_NUM0:
		case KEY_NUM7:
			  break;

		case KEY_NUM1: pressed=1;
			  break;

		case KEY_NUM2: movey=-1;
               pressed=2;
			  break;

		case KEY_NUM3: pressed=3;
			  break;

		case KEY_NUM4: movex=-1;
			  break;

		case KEY_NUM5: pressed=5;
			  break;

		case KEY_NUM6: movex=1;
			  break;

		case KEY_NUM8: movey=1;
			  break;

		case KEY_NUM9: pressed=9;
			  break;

	   default: {
			// Special keys
			switch (action) {
			   case UP:
					movey=-1;
		          break;
			   case LEFT:
					movex=-1;
		          break;
			   case RIGHT:
					movex=1;
		          break;
			   case DOWN:
					movey=1;
		          break;
			   case FIRE:
					pressed=5;
			     break;
			   default:
			}
      }}

		if (lines_of_text_remain > 0)
			if (pressed == 5)
			{
				// Page on in the shown text
				lines_of_text_remain -= maxtextitems;
				lines_of_text += maxtextitems;
				if (lines_of_text_remain <= 0)
				{
					lines_of_text_remain = 0;
					if (start == 10)
					{
						if (chapter == 0)
						{
							prepareTextoutput(10);
							chapter = 1;
						}
						else
							if (chapter == 9)
								restart();
						else
						{
							// Map
							start = 1;
							showstats = 0;
							showpage = 0;
						}
					}
					else
						if (start == 1&&showstats>0)
						{
							showstats = 0;
						}
				}
				pressed = 0;
			}
		if (lines_of_text_remain > 0)
		{
			// While text is shown, keys do nothing except on screen 99, where key 1 must still
			// reach checkAction to start the next chapter.
			if (showstats != 99)
			{
				pressed = 0;
			}
		}
		// Key 5 runs a tick at once so the confirmation is handled without waiting for the next
		// frame.
		if (pressed == 5)
		{
			tick();
			pressed = 0;
		}

	 // Menu screens during play are also processed immediately, and input is cleared afterwards so
	 // the next frame does not handle it again.
	 if (showstats>0) {
		if (start==1)
		{
			tick();
			pressed = 0;
			movex = 0;
			movey = 0;
		}
	 }
	   } } 
    }

	 /**
	  * Back to the title: drops the game graphics, reloads the title picture and resets phase and
	  * menu.
	  */
	 private void restart() {
		text = null;

		setGraphicsNull();

		titelbild = createImage("/inseln.png");

		start=0;
		showstats=0;
		showpage=0;
	 }

  /**
   * Held keys repeat only directions and keys 2 and 9, so confirmations (1, 3, 5) never repeat.
   */
  protected void keyRepeated(int keyCode) {

    if(new_key_allowed==1) {
    new_key_allowed=0;
        // Player movement
	 int action = this.getGameAction(keyCode);
	 if(keyCode!=KEY_POUND) {
        movex=0;
		  movey=0;
        // push direction
	switch (keyCode) {
		case KEY_NUM2: movey=-1;
      pressed=2;
			  break;

		case KEY_NUM4: movex=-1;
			  break;

		case KEY_NUM6: movex=1;
			  break;

		case KEY_NUM8: movey=1;
			  break;

		case KEY_NUM9: pressed=9;
			  break;

       default: {
       // Special keys
			switch (action) {
			   case UP:
					movey=-1;
		          break;
			   case LEFT:
					movex=-1;
		          break;
			   case RIGHT:
					movex=1;
		          break;
			   case DOWN:
					movey=1;
		          break;
          default:

       }
       }}
	 }
    }
  }

  /**
   * Releasing any key stops walking and drops an action not yet handled.
   */
  protected void keyReleased(int keyCode) {
    movex=0;
    movey=0;
    pressed=0;
  }

  /**
   * Draws from the shared Random and folds the value into 0..zahl−1; zahl of 0 or less always
   * gives 0.
   */
  private int zufall(int zahl) // Random number from 0 to zahl-1
	{
	int x=0;
	x = random.nextInt();

	if (x < 0) { x = -1*x; }
	if (zahl>0) { x=x%zahl; }
	else { x=0; }
	return x; }

  /**
   * Saves the live object table into slot speichern and loads slot laden. An index of 7 or more
   * skips saving, or clears the table instead of loading. Animation fields 7–10 are always zeroed,
   * so objects appear at rest after every change. copyobjects(loc, loc) only refreshes the slot of
   * the current location.
   */
  private void copyobjects(int speichern, int laden)
  {
		// Save the current objects and load the objects
   // of another location, or clear them

   int x=0,y=0;

   for(x=0;x<50;x++) {
   for(y=0;y<7;y++) {
   //Save current object
   	 if(speichern<7) {
		 kartenobjectsave[speichern][x][y]=kartenobject[x][y]; }
	 if(laden<7) {
		 kartenobject[x][y]=kartenobjectsave[laden][x][y]; }
	 else { kartenobject[x][y]=0; }
	 }

    for(y=7;y<11;y++) {
		 kartenobject[x][y]=0; }
	 }
  }

  /**
   * Takes over the generator's object table and clears it there, so the next map generated starts
   * without objects.
   */
  private void copyCreateobjects()
  {
		// Take over the objects of a newly created map

   int x=0,y=0;

   for(x=0;x<50;x++) {
   for(y=0;y<7;y++) {
		 kartenobject[x][y]=mapcr.kartenobject[x][y];
       mapcr.kartenobject[x][y]=0;
	 }

    for(y=7;y<11;y++) {
		 kartenobject[x][y]=0; }
	 }   }

  /**
   * Copies the generator's tile map into the array for location loc. The copy size follows the
   * location type: world 50×50, city 30×20, caves 20×20, dungeons 30×30.
   */
  private void copyCreatemaps(int loc)
  {
		int x=0,y=0, wert=0,xende=0, yende=0;

		// Ermitteln Mapgroesse
		if(loc==0) { xende=50; yende=50; }
		if(loc==1) { xende=30; yende=20; }
		if(loc==2||loc==3||loc==4) { xende=20; yende=20; }
		if(loc>4) { xende=30; yende=30; }

       for(x=0;x<xende;x++) {
       for(y=0;y<yende;y++) {
		 wert=mapcr.karte[x][y];
		 if(loc==0) { landkarte[x][y]=(byte)wert; }
		 if(loc==1) { stadtkarte[x][y]=(byte)wert; }
		 if(loc==2) { cavekarte[0][x][y]=(byte)wert; }
		 if(loc==3) { cavekarte[1][x][y]=(byte)wert; }
		 if(loc==4) { cavekarte[2][x][y]=(byte)wert; }
		 if(loc==5) { dungeonkarte[0][x][y]=(byte)wert; }
		 if(loc==6) { dungeonkarte[1][x][y]=(byte)wert; }
       }
       }
	}

  /**
   * Adds an item to the first empty slot. Callers check numberofitems() first.
   */
  private void additem(int nr)
  {
  	int e;
  	for(e=0;items[e]!=0;e++) { }

  	items[e]=nr;
  }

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
		// Slots after nr move down one place; the last carried slot takes items[5], which is never
		// filled.
		for (int e=nr; e<=4; e++) {
			items[e] = items[e+1];
		}
	}
	
	/**
	 * Counts the filled item slots, at most 5.
	 * @return number of items
	 */
	private int numberofitems() {
		int e;
		for (e=0; items[e]!=0 && e<5; e++) {}
		return e;
	}
	
	//------------------------------------------------------------------------------------------------------------------------

// ENEMY LISTS //
	private void setlists() {
		// Enemy columns: base hit points, damage min, damage max, armour, hit chance, defense,
		// experience, gold min, gold max. Kinds 25–28 are the summoned creatures: they give no
		// experience and have defense 1.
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
		// Weapon columns: damage min, damage max, hit value, required attribute, class, base
		// price. In the class code the tens digit selects the skill (1 sword, 2 axe, 3 dagger, 4
		// staff) and the units digit is the most rune slots a trader may give. Ids 1–6 are swords,
		// 7–12 axes, 13–18 daggers and 19–22 staffs.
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
		// Material columns: damage percent, hit percent, price percent.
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
		// Armour columns: defense, damage absorbed, endurance required, base price.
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
		// Skill columns: base attribute requirement, extra per level, attribute (1 strength, 2
		// dexterity, 3 intelligence), gold per level. Example: sword at level 2 costs 25×3 = 75
		// gold and needs 15+3×2 = 21 strength.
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
		// Rune columns: effect per point of rune strength, price per point of armour bonus. The
		// kind number is the tens digit of a rune value and also the armour bonus kind.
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
		// Item ids 1–6 are keys, which doors match by id, and 10–14 are quest items.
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
			// Price is base × material percent, then × (slots+5)/5. Example: longsword in silver
			// with one slot is 100×150/100 = 150, then 150×6/5 = 180.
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
			
			// Robes (3, 11) always carry a mana bonus and cloaks (5, 14) a defense bonus, each
			// with one extra point. A zero bonus means no bonus kind at all.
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
			// Bonus value is points × the rune kind's effect. Price is base × (100 + 10×points)
			// percent plus points × the rune price. Example: leather armour with 2 hit-point
			// points adds 10 hit points and costs 250×120/100 + 2×25 = 350.
			armortraderlist[nr][e][1] = bonus*runeattribs[rune][0];
			armortraderlist[nr][e][2] = rune;			
			armortraderlist[nr][e][3] = armors[kind][3]*(100+bonus*10)/100;			
			armortraderlist[nr][e][3] += runeattribs[rune][1]*bonus; 
		}
	}	

	    /**
	     * Paints the screen for the current phase and screen number. During play with showstats 0
	     * it draws terrain, rounded terrain borders, weather, objects, spell effects, messages,
	     * the hero and the status bars; the other screen numbers draw their menus. The title and
	     * story screens follow, and text pages are overlaid last. Weather is advanced here, once
	     * per painted frame.
	     */
	    private void draw(Graphics g)
	    {
                g.setFont(f);

                showwasser++;
                if(showwasser>10)
                { showwasser = 0;
                  water_add1 = -zufall(2);
                  water_add2 = -zufall(2);
                }

                int xcount, ycount;
                int grafiko=0;
                int value, i, j;
                int e;

	    	if(start > 0)  //not at title
	    	{
	    	  if(showstats==0) //Playingfield
	    	  {
	       //Playingfield-XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX
                    int start_x = 0;
                    if(xoffsetmap<0)start_x=-1;
                    int end_x = show_x;
                    if(xoffsetmap>0)end_x=show_x+1;

                    int start_y = 0;
                    if(yoffsetmap<0)start_y=-1;
                    int end_y = show_y;
                    if(yoffsetmap>0)end_y=show_y+1;

                    for(xcount = start_x; xcount < end_x; xcount++)
                    {
                      for(ycount = start_y; ycount < end_y; ycount++)
                      {
                              grafiko = readmap(xcount+xmap, ycount+ymap);

                              int show_grafiko = 99; //99 dont show

                              // Later tests override earlier ones, so ground tiles (2, 3, 11–15)
                              // pick their sprite from lying snow when cold and switch to the warm
                              // or hot variants above 30 and 80 degrees.
                              if(grafiko==0)show_grafiko=0;
                              if(grafiko==1 && showwasser < 5)show_grafiko=1;
                              if(grafiko==1 && showwasser > 4)show_grafiko=2;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && niederschlag_summe < 1000 && temperatur < 20)show_grafiko=3;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && niederschlag_summe > 999 && niederschlag_summe < 2500 & temperatur < 20)show_grafiko=4;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && niederschlag_summe > 2499 && temperatur < 20)show_grafiko=5;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && temperatur > 80 && temperatur<120)show_grafiko=8;
                              if((grafiko==2||grafiko==3||(grafiko>=11&&grafiko<=15)) && temperatur > 30 && temperatur<70)show_grafiko=10;

                              if(grafiko==4)show_grafiko=6;
                              if(grafiko==5)show_grafiko=7;
                              if(show_grafiko<99)
                              {
                                // Each 16×16 cell is clipped and the sheet drawn shifted up by
                                // row×16, so only that row shows; anchor 20 is TOP|LEFT. The clip
                                // is reset to the whole screen after each cell.
                                g.clipRect(xcount*16-xoffsetmap,ycount*16-yoffsetmap,16,16);

                                if(show_grafiko<8)
                                  g.drawImage(background, xcount*16-xoffsetmap,ycount*16-yoffsetmap-show_grafiko*16, 20);
                                if(show_grafiko>7)
                                  g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-show_grafiko*16, 20);
                              }

                              // Trees and tiles 11–15 add an overlay sprite, chosen by
                              // temperature, on top of the ground.
                              if(grafiko==3 && temperatur < 20) //trees
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap, 20);
                              }
                              if(grafiko==3 && temperatur > 30 && temperatur<70)//trees
                              {g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-176, 20);
                              }
                              if(grafiko==3 && temperatur > 90 && temperatur<120)//trees
                              {g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-144, 20);
                              }
                              if(grafiko==11)
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-64, 20);
                              }
                              if(grafiko==12)
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-80, 20);
                              }
                              if(grafiko==13)
                              {g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-16, 20);
                              }
                              if(grafiko==14){g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-96, 20);}
                              if(grafiko==15){g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-112, 20);}
                              g.setClip(0,0,w,h);
                          }
                       }

                   int mapoffsetx = 2;
                   int mapoffsety = 2;

                   // Terrain classes for corner rounding cover two tiles beyond every screen edge,
                   // and cells outside the map count as water.
                   for(xcount= -mapoffsetx; xcount <= show_x+1; xcount++)
                   {
                     for(ycount = -mapoffsety; ycount <= show_y+1; ycount++)
                     {
                       if(xmap+xcount<0||ymap+ycount<0||xmap+xcount>=xmapsize||ymap+ycount>=ymapsize)
                              {grafiko = 1;}
                       else		grafiko = readmap(xcount+xmap, ycount+ymap);


                       displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=0;
                       if(grafiko==1)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=3;}//water
                       if((grafiko==2||grafiko==3||grafiko==13) && niederschlag_summe < 2500 && temperatur < 20)   {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=2;}
                       if((grafiko==2||grafiko==3||grafiko==13) && niederschlag_summe > 2499 && temperatur < 20)   {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=1;}
                       if((grafiko==2||grafiko==3||grafiko==13) && (temperatur > 30) && (temperatur<70)){displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=8;}
                       if((grafiko==2||grafiko==3||grafiko==13) && (temperatur > 90) && (temperatur<120)){displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=7;}

                       if(grafiko==4)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=4;}
                       if(grafiko==5)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=5;}
                       if(grafiko==0)               {displayMatrix[xcount+mapoffsetx][ycount+mapoffsety]=6;}
                     }
                   }

                   //rounded borders between terrain types
                   if(location<99)
                   { for(value=1; value<=9; value+=1)
                     {
                       // For each class value, a tile of another non-empty class gets a rounded
                       // 8×8 corner wherever both neighbours on that corner have the value. Index
                       // i+3 is tile i+1, which matches its pixel position (i+1)×16.
                       for(i = -2; i <= show_x+1; i++)
                       {
                          for(j= -2; j <= show_y+1; j++)
                          {

                            if(displayMatrix[i+3][j+3]==value
                               ||displayMatrix[i+3][j+3]==0)
                            {
                            }
                            else
                            {if(displayMatrix[i+3][j+2]==value && displayMatrix[i+2][j+3]==value){//left-up  border
                              g.clipRect(i*16-xoffsetmap+16,j*16-yoffsetmap+16,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16, j*16-yoffsetmap+16-(value-1)*32-0, 20);
                              g.setClip(0,0,w,h);
                            }
                            if(displayMatrix[i+3][j+2]==value && displayMatrix[i+4][j+3]==value){//right-up  border
                              g.clipRect(i*16-xoffsetmap+16+8,j*16-yoffsetmap+16,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16+8, j*16-yoffsetmap+16-(value-1)*32-16, 20);
                              g.setClip(0,0,w,h);
                            }

                            if(displayMatrix[i+3][j+4]==value && displayMatrix[i+2][j+3]==value){//left-down  border
                              g.clipRect(i*16-xoffsetmap+16,j*16-yoffsetmap+16+8,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16, j*16-yoffsetmap+16+8-(value-1)*32-8, 20);
                              g.setClip(0,0,w,h);
                            }
                            if(displayMatrix[i+3][j+4]==value && displayMatrix[i+4][j+3]==value){//right-down  border
                              g.clipRect(i*16-xoffsetmap+16+8,j*16-yoffsetmap+16+8,8,8);
                              g.drawImage(rounded, i*16-xoffsetmap+16+8, j*16-yoffsetmap+16+8-(value-1)*32-24, 20);
                              g.setClip(0,0,w,h);
                            }
                            }
                          }
                        }
                     }
                     g.setClip(0,0,w,h);
                   }

                   //NIEDERSCHLAG und TEMPERATUR
                   if(location==0)
                   {
                   // Precipitation is drawn blue as rain when warm and white as snow at or below 0
                   // degrees.
                   if(temperatur>0)g.setColor(0, 0, 255);
                   if(temperatur<=0)g.setColor(255, 255, 255);
                   if(temperatur<=0&&niederschlag_summe>500)showwasser = 0;
                   if(is_niederschlag==1){niederschlag_add++;showwasser++;}
                   if(is_niederschlag==0)niederschlag_add--;
                   if(niederschlag_add>28)niederschlag_add=28;
                   if(niederschlag_add<0)niederschlag_add=0;
                   // Snow builds up by the number of active particles each frame while freezing
                   // and melts by 30 per frame when warm, clamped to 0–5000.
                   if(temperatur<=0)niederschlag_summe+=niederschlag_add;
                   if(temperatur>0)niederschlag_summe-=30;
                   if(niederschlag_summe>5000)niederschlag_summe=5000;
                   if(niederschlag_summe<0)niederschlag_summe=0;

                   niederschlag_wechsel_zaehler--;
                   temperatur_wechsel_zaehler--;

                   // When the countdown runs out, precipitation is switched on with
                   // niederschlag_chance percent and kept for niederschlag_wechsel frames.
                   if(niederschlag_wechsel_zaehler<0)
                   {i=zufall(100);
                    if(niederschlag_chance>i)is_niederschlag=1;else is_niederschlag=0;
                    niederschlag_wechsel_zaehler=niederschlag_wechsel;
                   }

                   if(temperatur_wechsel_zaehler<0)
                   {
                    temperatur = zufall(maxtemperatur-mintemperatur)+mintemperatur;
                    temperatur_wechsel_zaehler=temperatur_wechsel;
                   }
                   }
                   //END: NIEDERSCHLAG und TEMPERATUR

                   if(location==0 && niederschlag_add>0)
                   {
                       // Each particle falls for three frames, by 1 pixel (4 when raining), then
                       // lands and respawns at a random spot the frame after. Positions are kept
                       // away from the screen edges.
                       for(e=1;e<=niederschlag_add;e++)
                       {
                   	if(niederschlag[e][2]==4)niederschlag[e][2]=0;
                   	if(niederschlag[e][2]==0)
                   	{
                   		niederschlag[e][0]=zufall(w)+0;
                   		niederschlag[e][1]=zufall(h-8)+0;
                   		niederschlag[e][2]=1;
                   	}
                   	if(niederschlag[e][2]<4)
                   	{
                   		niederschlag[e][2]++;
                   		niederschlag[e][1]++;
                   		if(temperatur>0)niederschlag[e][1]+=3;
                   		if(niederschlag[e][0]<2)niederschlag[e][0]=2;
                   		if(niederschlag[e][0]>w-4)niederschlag[e][0]=w-4;
                   		if(niederschlag[e][1]>h-7)
                 		{
                   			niederschlag[e][1]=h-7;
                   			niederschlag[e][2]=4;
                 		}
                   	}
                   	if(temperatur>0)g.drawLine(niederschlag[e][0],niederschlag[e][1],niederschlag[e][0],niederschlag[e][1]+4);
                   	if(temperatur<=0)g.drawRect(niederschlag[e][0],niederschlag[e][1],1,1);
                       }
                   }

                   //ENEMIES

                   for(e=0;e<=49;e++)
                   {
                   	// Only objects inside the drawn tile window are shown, and objects at x 0 or y
                   	// 0 are skipped. Removed objects (x = 99) fall outside the window.
                   	xcount=kartenobject[e][0]-xmap;
                   	ycount=kartenobject[e][1]-ymap;

                   if( xcount >= start_x && xcount <= end_x && ycount >= start_y && ycount <= end_y &&
                   kartenobject[e][0] != 0 && kartenobject[e][1] != 0 )
                   {
                   	grafiko = kartenobject[e][2];

                        g.clipRect(xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10],16,16);

                   	if(grafiko<25)
                   	{
                          // Enemies use one sheet row per kind; in the second half of the
                          // four-tick animation cycle the sheet moves 16 pixels left to show the
                          // second frame.
                          if(monsteranim<2)g.drawImage(monster, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-(grafiko-1)*16, 20);
                          else		    g.drawImage(monster, xcount*16-xoffsetmap-kartenobject[e][9]-16,ycount*16-yoffsetmap-kartenobject[e][10]-(grafiko-1)*16, 20);
                        }

                   	if(grafiko==25||grafiko==27)g.drawImage(objects, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-144, 20);
                                if(grafiko==26||grafiko==28)g.drawImage(objects, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-160, 20);

                                if(grafiko==30)g.drawImage(objects2, xcount*16-xoffsetmap,ycount*16-yoffsetmap-0, 20);
                                if(grafiko==31)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-128, 20);

                                if(grafiko>=40&&grafiko<=44)
                                {
                                  if(monsteranim>=2&&kartenobject[e][5]!=0)
                                   g.drawImage(objects2, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-16-(grafiko-40)*16-48, 20);
                                  else
                                   g.drawImage(objects2, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-16-(grafiko-40)*16, 20);
                                }
                                if(grafiko==45){g.drawImage(monster, xcount*16-xoffsetmap-kartenobject[e][9],ycount*16-yoffsetmap-kartenobject[e][10]-160, 20);}


                                if(grafiko==50)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-32, 20);
                                if(grafiko==51)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-112, 20);
                                if(grafiko==52)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-96, 20);
                                if(grafiko==53)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-48, 20);
                                if(grafiko==54)g.drawImage(objects, xcount*16-xoffsetmap,ycount*16-yoffsetmap-32, 20);
                                if(grafiko==55)g.drawImage(background, xcount*16-xoffsetmap,ycount*16-yoffsetmap-128, 20);
                                if(grafiko==56)g.drawImage(background, xcount*16-xoffsetmap,ycount*16-yoffsetmap-144, 20);

                                g.setClip(0,0,w,h);


                                if(grafiko<25)
                                {
                                  // Level marker above enemies: up to level 8 a blue box with one
                                  // white dot per level, above that a red box with level−5 blue
                                  // dots.
                                  int placey = ycount*16-4 - yoffsetmap-kartenobject[e][10];
                                  int placex = xcount*16+8  - xoffsetmap-kartenobject[e][9];

                                  if(kartenobject[e][3]<9)
                                  {
                                   g.setColor(0, 0, 255);
                                   g.fillRect(placex-kartenobject[e][3], placey, kartenobject[e][3]*2+1, 3);
                                   g.setColor(255, 255, 255);
                                   for(i=1; i<=kartenobject[e][3]; i++)
                                   {
                                     g.fillRect(placex-kartenobject[e][3]+1, placey+1, 1, 1);
                                     placex+=2;
                                   }
                                  }
                                  else
                                  {
                                   g.setColor(255, 0, 0);
                                   g.fillRect(placex-1, placey, (kartenobject[e][3]-5)*2+1, 3);
                                   g.setColor(0, 0, 255);
                                   for(i=1; i<=kartenobject[e][3]-5; i++)
                                   {
                                     g.fillRect(placex, placey+1, 1, 1);
                                     placex+=2;
                                   }
                                  }
                              }
                   }
                  }
                  //SPELLANIM
                  
                 if(spellanim>0)
                 {
                  spellanim--;
                  if(spellanimkind<3)
                  {
                   // Spells 1 and 2 flash on the target with a random horizontal jitter; 3 and 6
                   // draw light beams onto the hero, 4 and 5 shrinking rings around him.
                   g.clipRect((kartenobject[spellengagenr][0]-xmap)*16-xoffsetmap-kartenobject[spellengagenr][9],(kartenobject[spellengagenr][1]-ymap)*16-yoffsetmap-kartenobject[spellengagenr][10],16,16);
                   g.drawImage(objects, (kartenobject[spellengagenr][0]-xmap)*16-xoffsetmap-kartenobject[spellengagenr][9]+zufall(10)-5,(kartenobject[spellengagenr][1]-ymap)*16-yoffsetmap-kartenobject[spellengagenr][10]-128-spellanimkind*16, 20);
                   g.setClip(0,0,w,h);
                  }
                  
                  if(spellanimkind==3||spellanimkind==6)
                  {
                    for(e=0; e<10;e++)
                    {
                     g.setColor(e*16,e*16,255-spellanim*30);
                     g.drawLine(x*16+xoffset-(xmap*16+xoffsetmap)+8+spellanim*e-spellanim*5,0,x*16+xoffset-(xmap*16+xoffsetmap)+8+spellanim*e-spellanim*5,y*16+yoffset-(ymap*16+yoffsetmap)+8);
                    }
                  }
                  if(spellanimkind==4)
                  {
                    for(e=0; e<5;e++)
                    {
                     g.setColor(255-spellanim*30, e*32,e*32);
                     g.drawRoundRect(x*16+xoffset-(xmap*16+xoffsetmap)+8-(24-spellanim*2-e),y*16+yoffset-(ymap*16+yoffsetmap)+8-(24-spellanim*2-e),48-spellanim*4-e*2,48-spellanim*4-e*2,48-spellanim*4-e*2,48-spellanim*4-e*2);
                    }
                  }
                  if(spellanimkind==5)
                  {
                    for(e=0; e<5;e++)
                    {
                     g.setColor(e*32, e*32, 255-spellanim*30);
                     g.drawRoundRect(x*16+xoffset-(xmap*16+xoffsetmap)+8-(36-spellanim*3-e),y*16+yoffset-(ymap*16+yoffsetmap)+8-(36-spellanim*3-e),71-spellanim*6-e*2,76-spellanim*6-e*2,76-spellanim*6-e*2,76-spellanim*6-e*2);
                    }
                  }
                 }
                   //END: SPELLANIM

                  //TEXT ON MAP
                   for(e=0; e<10;e++)
                   { if(sMessageDauer[e]>0)
                      { g.setColor(sMessageColor[e]);
                        // Messages are placed by tile, so they scroll with the map, and rise as
                        // sMessageAnim becomes more negative.
                        g.drawString(sMessage[e], sMessageX[e]*16-xmap*16-xoffsetmap, sMessageY[e]*16-ymap*16-yoffsetmap+sMessageAnim[e], 20);
                      }
                   }
                    //END: TEXT ON MAP

                   //HERO
                   int anim_offset=0;

                   // Hero sheet rows come in pairs by direction: down 0, up 2, right 4, left 6,
                   // plus the step frame in anim.
                   if(goy > 0)anim_offset=0;
                   if(goy < 0)anim_offset=2;
                   if(gox > 0)anim_offset=4;
                   if(gox < 0)anim_offset=6;

                   anim_offset+=anim;

                   g.clipRect(x*16+xoffset-(xmap*16+xoffsetmap),y*16+yoffset-(ymap*16+yoffsetmap), 16,16);
                   g.drawImage(hero, x*16+xoffset-(xmap*16+xoffsetmap),y*16+yoffset-(ymap*16+yoffsetmap)-anim_offset*16, 20);
                   g.setClip(0,0,w,h);

                   //hitpoints, mana and enemy bars
                   g.setColor(255,255,255);
                   // Status bars split the width into thirds: hit points, mana, and the enemy
                   // being fought. The hit-point bar flickers while a mana shield is active.
                   g.fillRect(4, 2, (w-12)/3, 6);
                   g.setColor(0,0, 0);
                   g.fillRect(5, 3, (w-12)/3-2, 4);
                   i = ((hitpoints*((w-12)/3))/maxhitpoints);
                   g.setColor(0,220-((manashieldanim%10))*16, 0);
                   g.fillRect(5, 3, i-2, 4);

                   g.setColor(255,255,255);
                   g.fillRect(6+(w-12)/3, 2, (w-12)/3, 6);
                   g.setColor(0,0, 0);
                   g.fillRect(7+(w-12)/3, 3, (w-12)/3-2, 4);
                   i = ((manapoints*((w-12)/3))/maxmanapoints);
                   g.setColor(0,0, 220);
                   g.fillRect(7+(w-12)/3, 3, i-2, 4);

                   if(kartenobject[engagenr][2]>0&&kartenobject[engagenr][2]<30&&engage>0&&engage<30)
                   {
                    g.setColor(255,255,255);
                    g.fillRect(8+(w-12)/3*2, 2, (w-12)/3, 6);
                    g.setColor(0,0, 0);
                    g.fillRect(9+(w-12)/3*2, 3, (w-12)/3-2, 4);
                    // The enemy bar shows its current hit points against
                    // enemy[0]×(2×level+3+difficulty)/6.
                    i = (w-12)/3*(kartenobject[engagenr][4]+kartenobject[engagenr][5]/4*100)/(enemy[engage][0]*(kartenobject[engagenr][3]*2+3+schwierigkeit)/6);
                    g.setColor(255,0, 0);
                    g.fillRect(9+(w-12)/3*2, 3, i-2, 4);
                   }

              }//End: Showstats=0 - playingfield-XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX

              if(showstats==1)//MENU1
              {
                // Opening the menu forgets the current target, so the enemy bar is hidden
                // afterwards.
                engage=0;
                g.setColor(255,255,255);
                if(showpage==0)
                {
                  g.drawString("Str:"+strength, 0, 0, 20);
                  g.drawString("Dex:"+dexterity, w/2, 0, 20);
                  g.drawString("Int:"+intelligence, 0, strHeight, 20);
                  g.drawString("End:"+endurance, w/2, strHeight, 20);
                  g.drawString("HP :"+hitpoints+"/"+maxhitpoints+"("+maxhitpoints_nat+")", 0, strHeight*2, 20);
                  g.drawString("MP :"+manapoints+"/"+maxmanapoints+"("+maxmanapoints_nat+")", 0, strHeight*3, 20);
                  g.setColor(255,255,0);
                  g.drawString("1:use potions", 0, strHeight*4, 20);
                  g.drawString("2:GAME-MENU", 0, strHeight*5, 20);
                }
                 //LEVEL: ---
                if(showpage==1)
                {
                  g.setColor(255,255,255);
                  g.drawString("Level:"+level, 0, 0, 20);
                  g.drawString("Gold:"+gold, 0, strHeight*1, 20);
                  g.drawString("Exp:"+experience, 0, strHeight*2, 20);
                  // Same threshold formula as the level-up check in checkAction.
                  g.drawString("next:"+((level+1)*level*50/2), 0, strHeight*3, 20);
                  g.drawString("Skillpts:"+skillpoints, 0, strHeight*4, 20);
                }
                //WEAPON: ---
                if(showpage==2)
                {
                  g.setColor(255,255,255);
                  g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                  if(weapon[weapon_in_use]>0)
                   {g.drawString("("+weaponnames_add[weaponmaterial[weapon_in_use]]+", Slots:"+weaponslots[weapon_in_use]+")", 0, strHeight*1, 20);}
                  // Shown damage and hit value include the material but not skills; page 10 adds
                  // the skill bonuses.
                  e=weapons[weapon[weapon_in_use]][0]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  i=weapons[weapon[weapon_in_use]][1]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  g.drawString(e+" - "+i+" /A:"+weapons[weapon[weapon_in_use]][2]*weapons_add[weaponmaterial[weapon_in_use]][1]/100, 0, strHeight*2, 20);
                  g.drawString("1: swap weapon", 0, strHeight*4, 20);
                  g.drawString("2: show details", 0, strHeight*5, 20);
                }
                //ARMOR
                if(showpage==3)
                {
                  g.setColor(255,255,255);
                  g.drawString(armornames[armor], 0, 0, 20);
                  if(armor_special>0){g.drawString("(+"+armor_special_ammount+" "+runenames[armor_special]+")", 0, strHeight*1, 20);}
                  g.drawString("D: "+armors[armor][0]+" - dmg:"+armors[armor][1], 0, strHeight*2, 20);
                  g.setColor(255,255,0);
                  g.drawString("Total defense:", 0, strHeight*3, 20);
                  g.drawString("D: "+player_defense+" - dmg:"+player_absorbs, 0, strHeight*4, 20);
                }
                if(showpage==4) //skills
                {
                  g.setColor(255,255,255);
                  g.drawString("Skills", 0, 0, 20);
                  g.drawString("2+8:up/down", 0, maxlistitems*strHeight+1, 20);
                  g.setColor(0,0,255);
                  g.fillRect(0, strHeight+1+(showitemcursor)*strHeight, w, strHeight);

                  // Skill list rows start at skill 1; skills from index 10 of the list (skill 11
                  // onwards, the spells) are drawn in yellow.
                  for(e=showitempage; e < showitempage+maxlistitems-1; e++)
                  {
                      int ypositem=(e-showitempage)*strHeight+strHeight+1;
                      if(e<10){g.setColor(200,200,200);}
                      else {g.setColor(200,200, 0);}
                      g.drawString(""+skillnames[e+1], 0, ypositem, 20);
                      g.drawString(""+skills[e+1], w-25, ypositem, 20);
                  }
                }
                if(showpage==5) //runen
                {
                  g.setColor(255,255,255);
                  g.drawString("RuneStones:", 0, 0, 20);
                  g.drawString("1:select  2+8:scroll", 0, maxlistitems*strHeight+1, 20);
                  g.setColor(0,0,255);
                  g.fillRect(0, strHeight+1+(showitemcursor)*strHeight, w, strHeight);

                  for(e=showitempage; e < showitempage+maxlistitems-1 && e < 10; e++)
                  {
                      int ypositem=(e-showitempage)*strHeight+strHeight+1;
                      g.setColor(200,200,200);
                          if(runes[e+10]==0)
                          {g.setColor(255,0, 0);
                           g.drawString("--- empty ---", 0, ypositem, 20);
                          }
                          else
                          {g.setColor(180,180,180);
                           g.drawString("+"+(runeattribs[runes[e+10]/10][0]*(runes[e+10]%10))+" "+runenames[runes[e+10]/10], 0, ypositem, 20);}
                  }
                }
                if(showpage==6)//items
                {
                  g.drawString("Other Items:", 0, 0, 20);
                  for(e=0;e<5;e++)
                  {
                  	g.drawString(itemnames[items[e]], 0, 12+e*(strHeight-1), 20);
                  }
                }
                if(showpage==7)//zeige Karte
{
                 g.setColor(63,63,0);
                 g.fillRect(1, 1, 50, 50);

                 g.setColor(255,255,255);
                 g.drawString("Map", 55, 0, 20);
                 if(location>0){g.drawString("Not in", 20, h-45,20); if(location==1)g.drawString("a city!!", 20, h-33,20);
                                if(location>1)g.drawString("dungeons!", 20, h-33,20);}
                 if(location==0)
                 {

                  // The overview map shows one pixel per world tile, only for explored 5×5 blocks,
                  // with crosshair lines at the hero's position.
                  for(e=0; e<50; e++)
                  {
                   for(i=0; i<50; i++)
                   {

                    if(kartograph[e/5][i/5]==1)
                    {
                     if(readmap(e,i)==13)
                      g.setColor(160,160, 160);
                     if(readmap(e,i)==1)
                      g.setColor(0,0,255);
                     if(readmap(e,i)==2||readmap(e,i)==3)
                      g.setColor(0, 180, 0);
                     if(readmap(e,i)>10&&readmap(e,i)!=13)
                     {
                      g.setColor(255,255, 0);
                      g.fillRect(e, i, 2, 2);
                     }
                     g.drawLine(e+1,i+1,e+1,i+1);
                    }
                   }
                  }
                  g.setColor(255,255,255);
                  g.drawLine(0,y,51,y);
                  g.drawLine(x,0,x,51);
                 }
                }
                //WEAPON-DETAIL
                if(showpage==10)
                {
                  e=weapons[weapon[weapon_in_use]][0]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  i=weapons[weapon[weapon_in_use]][1]*weapons_add[weaponmaterial[weapon_in_use]][0]/100;
                  value=weapons[weapon[weapon_in_use]][2]*weapons_add[weaponmaterial[weapon_in_use]][1]/100;


                    // Weapon skill raises damage by 10 percent and hit value by 15 percent per
                    // level, as in checkAction.
                    e=(e*(skills[weapons[weapon[weapon_in_use]][4]/10]*10+100))/100;
                    i=(i*(skills[weapons[weapon[weapon_in_use]][4]/10]*10+100))/100;
                    value=(value*(skills[weapons[weapon[weapon_in_use]][4]/10]*15+100))/100;

                  g.setColor(255,255,255);
                  g.drawString(weaponnames[weapon[weapon_in_use]], 0, 0, 20);
                  g.setColor(255,255,0);
                  g.drawString(e+" - "+i+" /A:"+value, 0, strHeight, 20);

                    if(weaponslots[weapon_in_use]>0)
                    {
                     for(e=0;e<weaponslots[weapon_in_use];e++)
                     {
                       if(runes[weapon_in_use*5+e]==0)
                       {g.setColor(255,0, 0);
                        g.drawString("[empty slot]", 0, strHeight*(e+2), 20);
                       }
                       else
                       {g.setColor(0,255, 0);
                        g.drawString("+"+(runeattribs[runes[weapon_in_use*5+e]/10][0]*(runes[weapon_in_use*5+e]%10))+" "+runenames[runes[weapon_in_use*5+e]/10], 0, strHeight*(e+2), 20);
                       }
                     }
                    }
                    else
                    { g.setColor(255,0, 0);
                      g.drawString("[has no slots]", 0, strHeight*3, 20);
                    }

                  g.setColor(255,255,255);
                  g.drawString("1:fill slot   3:back", 0, h-strHeight, 20);
                }//END: weapon detail
                //SHOW POTIONS
                if(showpage==11) //verbauche trank
                {
                  g.setColor(255,255,255);
                  g.drawString("HP :"+hitpoints+"/"+maxhitpoints+"("+maxhitpoints_nat+")", 0, 0, 20);
                  g.drawString("MP :"+manapoints+"/"+maxmanapoints+"("+maxmanapoints_nat+")", 0, strHeight, 20);
                  g.drawString("Use healthpotions:", 0, strHeight*2, 20);
                  g.drawString("1:+30("+potions1+")2:+100("+potions2+")", 0, strHeight*3, 20);
                  g.drawString("3:+250("+potions3+")", 0, strHeight*4, 20);
                  if(h <100)
                  {
                    g.drawString("Manapotions: 9:+30("+potions4+")", 0, strHeight*5, 20);
                  }
                  else
                  {
                   g.drawString("Use manapotions:", 0, strHeight*5, 20);
                   g.drawString("9:+30("+potions4+")", 0, strHeight*6, 20);
                  }
                  g.drawString("5: quit", 0, h-strHeight, 20);
                }
                //SHOW GAME MENU
                if(showpage==12) //spiel verwalten
                {
                  g.setColor(255,255,255);
                  g.drawString("GAME-MENU", 0, 0, 20);
                  g.drawString("1: load game", 0, strHeight, 20);
                  g.drawString("2: save game", 0, strHeight*2, 20);
                  g.drawString("9: quit game", 0, strHeight*3, 20);
                  g.drawString("3: back", 0, h-strHeight, 20);

                }
                if(showpage==15) //flip runenstein
                {
                  g.setColor(255,255,255);
                  g.drawString("Add runestone to:", 0, 0, 20);
                  g.drawString("3:back    5:quit", 0, h-strHeight, 20);
                  g.drawString("9:dispose", 0, strHeight*3, 20);

                  // A weapon is shown green when its last slot is free, the same test checkAction
                  // uses before inserting.
                  if(weaponslots[0]>0&&runes[weaponslots[0]-1]==0)
                  {g.setColor(0,255, 0);}else{g.setColor(255,0, 0);}
                  g.drawString("1:"+weaponnames[weapon[0]], 0, strHeight, 20);
                  if(weaponslots[1]>0&&runes[weaponslots[1]+4]==0)
                  {g.setColor(0,255, 0);}else{g.setColor(255,0, 0);}
                  g.drawString("2:"+weaponnames[weapon[1]], 0, strHeight*2, 20);
                }
                if(showpage<10)
                {
                  g.setColor(255,255,255);
                  g.drawString("4:<<  6:>>  5:quit", 0, h-strHeight, 20);
                }
            }//menu1 *****************************************************************************************************

            if(showstats>9&&showstats<101)
            {
                  g.setColor(255,255,255);
                  g.drawString("5:leave", 0, h2-strHeight+3, 20);
            }
            //HEALER TRADER
            if(showstats==10)//Heiltrankheiler
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("The healer", 0, 0, 20);

                  g.drawString("Gold: "+gold, 0, strHeight, 20);
                  g.drawString("1:Heal 20HP="+(kartenobject[engagenr][4]+5)+"GP", 0, strHeight*2, 20);
                  // Same rounded-up price formula as the full heal in checkAction.
                  g.drawString("2:Complete="+((maxhitpoints-hitpoints+19)/20*(kartenobject[engagenr][4]+5))+"GP", 0, strHeight*3, 20);
                  g.drawString("HP: "+hitpoints+"/"+maxhitpoints, 0, strHeight*4, 20);

                  g.drawString("1,2:heal  5:quit", 0, strHeight*6, 20);
            }
            //POTIONS TRADER
            if(showstats==11)//trank
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Potionstrader", 0, 0, 20);
                  g.drawString("Gold:"+gold, 0, strHeight, 20);
                  g.drawString("1:30HP="+(kartenobject[engagenr][4]+10)+" ("+potions1+")", 0, strHeight*2, 20);
                  g.drawString("2:100HP="+(50+kartenobject[engagenr][4]*3)+" ("+potions2+")", 0, strHeight*3, 20);
                  g.drawString("3:250HP="+(100+kartenobject[engagenr][4]*5)+" ("+potions3+")", 0, strHeight*4, 20);
                  g.drawString("9:30MP="+(40+kartenobject[engagenr][4]*3)+" ("+potions4+")", 0, strHeight*5, 20);

                  g.drawString("1,2,3,9:buy  5:quit", 0, strHeight*6, 20);
            }
            //ARMOR TRADER
            if(showstats==12)//show armor
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Armors ("+(showpage+1)+"/10)", 0, 0, 20);

                  g.setColor(255,255,0);
                  g.drawString(armornames[armortraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);
                  if(armortraderlist[kartenobject[engagenr][4]][showpage][2]>0)
                  {g.drawString("(+"+armortraderlist[kartenobject[engagenr][4]][showpage][1]+" "+runenames[armortraderlist[kartenobject[engagenr][4]][showpage][2]]+")", 0, strHeight*2, 20);}

                  g.setColor(255,255,255);

                  e=armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][0];
                  i=armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][1];
                  g.drawString("D: "+e+" - dmg:"+i, 0, strHeight*3, 20);

                  if(gold<armortraderlist[kartenobject[engagenr][4]][showpage][3])g.setColor(255,0, 0);
                  else g.setColor(180,180,180);
                  g.drawString("GP: "+armortraderlist[kartenobject[engagenr][4]][showpage][3]+" ("+gold+")", 0, strHeight*4, 20);

                  if(endurance<armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][2])g.setColor(255,0, 0);
                  else g.setColor(180,180,180);
                  g.drawString("End: "+armors[armortraderlist[kartenobject[engagenr][4]][showpage][0]][2]+" ("+endurance+")", 0, strHeight*5, 20);

                  g.setColor(255,255,255);
                  g.drawString("1:buy 5:quit 6:next", 0, strHeight*6, 20);
            }
            //WEAPON TRADER
            if(showstats==13)//zeige waffe
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Weapons ("+(showpage+1)+"/10)", 0, 0, 20);

                  g.setColor(255,255,0);
                  g.drawString(weaponnames[weapontraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);
                  g.setColor(255,255,255);
                  g.drawString("("+weaponnames_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]]+", Slots:"+weapontraderlist[kartenobject[engagenr][4]][showpage][2]+")", 0, strHeight*2, 20);

                  e=weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][0]*weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][0]/100;
                  i=weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][1]*weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][0]/100;
                  g.drawString(e+" - "+i+" /A:"+weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][2]*weapons_add[weapontraderlist[kartenobject[engagenr][4]][showpage][1]][1]/100, 0, strHeight*3, 20);

                  if(gold<weapontraderlist[kartenobject[engagenr][4]][showpage][3])g.setColor(255,0, 0);
                  else g.setColor(180,180,180);
                  g.drawString("GP: "+weapontraderlist[kartenobject[engagenr][4]][showpage][3]+" ("+gold+")", 0, strHeight*4, 20);


                  if(weapontraderlist[kartenobject[engagenr][4]][showpage][0]<13)
                  {
                    if(strength<weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])g.setColor(255,0, 0);
                    else g.setColor(180,180,180);
                    g.drawString("Str: "+(weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])+" ("+strength+")", 0, strHeight*5, 20);
                  }else if(weapontraderlist[kartenobject[engagenr][4]][showpage][0]<19)
                  {
                    if(dexterity<weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])g.setColor(255,0, 0);
                    else g.setColor(180,180,180);
                    g.drawString("Dex: "+(weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])+" ("+dexterity+")", 0, strHeight*5, 20);
                  }
                  else
                  {
                    if(intelligence<weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])g.setColor(255,0, 0);
                    else g.setColor(180,180,180);
                    g.drawString("Int: "+(weapons[weapontraderlist[kartenobject[engagenr][4]][showpage][0]][3]+weapontraderlist[kartenobject[engagenr][4]][showpage][1])+" ("+intelligence+")", 0, strHeight*5, 20);
                  }

                  g.setColor(255,255,255);
                  g.drawString("1:buy 5:quit 6:next", 0, strHeight*6, 20);
            }
            //WEAPON TRADER
            if(showstats==14)//replace weapon
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Weapons ("+(showpage+1)+"/10)", 0, 0, 20);

                  g.drawString(weaponnames[weapontraderlist[kartenobject[engagenr][4]][showpage][0]], 0, strHeight, 20);

                  g.setColor(180,180,180);
                  g.drawString("Replace with:", 0, strHeight*2, 20);
                  g.setColor(255,255,255);
                  g.drawString("1:"+weaponnames[weapon[0]], 0, strHeight*3, 20);
                  g.drawString("2:"+weaponnames[weapon[1]], 0, strHeight*4, 20);

                  g.drawString("3:back    5:quit", 0, strHeight*6, 20);
            }
            //TRAINING
            if(showstats==15)
            {
                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Trainingshall", 0, 0, 20);
                  g.drawString("2+8:up/down", 0, maxlistitems*strHeight+1, 20);
                  g.drawString("1:train 5:leave", 0, (maxlistitems+1)*strHeight+1, 20);
                  g.setColor(0,0,255);
                  g.fillRect(0, strHeight+1+(showitemcursor)*strHeight, w, strHeight);

                  for(e=showitempage; e < showitempage+maxlistitems-1; e++)
                  {
                      int ypositem=(e-showitempage)*strHeight+strHeight+1;
                      g.setColor(200,200,200);
                      // The training list shows the four attributes first, then skills 1–16 at
                      // positions 4–19.
                      if(e<4){
                        if(e==0){g.drawString("strength", 0, ypositem, 20);
                                 g.drawString(""+strength, w-25, ypositem, 20);}
                        if(e==1){g.drawString("dexterity", 0, ypositem, 20);
                                 g.drawString(""+dexterity, w-25, ypositem, 20);}
                        if(e==2){g.drawString("intelligence", 0, ypositem, 20);
                                 g.drawString(""+intelligence, w-25, ypositem, 20);}
                        if(e==3){g.drawString("endurance", 0, ypositem, 20);
                                 g.drawString(""+endurance, w-25, ypositem, 20);}
                        }
                      else {
                        g.drawString(""+skillnames[e-3], 0, ypositem, 20);
                        g.drawString(""+skills[e-3], w-25, ypositem, 20);
                      }
                  }

            }
            //Truhe
            if(showstats==20)
            {
                  g.setColor(255,255,255);
                  g.drawString("Picklock chest", 0, 0, 20);
                  g.drawString("1: try    5: quit", 0, strHeight*6, 20);
                  for(e=0; e<5; e++)
                  {
                   g.setColor(200,200,200);
                   g.fillRect(2+15*e, strHeight*3, 12, 12);
                   if(e<truhenstelle)g.setColor(0, 255, 0);
                   if(e>truhenstelle)g.setColor(70, 70, 70);

                   // The current pin is green exactly while a press on key 1 would succeed.
                   if(e==truhenstelle&&truhenanim>9+kartenobject[engagenr][3]-skills[9]*3)g.setColor(0, 255, 0);
                   if(e==truhenstelle&&truhenanim<=9+kartenobject[engagenr][3]-skills[9]*3)g.setColor(255, 0, 0);
                   g.fillRect(2+15*e+1, strHeight*3+1, 10, 10);
                  }
            }
            if(showstats==21)//training
            {
                  // Computes the price and requirement that checkAction charges on the next key 1.
                  // Attributes cost (value/10)×10 gold and value/10 skill points; example:
                  // strength 25 costs 20 gold and 2 points. Skills cost gold per level × (level+1)
                  // and level+1 points.
                  goldcost=0;spcost=0;req_str=0;req_int=0;req_dex=0;req_end=0;
                  int requires=0;

                  g.setColor(0,127,0);
                  g.fillRect(0, 0, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Training", 0, 0, 20);
                  g.setColor(200,200,200);
                  if(showitempage+showitemcursor==0){g.drawString("strength :"+strength, 0, strHeight+1, 20);goldcost=(strength/10*10);spcost=(strength/10);}
                  if(showitempage+showitemcursor==1){g.drawString("dexterity :"+dexterity, 0, strHeight+1, 20);goldcost=(dexterity/10*10);spcost=(dexterity/10);}
                  if(showitempage+showitemcursor==2){g.drawString("intelligence :"+intelligence, 0, strHeight+1, 20);goldcost=(intelligence/10*10);spcost=(intelligence/10);}
                  if(showitempage+showitemcursor==3){g.drawString("endurance :"+endurance, 0, strHeight+1, 20);goldcost=(endurance/10*10);spcost=(endurance/10);}
                  if(showitempage+showitemcursor>3)
                  {
                    g.drawString(skillnames[showitempage+showitemcursor-3]+" :"+skills[showitempage+showitemcursor-3], 0, strHeight+1, 20);
                    goldcost=(skillattribs[showitempage+showitemcursor-3][3]*(skills[showitempage+showitemcursor-3]+1));
                    spcost=(skills[showitempage+showitemcursor-3]+1);

                    requires=skillattribs[showitempage+showitemcursor-3][0]+skillattribs[showitempage+showitemcursor-3][1]*skills[showitempage+showitemcursor-3];
                  }

                  g.drawString("+1 costs:"+spcost+" SP ("+skillpoints+")", 0, strHeight*2+4, 20);
                  g.drawString(""+goldcost+" Gold ("+gold+")", 0, strHeight*3+4, 20);


                  if(showitempage+showitemcursor>3)
                  {
                    if(skillattribs[showitempage+showitemcursor-3][2]==1)
                    {g.drawString("requires str.:"+requires+" ("+strength+")", 0, strHeight*4+4, 20);req_str=requires;}

                    if(skillattribs[showitempage+showitemcursor-3][2]==2)
                    {g.drawString("requires dex.:"+requires+" ("+dexterity+")", 0, strHeight*4+4, 20);req_dex=requires;}

                    if(skillattribs[showitempage+showitemcursor-3][2]==3)
                    {g.drawString("requires int.:"+requires+" ("+intelligence+")", 0, strHeight*4+4, 20);req_int=requires;}
                  }

                  g.setColor(255,255,255);
                  g.drawString("1:train  3:back", 0, strHeight*6, 20);
            }
            //FIGHT
            if(showstats==22)
            {
                  g.setColor(255,255,255);
                  g.drawString("Choose attack", 0, 0, 20);
                  g.drawString("2+8:scroll 1:select", 0, 6*strHeight, 20);
                  g.setColor(0, 0, 255);
                  g.fillRect(0,strHeight+showitemcursor*strHeight, w, strHeight);
                  g.setColor(255,255,255);
                  g.drawString(weaponnames[weapon[0]], 0, strHeight, 20);
                  g.drawString(weaponnames[weapon[1]], 0, strHeight*2, 20);

                    if(skills[12]>0)g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[12], 0, strHeight*3, 20);
                    if(skills[13]>0)g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[13], 0, strHeight*4, 20);
            }
            //SPELLPAGE
            if(showstats==23)
            {
                  g.setColor(255,255,255);
                  g.drawString("Cast a spell", 0, 0, 20);
                  g.drawString("2+8:scroll 1:select", 0, 6*strHeight, 20);
                  g.setColor(0, 0, 255);
                  g.fillRect(0,strHeight+showitemcursor*strHeight, w, strHeight);
                  g.setColor(255,255,255);
                    // Spells are yellow when learned and affordable, red otherwise; the costs
                    // match checkAction.
                    if(skills[11]>0&&manapoints>=(skills[11]*3+5))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[11], 0, strHeight*1, 20);
                    if(skills[14]>0&&manapoints>=(skills[14]*5+10))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[14], 0, strHeight*2, 20);
                    if(skills[15]>0&&manapoints>=(skills[15]*8+12))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[15], 0, strHeight*3, 20);
                    if(skills[16]>0&&manapoints>=(skills[16]*8+10))g.setColor(200,200,0);else g.setColor(255,0, 0);
                  g.drawString(skillnames[16], 0, strHeight*4, 20);
            }
            if(showstats==24)//anfrage beenden
            {
                  g.setColor(255,255,255);
                  g.drawString("Thank you!", 0, 0, 20);
                  g.drawString("See you soon!", 0, strHeight*1+1, 20);
                  g.drawString("5: quit", 0, strHeight*6, 20);
            }
            //ENCOUNTER
             if(showstats==26)
            {
                  g.setColor(200,0, 0);
                  g.fillRect(0, 0, w-1, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Encounter: ", 2, 0, 20);
            }

            if(showstats>=35&&showstats<=36)//king
            {
                  g.setColor(0,200, 0);
                  g.fillRect(0, 0, w-1, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("The King: ", 2, 0, 20);
            }
            if(showstats==99)
            {
                  g.setColor(0,0, 255);
                  g.fillRect(0, 0, w-1, strHeight);
                  g.setColor(255,255,255);
                  g.drawString("Continue journey ", 2, 0, 20);

                  g.drawString("1: lets go", 0, strHeight*5, 20);
            }
            if(showstats==100)//levelup screen
            {
                  e=0;
                  for(i = 0; i <= h; i++)
                  {
                    int colo = 255 * i/h;
                    g.setColor(colo);
                    g.drawLine(0, i, w, i);
                  }
                  g.setColor(255,255,0);
                  g.drawString("Level "+level+" reached!", 3, 3, 20);

                  // Previous maximums are found by subtracting the level-up gains again, using the
                  // same attributes, which cannot change while this screen is open.
                  e = maxhitpoints_nat-6-endurance/4-strength/8-dexterity/12-intelligence/15;
                  g.drawString("Health:"+e+"->"+maxhitpoints_nat, 8, strHeight*2, 20);

                  e = maxmanapoints_nat-2-intelligence/8;
                  g.drawString("Mana:"+e+"->"+maxmanapoints_nat, 8, strHeight*3, 20);

                  g.drawString("SP:"+(skillpoints-10)+"->"+skillpoints, 8, strHeight*4, 20);
                  g.drawString("5: Continue", 3, strHeight*6, 20);
            }
            if(showstats==102)//dead
            {
                  g.setColor(255,255,255);
                  g.fillRect(w/2-18, 0, 10, 40);
                  g.fillRect(w/2-33, 10, 40, 10);
                  g.drawString("You are dead...", 6, 43, 20);
                  g.drawString("5: restart", 0, h-strHeight, 20);
            }
            // Load and save progress screen: savegame and loadgame step showstats from 150 to 168,
            // fading the red background.
            if(showstats>=150&&showstats<=170)
            {
                  g.setColor(255-((showstats-150)*12),0, 0);


                  g.fillRect(0, 0, w, h);


                  g.setColor(((showstats-150)*12),0, 0);
                  g.drawString("Please wait...", 2+(showstats-150), h/2, 20);
            }
	    	}
	    	if((start == 0) || (start == 2)) {
                    if (showpage<4) {
    			    g.setColor(0, 0, 0);
    			    g.fillRect(0, 0, w, h);
                    g.setColor(255,255,255);

                    // Page 3 is the opening credits page, shown for 20 frames using spellanim as
                    // the counter, after which the title menu appears.
                    if(showpage==3)
                    {
                      ausgabestring = "Jonas Weller";
                      spellanim++;
                      if(spellanim==20){spellanim=0; showpage=0;}
                    }
                    	if(showpage==0)	ausgabestring = "Press 5 to select";

                    	if(showpage==1)	ausgabestring = "Select difficulty";
                    	if(showpage==2)	ausgabestring = "Please wait...";

                    	// The title block moves down one font line per full 100 pixels of screen
                    	// height.
                    	int ofsty = strHeight*(h/100);
                        if(ofsty<0)ofsty*=2;
                    	int strlen = f.stringWidth(ausgabestring);
                        g.drawImage(titelbild, (w-90)/2, ofsty, 20);

                        if(showpage<2)
                        {
                          g.setColor(0,0, 255);
                          g.fillRect((w-strlen)/2, ofsty+43, strlen, strHeight);
                        }

                        g.setColor(233, 199, 175);
                        g.drawString(ausgabestring, (w-strlen)/2, ofsty+strHeight+45, 20);

                        if(showpage<2)
                        {
                          int pfeilbreite=f.stringWidth("<");

                          g.drawString("<", (w-strlen)/2-pfeilbreite, ofsty+44, 20);
                          g.drawString(">", (w-strlen)/2+strlen+1, ofsty+44, 20);
                        }
                        g.setColor(255,255,255);
                    	if(showpage==0 && showstats==0) ausgabestring = "start game";
                    	if(showpage==0 && showstats==1) ausgabestring = "load game";
                        if(showpage==0 && showstats==2) ausgabestring = "exit game";

                        if(showpage==1 && showstats==0) ausgabestring = "easy";
                        if(showpage==1 && showstats==1) ausgabestring = "normal";
                        if(showpage==1 && showstats==2) ausgabestring = "hard";
                        if(showpage==2) ausgabestring = "(c)04 nordwind-games";
                        if(showpage==3) ausgabestring = "A game by";

		    	strlen = f.stringWidth(ausgabestring);
		    	g.drawString(ausgabestring, (w-strlen)/2, ofsty+43, 20);
                }
	    	}
	    	// Story screen: coloured background with the chapter title; the text itself comes from
	    	// the overlay below.
	    	if(start == 10)//story
	    	{
                    g.setColor(127, 0, 0);
                    if(chapter==0)//intro
                    {g.setColor(0,0, 127);
                        ausgabestring = "Introduction ";
                    }
                    if(chapter>0&&chapter<9)
                        ausgabestring = "Chapter "+chapter;
                    if(chapter==9)//epilog
                    {g.setColor(0,127, 0);
                        ausgabestring = "Epilogue ";
                    }
                    g.fillRect(0, 0, w, h);
                    g.setColor(255,255,255);
                    g.drawString(ausgabestring, 0, 0, 20);
                    g.drawString(ausgabestring, 0, 1, 20);
	    	}
                
                // Shows one page of wrapped text below the title line, with "more" while further
                // pages remain.
                if(lines_of_text_remain>0)
                {
                    g.setColor(200,200,200);
                    for(e=lines_of_text;e<lines_of_text+maxtextitems;e++)
                    {
                  	g.drawString(textoutput[e], 0, strHeight*(e-lines_of_text+1), 20);
                    }
                    
                    g.setColor(255,255,255);
                    if(lines_of_text_remain>maxtextitems)
                    g.drawString("5: more", 0, strHeight*(maxtextitems+1), 20);
                    else
                    g.drawString("5: quit", 0, strHeight*(maxtextitems+1), 20);
                }
	    }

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
		for (zeile = 0; zeile < 40; zeile++) textoutput[zeile] = "";

		zeile = 0;

		// Greedy wrapping: the line grows character by character and is cut once its width reaches
		// w−5 or the text ends. The cut is made after the last space; if the line has no space it
		// is cut at the current character. At most 40 lines fit in textoutput.
		while (zeilenbuchstabe < dertext.length() - 1) {
			zeilenbuchstabe++;
			// Breite der aktuellen Zeile ermitteln
			strW = f.stringWidth(dertext.substring(zeilenbuchstabe_start, zeilenbuchstabe));
			if (dertext.charAt(zeilenbuchstabe) == ' ') last_breakline = zeilenbuchstabe + 1;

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
		// The current location's slot is refreshed first, because stores 12–18 are written from
		// the slots, not from the live table.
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
					// Example of the digit split: experience 12345 is stored as 1, 23, 45.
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
					// Trader entries take 6 bytes from offset 192 (60 per trader) and armour
					// entries 7 bytes from 372 (70 per trader), ending before offset 588.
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
				if (i == 6) {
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

				// The store is created if missing, and record 1 is overwritten; if it does not
				// exist yet, setRecord fails and the data is added as a new record.
				recordStore = RecordStore.openRecordStore("mysticsave" + i, true);
				// in Datensatz 1 speichern, bzw. neu anlegen falls nicht vorhanden
				try {
					recordStore.setRecord(1, bb, 0, c);
				} catch (RecordStoreException rse) {
					recordStore.addRecord(bb, 0, c);
				} finally {
					recordStore.closeRecordStore();
				}

				recordStore = null;

			} catch (RecordStoreException rse) {
				// A failed store leaves that part unsaved; the loop carries on with the next store
				// after setting hit points to 1.
				hitpoints = 1;
			}
		}
		bb = null;
		showstats = 0;
	}

// ***** Load Game Funktion *****
	private boolean loadgame() {

		boolean return_value = true;
		// The live objects are parked in their slot first, since the live table is afterwards
		// reloaded from a slot.
		copyobjects(location, location);
		byte[] bb = new byte[901];
		for (int i = 0; i < 19; i++) {
			showstats = 150 + i;
			this.repaint(0, 0, getWidth(), getHeight());
			this.serviceRepaints();
			int c = 0;

			try {
				// RecordStore holen bzw. neu erstellen
				recordStore = RecordStore.openRecordStore("mysticsave" + i, true);
				// Datensatz 1 in den Puffer lesen
				try {
					recordStore.getRecord(1, bb, 0);
				} finally {
					recordStore.closeRecordStore();
				}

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
					// The low two digits are read here and the hundreds added from byte 588 later.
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
				if (i == 6) {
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
		// Derived stats are rebuilt from the loaded equipment, and the live table is loaded from
		// the saved location's slot without saving anything.
		updatePlayerStats();
		copyobjects(7, location);
		bb = null;
		showstats = 0;
		return return_value;
	}
}
