/*
 * Uses the exit of each level in turn, checking that health set before an exit is kept after it
 * and that the last one shows message 10.
 */
package game.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ExitTest extends Harness {
    static Actor useExit(int x, int level) throws Exception {
        putOnFloor(x);
        waitFor("the exit", () -> Globals.sprites.items[0].cooldown == 0);
        press(UP);
        waitFor("level " + level, () -> Globals.level == level);
        // Sprites.clear rebuilds the actors as new objects, so the old reference is no longer the
        // player.
        return Globals.sprites.actors[0];
    }

    @Test
    public void theExitsCarryTheHealthThroughTheLevelsToTheEnd() throws Exception {
        Actor player = startGame();
        // The exit of level 0 appears when its cooldown runs out.
        player.health = 9;
        player = useExit(264, 1);
        assertEquals(9, player.health);
        player.health = 7;
        player = useExit(216, 2);
        assertEquals(7, player.health);
        putOnFloor(200);
        press(UP);
        closeToTitle(10);
    }
}
