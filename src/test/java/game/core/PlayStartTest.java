/*
 * Checks level 0's first frame: the player is type 3 with 16 health, and drawing play as the
 * canvas does gives a red health bar and the level's name in white at the top right.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

public class PlayStartTest extends Harness {
    @Test
    public void levelZeroStartsWithSixteenHealthDrawnAsTheBar() throws Exception {
        Actor player = startGame();
        assertFalse(Globals.loading);
        assertEquals(0, Globals.level);
        assertEquals(3, player.type);
        assertEquals(16, player.health);

        // Drawn as the canvas draws play.
        GameCanvas canvas = Globals.canvas;
        Image image = Image.createImage(Globals.screenWidth, Globals.screenHeight);
        Graphics g = image.getGraphics();
        canvas.hud.drawHud(g);
        canvas.world.render(g);
        Globals.midlet.renderScene(g);
        Globals.midlet.renderActor(g, player);
        int[] row = new int[Globals.screenWidth];
        image.getRGB(row, 0, Globals.screenWidth, 0, 3, Globals.screenWidth, 1);
        // Row y 3: 16 health fills x 2 to 17, 16 pixels, and x 18 keeps the black that drawHud
        // clears to.
        assertEquals(0xc80000, row[2] & 0xffffff);
        assertEquals(0xc80000, row[17] & 0xffffff);
        assertEquals(0, row[18] & 0xffffff);
        // "Level 1" in white at the top right.
        boolean text = false;
        // Scans rows 1 to 12 of each column from x 120; drawHud shows level 0 as Level 1.
        for(int x = 120; x < Globals.screenWidth; x++) {
            int[] column = new int[12];
            image.getRGB(column, 0, 1, x, 1, 1, 12);
            for(int pixel : column) text |= (pixel & 0xffffff) == 0xffffff;
        }
        assertTrue(text);
    }
}
