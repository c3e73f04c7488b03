/*
 * Walks the main menu with the soft key standing in for fire: options and credits open and close,
 * and Exit ends the loop thread.
 */
package game.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainMenuTest extends Harness {
    @Test
    public void optionsCreditsAndExitWithTheSoftKeyAsFire() throws Exception {
        GameCanvas canvas = start();
        press(SOFT);
        waitFor("the title", () -> canvas.presentation.stage == 4);
        press(SOFT);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);

        press(DOWN);
        press(SOFT);
        waitFor("options", () -> canvas.presentation.stage == 2);
        press(DOWN);
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);

        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitFor("the credits", () -> canvas.presentation.stage == 3);
        assertArrayEquals(Globals.midlet.credits, Menu.lines(3));
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);

        Thread loop = canvas.thread;
        press(DOWN);
        press(DOWN);
        press(DOWN);
        // Pressed without release, since press would wait on a loop that has ended.
        Globals.canvas.keyPressed(FIRE);
        waitFor("the loop to end", () -> !loop.isAlive());
        assertTrue(Globals.quit);
    }
}
