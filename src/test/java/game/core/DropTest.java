/*
 * Checks that down drops the player through a platform but not through solid floor: at the start
 * it stays at y 64 pixels, while on the platform at x 80 it falls to the floor at y 112.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DropTest extends Harness {
    @Test
    public void dropsThroughAPlatformButNotSolidFloor() throws Exception {
        Actor player = startGame();
        press(DOWN);
        Thread.sleep(300);
        assertEquals(64 << 4, player.position[1]);
        assertEquals(0, player.busy);

        Globals.canvas.keyPressed(RIGHT);
        waitFor("the platform", () -> player.position[0] >= 80 << 4);
        Globals.canvas.keyReleased(RIGHT);
        waitFor("standing still", () -> Globals.canvas.rightTicks == 0);
        assertEquals(64 << 4, player.position[1]);
        Globals.canvas.keyPressed(DOWN);
        waitFor("busy", () -> player.busy > 0);
        Globals.canvas.keyReleased(DOWN);
        // Physics.step falls 4 pixels a call, so the 48 pixels take 12 steps.
        waitFor("the floor", () -> player.position[1] == 112 << 4);
        assertTrue(player.position[0] < 112 << 4);
    }
}
