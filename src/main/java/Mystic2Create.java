import java.util.Random;

// Makes the maps and objects of one island: the world, its city, the caves and the dungeons.
// Mystic2Canvas copies karte and kartenobject after each create call.
class Mystic2Create {
	public byte[][] karte;
	public byte[][] kartenobject;
	public int startlevel = 1, anzahl_caves = 2;
	public int city_has_cave_key, city_has_dungeon_key, city_has_treasure;
	public int cave1_locked, cave1_has_key, cave2_locked, cave2_has_key, cave3_locked, cave3_has_key;
	public int dungeon1_locked, dungeon1_has_key, dungeon2_locked;

	// hit points of the monster types 1..12 (the canvas's enemy[type][0])
	private static final int[] gegnerhp = {0, 10, 13, 15, 25, 30, 45, 50, 70, 90, 120, 160, 150};

	private final Random random;
	private final int schwierigkeit;
	private boolean[][] erreichbar;
	private int breite, hoehe, startx, starty, objectzaehler;
	private int welt_minlevel = 1, welt_maxlevel = 1;

	Mystic2Create(int schwierigkeit) {
		this.schwierigkeit = schwierigkeit;
		random = new Random();
		karte = new byte[50][50];
		kartenobject = new byte[50][7];
		erreichbar = new boolean[50][50];
	}

	// ****************** Insel
	public void createmap(int mingegner, int maxgegner, int minlevel, int maxlevel) {
		int x, y, e, mx, my, r, wert;
		welt_minlevel = minlevel;
		welt_maxlevel = maxlevel;
		neuekarte(50, 50, 25, 47, 1);
		// land: hills of ground, the first one at the landing place
		for (e = 0; e < 14; e++) {
			mx = zufall(26) + 12; my = zufall(26) + 12; r = zufall(6) + 5;
			if (e == 0) { mx = 25; my = 41; r = 7; }
			for (x = 2; x < 48; x++) {
				for (y = 2; y < 48; y++) {
					if ((x - mx) * (x - mx) + (y - my) * (y - my) <= r * r) karte[x][y] = 2;
				}
			}
		}
		// land that can't be walked to sinks
		fuellen();
		for (x = 0; x < 50; x++) {
			for (y = 0; y < 50; y++) {
				if (!erreichbar[x][y]) karte[x][y] = 1;
			}
		}
		// trees, other grounds, mountains and rocks
		for (x = 0; x < 50; x++) {
			for (y = 0; y < 50; y++) {
				wert = zufall(100);
				if (karte[x][y] == 2 && (x < 24 || x > 26 || y < 46)) {
					if (wert < 18) karte[x][y] = 3;
					else if (wert < 22) karte[x][y] = 4;
					else if (wert < 25) karte[x][y] = 5;
					else if (wert < 29) karte[x][y] = 13;
					else if (wert < 34) karte[x][y] = (byte) (11 + zufall(5));
				}
			}
		}
		fuellen();
		setzen(50, 0, 0, 0);
		setzen(cave1_locked > 0 ? 51 : 52, 0, cave1_locked, 0);
		setzen(cave2_locked > 0 ? 51 : 52, 1, cave2_locked, 0);
		if (anzahl_caves == 3) setzen(cave3_locked > 0 ? 51 : 52, 2, cave3_locked, 0);
		setzen(dungeon1_locked > 0 ? 53 : 54, 0, dungeon1_locked, 0);
		setzen(dungeon2_locked > 0 ? 53 : 54, 1, dungeon2_locked, 0);
		setzegegner(20 + zufall(6), mingegner, maxgegner, minlevel, maxlevel);
		for (e = 0; e < 6; e++) {
			wert = zufall(3);
			if (wert == 0) {
				r = (zufall(30) + 10) * startlevel;
				setzen(30, 0, r % 100, (r / 100) * 4);
			}
			if (wert == 1) setzen(30, 1, zufall(4) + 1, 0);
			if (wert == 2) setzen(30, 3, (zufall(8) + 1) * 10 + Math.min(9, zufall(startlevel) + 1), 0);
		}
	}

	// ****************** Stadt
	public void createcitymap(int cave_key, int dungeon_key) {
		int x, y, e, mx, my, tx = 0;
		neuekarte(30, 20, 15, 18, 2);
		// the treasure room: walls, a locked door below, the chest inside
		if (city_has_treasure > 0) {
			tx = zufall(20) + 4;
			for (x = tx - 2; x <= tx + 2; x++) {
				for (y = 1; y <= 5; y++) karte[x][y] = 0;
			}
			for (x = tx - 1; x <= tx + 1; x++) {
				for (y = 2; y <= 4; y++) karte[x][y] = 2;
			}
			karte[tx][5] = 2;
			objekt(tx, 5, 55, 0, city_has_treasure, 0);
		}
		// houses, none between the treasure room and the gate
		for (e = 0; e < 9; e++) {
			mx = zufall(25) + 1; my = zufall(12) + 1;
			if (city_has_treasure > 0 && mx + 2 >= tx - 3 && mx <= tx + 3) continue;
			for (x = mx; x < mx + 3; x++) {
				for (y = my; y < my + 2; y++) karte[x][y] = (byte) (11 + zufall(2));
			}
		}
		fuellen();
		setzen(40, 2, 0, 0);	// king
		setzen(41, 10, startlevel * 3 + zufall(5), 0);
		setzen(41, 11, startlevel * 4 + zufall(10), 0);
		for (e = 0; e < 3; e++) {
			setzen(42, 12, e, 0);
			setzen(42, 13, e, 0);
		}
		setzen(43, 15, 0, 0);
		if (cave_key > 0) setzen(44, 26, cave_key, 0);
		if (dungeon_key > 0) setzen(44, 26, dungeon_key, 0);
		if (city_has_treasure > 0) {
			e = (zufall(50) + 50) * startlevel;
			objekt(tx, 3, 31, zufall(startlevel + 2), e % 100, (e / 100) * 4);
		}
	}

	// ****************** Hoehle
	public void createcave(int gegner, int has_key, int place_item) {
		int x = 11, y = 18, e, gegraben = 0, r;
		neuekarte(20, 20, 11, 18, 0);
		karte[11][19] = 5;
		// a digger wanders up from the entry
		while (gegraben < 150) {
			if (karte[x][y] == 0) {
				karte[x][y] = (byte) (5 - zufall(8) / 7);
				gegraben++;
			}
			r = zufall(20);
			if (r < 7 && y > 1) y--;
			else if (r < 12 && x > 1) x--;
			else if (r < 17 && x < 18) x++;
			else if (r >= 17 && y < 18) y++;
		}
		fuellen();
		if (has_key > 0) setzen(30, 2, has_key, 0);
		if (place_item > 0) setzen(30, 2, place_item, 0);
		setzegegner(5 + zufall(4), 1, gegner, welt_minlevel, welt_maxlevel);
	}

	// ****************** Dungeon
	public void createdungeon(int mingegner, int maxgegner, int minlevel, int maxlevel, int special1, int special2, int has_key) {
		int e, b, h, rx, ry, x, y, altx = 2, alty = 26;
		neuekarte(30, 30, 2, 28, 0);
		// the corner where the captives are brought to, and the way out
		raum(1, 25, 4, 4);
		karte[2][29] = 4;
		for (e = 0; e < 7; e++) {
			b = zufall(5) + 3; h = zufall(4) + 3;
			rx = zufall(27 - b) + 1; ry = zufall(27 - h) + 1;
			raum(rx, ry, b, h);
			x = rx + b / 2; y = ry + h / 2;
			// corridor to the room before
			while (altx != x) {
				altx += altx < x ? 1 : -1;
				karte[altx][alty] = 4;
				karte[altx][alty + 1] = 4;
			}
			while (alty != y) {
				alty += alty < y ? 1 : -1;
				karte[altx][alty] = 4;
				karte[altx + 1][alty] = 4;
			}
		}
		fuellen();
		if (has_key > 0) setzen(30, 2, has_key, 0);
		special(special1);
		special(special2);
		setzegegner(12 + zufall(5), mingegner, maxgegner, minlevel, maxlevel);
	}

	// quest person (text number), the dragon (63) or quest item (100 + item)
	private void special(int nr) {
		if (nr >= 100) setzen(30, 2, nr - 100, 0);
		else if (nr == 63) setzen(45, 1, 63, 0);
		else if (nr > 0) setzen(40 + zufall(5), 1, nr, 0);
	}

	private void raum(int rx, int ry, int b, int h) {
		for (int x = rx; x < rx + b; x++) {
			for (int y = ry; y < ry + h; y++) karte[x][y] = 4;
		}
	}

	private void setzegegner(int anzahl, int mingegner, int maxgegner, int minlevel, int maxlevel) {
		int art, level, hp;
		if (mingegner < 1) mingegner = 1;
		if (maxgegner < mingegner) maxgegner = mingegner;
		for (int e = 0; e < anzahl; e++) {
			art = zufall(maxgegner - mingegner + 1) + mingegner;
			level = zufall(maxlevel - minlevel + 1) + minlevel;
			hp = gegnerhp[art] * (level * 2 + 3 + schwierigkeit) / 6;
			setzen(art, level, hp % 100, (hp / 100) * 4 + zufall(3));
		}
	}

	// new location: its size, its entry, all one tile, no objects
	private void neuekarte(int b, int h, int sx, int sy, int wert) {
		breite = b; hoehe = h; startx = sx; starty = sy;
		for (int x = 0; x < 50; x++) {
			for (int y = 0; y < 50; y++) karte[x][y] = (byte) wert;
			for (int y = 0; y < 7; y++) kartenobject[x][y] = 0;
		}
		objectzaehler = 0;
	}

	private void objekt(int x, int y, int art, int wert3, int wert4, int wert5) {
		kartenobject[objectzaehler][0] = (byte) x;
		kartenobject[objectzaehler][1] = (byte) y;
		kartenobject[objectzaehler][2] = (byte) art;
		kartenobject[objectzaehler][3] = (byte) wert3;
		kartenobject[objectzaehler][4] = (byte) wert4;
		kartenobject[objectzaehler][5] = (byte) wert5;
		objectzaehler++;
	}

	// puts an object on free ground that can be reached from the entry; monsters not near the entry;
	// what doesn't move must leave everything else that doesn't move reachable
	private void setzen(int art, int wert3, int wert4, int wert5) {
		int x, y;
		for (int versuch = 0; versuch < 2000; versuch++) {
			x = zufall(breite - 2) + 1;
			y = zufall(hoehe - 2) + 1;
			if (!erreichbar[x][y] || objectauf(x, y) >= 0 || (x == startx && y == starty)) continue;
			if (art < 30 && Math.abs(x - startx) < 7 && Math.abs(y - starty) < 6) continue;
			objekt(x, y, art, wert3, wert4, wert5);
			if (art > 30) {
				fuellen();
				if (!allesnah()) {
					objectzaehler--;
					kartenobject[objectzaehler][0] = 0;
					kartenobject[objectzaehler][1] = 0;
					kartenobject[objectzaehler][2] = 0;
					fuellen();
					continue;
				}
			}
			return;
		}
	}

	private int objectauf(int x, int y) {
		for (int e = 0; e < objectzaehler; e++) {
			if (kartenobject[e][0] == x && kartenobject[e][1] == y) return e;
		}
		return -1;
	}

	// marks the ground that can be walked to from the entry, around objects that don't move
	private void fuellen() {
		int[] stapel = new int[2500];
		int n = 0, x, y, nx, ny, r, e;
		for (x = 0; x < 50; x++) {
			for (y = 0; y < 50; y++) erreichbar[x][y] = false;
		}
		erreichbar[startx][starty] = true;
		stapel[n++] = startx * 50 + starty;
		while (n > 0) {
			n--;
			x = stapel[n] / 50;
			y = stapel[n] % 50;
			for (r = 0; r < 4; r++) {
				nx = x + (r == 0 ? 1 : 0) - (r == 1 ? 1 : 0);
				ny = y + (r == 2 ? 1 : 0) - (r == 3 ? 1 : 0);
				if (nx < 0 || ny < 0 || nx >= breite || ny >= hoehe || erreichbar[nx][ny]) continue;
				if (karte[nx][ny] < 2 || karte[nx][ny] > 9) continue;
				e = objectauf(nx, ny);
				if (e >= 0 && kartenobject[e][2] > 30) continue;
				erreichbar[nx][ny] = true;
				stapel[n++] = nx * 50 + ny;
			}
		}
	}

	// loot lies on reached ground, every object that doesn't move has reached ground beside it
	private boolean allesnah() {
		for (int e = 0; e < objectzaehler; e++) {
			int x = kartenobject[e][0], y = kartenobject[e][1];
			if (kartenobject[e][2] == 30 && !erreichbar[x][y]) return false;
			if (kartenobject[e][2] > 30 && !erreichbar[x - 1][y] && !erreichbar[x + 1][y] && !erreichbar[x][y - 1] && !erreichbar[x][y + 1]) return false;
		}
		return true;
	}

	private int zufall(int zahl) { // Random number from 0 to zahl-1
		if (zahl > 0) return random.nextInt(zahl);
		return 0;
	}
}
