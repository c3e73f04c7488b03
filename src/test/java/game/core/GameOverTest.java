/*
 * Ends the game twice, by losing the last health to an enemy's touch and by falling into level 1's
 * pit, each time expecting message 9, the title, and then a new game at level 0 with 16 health.
 */
package game.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GameOverTest extends Harness {
    static Actor newGame() throws Exception {
        // From the title, the first fire opens the main menu and the second picks Start.
        press(FIRE);
        press(FIRE);
        waitFor("level 0", () -> Globals.canvas.state == 1);
        Actor player = Globals.sprites.actors[0];
        assertEquals(0, Globals.level);
        assertEquals(16, player.health);
        return player;
    }

    @Test
    public void losingAllHealthOrFallingIntoAPitEndsTheGame() throws Exception {
        Actor player = startGame();
        player.health = 1;
        putOnFloor(290);
        waitFor("the enemy's touch", () -> player.health == 0);
        closeToTitle(9);

        newGame();
        // The type 6 object shows the exit; through it to level 1, then right into the pit.
        putOnFloor(200);
        // Up finds the exit only once its cooldown is 0.
        waitFor("the exit", () -> Globals.sprites.items[0].cooldown == 0);
        putOnFloor(264);
        press(UP);
        waitFor("level 1", () -> Globals.level == 1);
        Globals.canvas.keyPressed(RIGHT);
        waitFor("the countdown", () -> Globals.stateTimer > 0);
        Globals.canvas.keyReleased(RIGHT);
        assertEquals(true, Globals.sprites.actors[0].position[1] > 128 << 4);
        closeToTitle(9);
        newGame();
    }
}
