import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEInputMethod;

/** Starts the game's MIDlet in MicroEmulator (headless) and plays it: keys in, canvas state out. */
class Spieler {
	/**
	 * One emulator for all tests, taken from a Headless instance's private field and set up on the
	 * first start.
	 */
	private static Common emulator;
	final MIDlet midlet;
	final Object canvas;

	private Spieler(MIDlet midlet, Object canvas) {
		this.midlet = midlet;
		this.canvas = canvas;
	}

	/** A fresh MysticIslands2MIDlet, as the emulator starts it; the record stores stay between starts. */
	static synchronized Spieler starten() throws Exception {
		if (emulator == null) {
			org.microemu.log.Logger.setLocationEnabled(true);
			Field feld = Headless.class.getDeclaredField("emulator");
			feld.setAccessible(true);
			emulator = (Common) feld.get(new Headless());
			ArrayList argumente = new ArrayList();
			// Record stores in memory, so they last for the JVM, not on disk.
			argumente.add("--rms");
			argumente.add("memory");
			argumente.add("MysticIslands2MIDlet");
			emulator.initParams(argumente, new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		}
		// The MIDlet running before, so only a new one counts as started.
		MIDlet alt = MIDletBridge.getCurrentMIDlet();
		emulator.initMIDlet(true);
		// Up to 10 seconds for the MIDlet and its current Displayable, the canvas read and written
		// below.
		for (int i = 0; i < 200; i++) {
			MIDlet m = MIDletBridge.getCurrentMIDlet();
			if (m != null && m != alt && m.getClass().getName().equals("MysticIslands2MIDlet")) {
				Displayable d = Display.getDisplay(m).getCurrent();
				if (d != null) return new Spieler(m, d);
			}
			Thread.sleep(50);
		}
		throw new AssertionError("the MIDlet did not start");
	}

	/** Starts the MIDlet and waits for the title menu. */
	static Spieler titel() throws Exception {
		Spieler s = starten();
		s.warten("showpage", 0, 10000);
		return s;
	}

	/** Title menu: start game, the difficulty (0 easy, 1 normal, 2 hard), then 5 through the texts to the map. */
	static Spieler neuesSpiel(int schwierigkeit) throws Exception {
		Spieler s = titel();
		// Normal is preselected, so only easy and hard need a key.
		s.taste("5");
		if (schwierigkeit != 1) s.taste(schwierigkeit == 0 ? "4" : "6");
		s.taste("5");
		// start is 10 while texts are shown; 5 pages through them.
		s.warten("start", 10, 10000);
		while (s.wert("start") == 10) s.taste("5");
		return s;
	}

	/** A new island of that chapter made by createWorld, the hero on its map at once, past the texts. */
	void insel(int chapter) throws Exception {
		// The canvas gets 300 ms with start at -1 before its world is replaced.
		setzen("start", -1);
		Thread.sleep(300);
		synchronized (canvas) {
			setzen("chapter", chapter);
			// The result of createWorld goes to to_dos; chapter is set again after it, so whatever
			// createWorld leaves there is overwritten.
			setzen("to_dos", ((Byte) aufrufen("createWorld", new Class[] {int.class}, new Object[] {Integer.valueOf(chapter)})).intValue());
			setzen("chapter", chapter);
			// No text pending and no page open, so keys move the hero at once.
			setzen("lines_of_text_remain", 0);
			setzen("showstats", 0);
			setzen("start", 1);
		}
	}

	/** Walks into the city from beside its entrance. */
	void stadt() throws Exception {
		taste(neben(objekt(50)));
		if (wert("location") != 1) throw new AssertionError("not in the city");
	}

	/** A key of the phone, pressed and let go as a player does, then the game's animation is let finish. */
	void taste(String name) throws Exception {
		// The button of that name; an unknown name leaves null.
		J2SEButton knopf = null;
		for (Object o : DeviceFactory.getDevice().getButtons()) {
			if (((J2SEButton) o).getName().equals(name)) knopf = (J2SEButton) o;
		}
		J2SEInputMethod eingabe = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
		eingabe.buttonPressed(knopf, (char) 0);
		// Held 200 ms so the canvas sees it down.
		Thread.sleep(200);
		eingabe.buttonReleased(knopf, (char) 0);
		// Up to 3 seconds while a step (gox, goy) or must_wait is running.
		for (int i = 0; i < 60 && (wert("gox") != 0 || wert("goy") != 0 || wert("must_wait") != 0); i++) Thread.sleep(50);
		Thread.sleep(150);
	}

	void tasten(String namen) throws Exception {
		for (int i = 0; i < namen.length(); i++) taste(namen.substring(i, i + 1));
	}

	Object feld(String name) throws Exception {
		Field f = canvas.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(canvas);
	}

	int wert(String name) throws Exception {
		return ((Number) feld(name)).intValue();
	}

	void setzen(String name, int wert) throws Exception {
		Field f = canvas.getClass().getDeclaredField(name);
		f.setAccessible(true);
		synchronized (canvas) {
			// Fields are byte or int; any other type throws.
			if (f.getType() == byte.class) f.setByte(canvas, (byte) wert);
			else f.setInt(canvas, wert);
		}
	}

	Object aufrufen(String name, Class[] typen, Object[] argumente) throws Exception {
		Method m = canvas.getClass().getDeclaredMethod(name, typen);
		m.setAccessible(true);
		// Calls run under the canvas lock; callers already holding it can still call, the lock
		// being reentrant.
		synchronized (canvas) {
			return m.invoke(canvas, argumente);
		}
	}

	/**
	 * Polls every 20 ms and fails with the value it last saw.
	 */
	void warten(String name, int wert, long millis) throws Exception {
		long ende = System.currentTimeMillis() + millis;
		while (wert(name) != wert) {
			if (System.currentTimeMillis() > ende) throw new AssertionError(name + " is " + wert(name) + ", not " + wert);
			Thread.sleep(20);
		}
	}

	/** The hero stands at x,y of the current location, the view follows. */
	void stellen(int x, int y) throws Exception {
		synchronized (canvas) {
			setzen("x", x);
			setzen("y", y);
			// updateMapPostion makes the view follow the new place.
			aufrufen("updateMapPostion", new Class[0], new Object[0]);
		}
	}

	/** The tile of the current location at x,y. */
	int karte(int x, int y) throws Exception {
		return ((Integer) aufrufen("readmap", new Class[] {int.class, int.class}, new Object[] {Integer.valueOf(x), Integer.valueOf(y)})).intValue();
	}

	byte[][] objekte() throws Exception {
		return (byte[][]) feld("kartenobject");
	}

	/** Row of the first object of that kind in the current location, or -1. */
	int objekt(int art) throws Exception {
		byte[][] o = objekte();
		for (int e = 0; e < 50; e++) {
			// x 99 marks an object taken off.
			if (o[e][2] == art && o[e][0] != 99) return e;
		}
		return -1;
	}

	/** The messages shown on the map now ("+N", "missed", "-N", "locked..."), joined by | */
	String meldungen() throws Exception {
		String[] texte = (String[]) feld("sMessage");
		byte[] dauer = (byte[]) feld("sMessageDauer");
		// Leading and trailing | let contains("|text|") match whole messages only.
		String alle = "|";
		for (int e = 0; e < 10; e++) {
			// Ten message slots; a message is shown while its dauer is above 0.
			if (dauer[e] > 0) alle += texte[e] + "|";
		}
		return alle;
	}

	/** Ground of the current location at x,y with no object on it. */
	boolean frei(int x, int y) throws Exception {
		byte[][] o = objekte();
		for (int e = 0; e < 50; e++) {
			// Any row placed on the tile counts, whatever its kind.
			if (o[e][0] == x && o[e][1] == y) return false;
		}
		// Tiles 2 to 9 are ground.
		return x >= 0 && y >= 0 && x < wert("xmapsize") && y < wert("ymapsize") && karte(x, y) > 1 && karte(x, y) < 10;
	}

	/** Puts the hero on free ground beside object e, else takes a monster or loot off ground beside it; returns the key that walks into it. */
	String neben(int e) throws Exception {
		byte[][] o = objekte();
		// {dx, dy, key}: the hero stands at the object + dx,dy and the key moves him onto it: 2
		// up, 8 down, 4 left, 6 right.
		int[][] schritte = {{0, 1, 2}, {0, -1, 8}, {1, 0, 4}, {-1, 0, 6}};
		for (int versuch = 0; versuch < 2; versuch++) {
			for (int i = 0; i < 4; i++) {
				int x = o[e][0] + schritte[i][0], y = o[e][1] + schritte[i][1];
				// Second try only: monsters and loot (1 to 30) beside the object are taken off.
				for (int f = 0; f < 50 && versuch == 1; f++) {
					if (o[f][0] == x && o[f][1] == y && o[f][2] != 0 && o[f][2] <= 30) wegnehmen(f);
				}
				if (frei(x, y)) {
					stellen(x, y);
					return "" + schritte[i][2];
				}
			}
		}
		throw new AssertionError("nothing free beside object " + e);
	}

	/** Takes object f off the location, as the canvas does with a slain monster or picked up loot. */
	void wegnehmen(int f) throws Exception {
		objekte()[f][0] = 99;
		objekte()[f][2] = 0;
	}

	/** Free ground at x..x+n, y of the current location, no monster near: {x, y}. */
	int[] freieReihe(int n) throws Exception {
		byte[][] o = objekte();
		// Rows 2 to 17 and x + n below 28, inside a city map of 30 by 20.
		for (int y = 2; y < 18; y++) {
			for (int x = 1; x < 28 - n; x++) {
				boolean frei = true;
				for (int i = 0; i <= n; i++) {
					frei &= karte(x + i, y) > 1 && karte(x + i, y) < 10;
					for (int e = 0; e < 50; e++) {
						// Monsters must be 8 columns and 7 rows off; other objects only off the
						// tiles.
						if (o[e][2] != 0 && Math.abs(o[e][0] - x - i) < (o[e][2] < 30 ? 8 : 1) && Math.abs(o[e][1] - y) < (o[e][2] < 30 ? 7 : 1)) frei = false;
					}
				}
				if (frei) return new int[] {x, y};
			}
		}
		throw new AssertionError("no free ground");
	}

	/** Puts an object into a free row of the current location. */
	void hinlegen(int e, int x, int y, int art, int wert3, int wert4, int wert5) throws Exception {
		byte[] o = objekte()[e];
		synchronized (canvas) {
			// Only bytes 0 to 5 are set; the rest of the row stays.
			o[0] = (byte) x; o[1] = (byte) y; o[2] = (byte) art; o[3] = (byte) wert3; o[4] = (byte) wert4; o[5] = (byte) wert5;
		}
	}

	boolean beendet() {
		// Ended once the emulator's current MIDlet is no longer this one.
		return MIDletBridge.getCurrentMIDlet() != midlet;
	}
}
