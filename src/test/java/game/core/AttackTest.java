/*
 * Checks attacks in level 0: up starts one, and fire beside an enemy spawns a player-owned sprite
 * that kills it in two hits, each after its cooldown.
 */
package game.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AttackTest extends Harness {
    @Test
    public void upAttacksAndTheFireSpriteHurtsAnEnemy() throws Exception {
        Actor player = startGame();
        Globals.canvas.keyPressed(UP);
        waitFor("the attack", () -> player.attacking > 0);
        Globals.canvas.keyReleased(UP);
        waitFor("the attack's end", () -> player.attacking == 0);

        // Beside the type 2 enemy (column 18) in level 0, facing it.
        Actor enemy = Globals.sprites.actors[5];
        assertEquals(2, enemy.health);
        putOnFloor(264);
        Thread.sleep(300);
        press(FIRE);
        // addSprite fills the first free slot after the player; here that is slot 6.
        Actor sprite = Globals.sprites.actors[6];
        assertEquals(player, sprite.owner);
        assertEquals(9, sprite.animation);
        waitFor("the hit", () -> enemy.health == 1);
        waitFor("the sprite's end", () -> sprite.type == 0);

        // hurt sets a cooldown, and no hit lands until it is back to 0.
        waitFor("the enemy's cooldown", () -> enemy.cooldown == 0);
        press(FIRE);
        waitFor("the enemy gone", () -> enemy.type == 0);
        assertEquals(16, player.health);
    }
}
