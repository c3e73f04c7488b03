/*
 * Checks the soft key's in-game menu: while it is open, held keys leave the player in place;
 * Continue resumes play and Quit leads to message 9 and the title.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InGameMenuTest extends Harness {
    @Test
    public void theSoftKeyOpensContinueAndQuit() throws Exception {
        Actor player = startGame();
        press(SOFT);
        waitFor("menu 4", () -> Menu.requestedMenu == 4 && Globals.menuOpen);
        hold(RIGHT, 5);
        assertEquals(40 << 4, player.position[0]);
        press(FIRE);
        waitFor("play", () -> !Globals.menuOpen);
        hold(RIGHT, 5);
        assertTrue(player.position[0] > 40 << 4);

        press(SOFT);
        press(DOWN);
        press(FIRE);
        closeToTitle(9);
    }
}
