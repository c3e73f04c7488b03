package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class WalkTest extends Harness {
    @Test
    public void walksToTheWallAndOffTheEdge() throws Exception {
        Actor player = startGame();
        GameCanvas canvas = Globals.canvas;
        // Positions are in sixteenths of a pixel: 40 << 4 = 640 is pixel 40.
        assertEquals(40 << 4, player.position[0]);
        canvas.keyPressed(LEFT);
        waitFor("walking left", () -> player.position[0] < 40 << 4 && player.animation == 1);
        hold(LEFT, 20);
        // Stopped by the wall in column 0: its left edge is at 16 pixels.
        assertEquals(22 << 4, player.position[0]);
        waitFor("idle facing left", () -> player.animation == 5);

        canvas.keyPressed(RIGHT);
        waitFor("walking right", () -> player.animation == 0);
        // Off the ledge and the platform at row 4, down to the floor at row 7.
        waitFor("the fall", () -> player.position[1] > 64 << 4);
        canvas.keyReleased(RIGHT);
        // After the release, x must be at least 112 << 4 = 1792, pixel 112.
        assertTrue(player.position[0] >= 112 << 4);
        waitFor("the floor", () -> player.position[1] == 112 << 4);
        waitFor("idle facing right", () -> player.animation == 4);
    }
}
