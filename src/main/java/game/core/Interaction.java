package game.core;

import javax.microedition.lcdui.Graphics;

/** The level's items: the exit, found and used with the up key. */
class Interaction {
    static int hitIndex;
    static int hitTimer;

    /** True when an item with cooldown 0 holds the point (1/16 pixel); hitIndex is that item. */
    public static boolean canInteract(int x, int y) {
        Actor[] items = Globals.sprites.items;
        int loopCounter = 0;
        while(loopCounter<Globals.itemCount) {
            // x and y are in 1/16 pixel but touches takes pixels; a 0 by 0 box tests a single
            // point.
            if(items[loopCounter].type!=0&&items[loopCounter].cooldown==0&&World.touches(items[loopCounter], x>>4, y>>4, 0, 0)) {
                hitIndex = loopCounter;
                return true;
            }
            loopCounter++;
        }
        return false;
    }

    /** The item is the level's exit: the health is saved and the loop starts the next level. */
    public static void interact(Actor actor, int x, int y) {
        // hitIndex comes from the last canInteract call, so that call must come first.
        Globals.midlet.saveHealth(actor, Globals.sprites.items[hitIndex]);
        Globals.stateStarted = true;
    }

    public static void draw(Graphics g) {
        Actor[] items = Globals.sprites.items;
        int loopCounter = 0;
        while(loopCounter<Globals.itemCount) {
            // An item still counting down is neither drawn nor usable, so a hidden exit shows when
            // its cooldown reaches 0.
            if(items[loopCounter].type!=0&&items[loopCounter].cooldown==0) World.drawBox(g, items[loopCounter], 0x00c0ff);
            loopCounter++;
        }
    }
}
