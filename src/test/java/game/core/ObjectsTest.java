package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ObjectsTest extends Harness {
    /** Waits for the message, checks that the world holds still under it, and closes it. */
    static void message(int style, Actor player) throws Exception {
        waitFor("menu " + style, () -> Menu.requestedMenu == style);
        int x = player.position[0];
        // 300 ms spans several ticks; nothing may move while a message is open.
        Thread.sleep(300);
        assertEquals(x, player.position[0]);
        press(FIRE);
    }

    @Test
    public void touchingTheObjectsOfLevelZero() throws Exception {
        Actor player = startGame();
        Actor exit = Globals.sprites.items[0];
        Actor enemy = Globals.sprites.actors[5];
        // Right stays held for the whole walk; the messages come as each object is reached.
        Globals.canvas.keyPressed(RIGHT);
        message(8, player);
        message(6, player);
        // The type 6 object: its key is set, and the hidden exit appears before its cooldown ends.
        int[] before = new int[1];
        // before is an array, so the lambda can keep the exit's last cooldown from before the
        // flag.
        waitFor("the type 6 object", () -> { if(!Globals.gameFlags[5]) before[0] = exit.cooldown; return Globals.gameFlags[5]; });
        waitFor("the exit", () -> exit.cooldown == 0);
        // More than one tick was left, so the exit showed because of the object, not because it
        // ran out.
        assertTrue(before[0] > 1);
        message(7, player);
        assertTrue(Globals.gameFlags[1]);
        assertEquals(1, Globals.sprites.actors[4].animation);

        waitFor("the enemy's touch", () -> player.health == 15);
        assertTrue(enemy.cooldown > 0);
        // The map's right edge, at 320 pixels.
        waitFor("the map's edge", () -> (player.position[0] >> 4) + 6 >= 318);
        // First the player reaches the edge, then the test checks that it stays.
        Thread.sleep(300);
        int x = player.position[0];
        Thread.sleep(300);
        assertEquals(x, player.position[0]);
        assertTrue((x >> 4) + 6 <= 320);
    }
}
