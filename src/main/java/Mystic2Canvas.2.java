import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// This file is one section of a larger class, which is split across several files.
// It covers the animation loop, painting, map scrolling, the per-tick update and
// the startup menu handling. The members below are declared in other sections and
// are used here:
//   private void initPlayer()
//   private void loadGraphics()
//   private byte createWorld(int levelworld)
//   void updatePlayerStats()
//   void stopAnimation()
//   public void checkAction()
//   public void moveEnemys()
//   private void draw(Graphics g)
//   private boolean loadgame()
class Mystic2Canvas extends FullCanvas implements Runnable {

	private final MysticIslands2MIDlet midlet;
	private Mystic2Text text;
	
	private Image hero_g;
	private int start = 0;
	private int movex = 0;
	private int movey = 0;
	private int pressed = 0;
	private int new_key_allowed = 1;
	private volatile Thread animationThread = null;
	private int show_x, show_y;
	private int x, y, xoffset, yoffset, xoffsetmap, yoffsetmap, xmap, ymap, showstats = 0,
			showpage = 3;
	private int schwierigkeit = 1;
	private int manashieldanim = 0;
	private byte to_dos = 1;
	private int chapter = 1;
	private int xmapsize = 50;
	private int ymapsize = 50;
	private int gox = 0;
	private int goy = 0;
	private int anim = 0;
	private int monsteranim = 0;
	private int fw;

	public byte[] sMessageDauer;
	public byte[] sMessageAnim;

	public int leftboarder = 3;
	public int rightboarder = 2;
	public int upboarder = 2;
	public int downboarder = 1;

	public void run() {
		int millis_per_tick = 125;
		Thread currentThread = Thread.currentThread();
		try {
			while (currentThread == animationThread) {
				long startTime = System.currentTimeMillis();
				tick();
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				if (start == 0) {
				}
				long elapsedTime = System.currentTimeMillis() - startTime;
				if (elapsedTime < millis_per_tick) {
					synchronized (this) {
						wait(millis_per_tick - elapsedTime);
					}
				}
			}
		} catch (InterruptedException e) {

		}
	}

	public void paint(Graphics g) {
		g.setColor(0, 0, 0);
		g.fillRect(0, 0, getWidth(), getHeight());
		draw(g);
	}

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

	private synchronized void tick() {

		int a_gox = gox;
		int a_goy = goy;

		monsteranim++;
		if (monsteranim == 4) {
			monsteranim = 0;
		}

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

		new_key_allowed = 1;
	}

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

			if (showpage == 1) {
				// new game
				initPlayer();
				schwierigkeit = showstats;
				chapter = 1;
				showpage = 2;
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				to_dos = createWorld(chapter);
				updatePlayerStats();
				start = 10;
				pressed = 0;
				hero_g = null;

			}

			if (showpage == 0 && showstats == 0) {
				showstats = 1;
				showpage = 1;
			}
			if (showpage == 0 && showstats == 1) {
				// Continue
				showpage = 2;
				repaint(0, 0, getWidth(), getHeight());
				serviceRepaints();
				hero_g = null;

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


}
