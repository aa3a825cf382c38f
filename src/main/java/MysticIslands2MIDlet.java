/*
 * Runs the game as a MIDlet: startApp shows one canvas, and exitRequested ends the application.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class MysticIslands2MIDlet extends MIDlet {
	private Mystic2Canvas canvas;

	protected void startApp() {
		// Built only on the first start, so a resumed MIDlet shows the same canvas again.
		if (canvas == null) {
			canvas = new Mystic2Canvas(this, Display.getDisplay(this), "");
		}
		Display.getDisplay(this).setCurrent(canvas);
	}

	protected void pauseApp() {
	}

	protected void destroyApp(boolean unconditional) {
	}

	void exitRequested() {
		destroyApp(true);
		notifyDestroyed();
	}
}
