/*
 * Checks that the credits page (showpage 3) comes before the title menu, that 6 and 4 cycle the
 * three title entries with wrap-around both ways, and that 5 on "exit game" ends the MIDlet.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

	@Test
	public void creditsThenTitleMenuCyclesAndExitEndsTheMidlet() throws Exception {
		Spieler s = Spieler.starten();
		assertEquals(3, s.wert("showpage"));
		Thread.sleep(300);
		assertEquals("A game by", s.feld("ausgabestring"));
		s.warten("showpage", 0, 10000);
		Thread.sleep(300);
		assertEquals("start game", s.feld("ausgabestring"));
		s.taste("6");
		assertEquals("load game", s.feld("ausgabestring"));
		s.taste("6");
		assertEquals("exit game", s.feld("ausgabestring"));
		s.taste("6");
		assertEquals("start game", s.feld("ausgabestring"));
		s.taste("4");
		assertEquals("exit game", s.feld("ausgabestring"));
		s.taste("5");
		assertTrue(s.beendet());
	}
}
