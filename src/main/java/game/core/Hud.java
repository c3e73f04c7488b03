package game.core;

import javax.microedition.lcdui.Graphics;

/** Clears the game area and names the level at its top right. */
class Hud {
    public void drawHud(Graphics g) {
        // Drawn first: it clears the whole screen, and the world is then drawn over it.
        g.setColor(0);
        g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
        g.setFont(Menu.font);
        g.setColor(0xffffff);
        g.drawString("Level " + (Globals.level+1), Globals.screenWidth-2, 1, Graphics.TOP|Graphics.RIGHT);
    }
}
