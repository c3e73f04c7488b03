package game.core;

import javax.microedition.lcdui.Graphics;

/**
 * One tick of play: the player's input, the game's hooks, the countdowns and the collisions; and
 * the level drawn with the camera on the player (placeholder art: plain rectangles).
 */
class World {
    Physics physics = new Physics();
    Sprites sprites = new Sprites();
    static int cameraX, cameraY;
    int loopCounter;

    /** True when the actor's box and the box with its bottom middle at (x, y) pixels touch. */
    static boolean touches(Actor actor, int x, int y, int width, int height) {
        int actorX = actor.position[0]>>4;
        int actorY = actor.position[1]>>4;
        // The edges are inclusive, so boxes that share just one pixel column or row touch. Boxes
        // extend width/2 either side of x and height above y.
        return actorX-actor.width/2<=x+width/2&&x-width/2<=actorX+actor.width/2&&actorY-actor.height<=y&&y-height<=actorY;
    }

    static boolean touches(Actor actor, Actor other) {
        return touches(actor, other.position[0]>>4, other.position[1]>>4, other.width, other.height);
    }

    /** Takes one health from the actor, freeing it at 0, and makes it wait a second. */
    void hurt(Actor actor) {
        actor.health--;
        if(actor.health==0) actor.type = 0;
        // frameRate ticks make one second; collisions and owned sprites skip an actor while its
        // cooldown is above 0.
        actor.cooldown = Globals.frameRate;
    }

    public void tick() {
        Actor player = sprites.actors[0];
        // Passes whether the player stands on a platform tile (2).
        Globals.inputHandler.moveActor(player, physics.ground(player)==2);
        Globals.midlet.onFrame(player);
        // Hooks run only for free-standing actors from slot 1; the player had onFrame above.
        loopCounter = 1;
        while(loopCounter<Globals.actorCount) {
            if(sprites.actors[loopCounter].type!=0&&sprites.actors[loopCounter].owner==null) Globals.midlet.onActor(sprites.actors[loopCounter]);
            loopCounter++;
        }
        // The countdowns run after input and hooks, so a value they set this tick already drops by
        // one.
        loopCounter = 0;
        while(loopCounter<Globals.actorCount) {
            Actor actor = sprites.actors[loopCounter];
            if(actor.busy>0) actor.busy--;
            if(actor.cooldown>0) actor.cooldown--;
            if(actor.attacking>0) {
                actor.attacking--;
                // An owned sprite is freed when its lifetime ends; the player's attacking simply
                // stops at 0.
                if(actor.attacking==0&&actor.owner!=null) actor.type = 0;
            }
            loopCounter++;
        }
        loopCounter = 0;
        // An item becomes visible and usable once its cooldown reaches 0.
        while(loopCounter<Globals.itemCount) {
            if(sprites.items[loopCounter].cooldown>0) sprites.items[loopCounter].cooldown--;
            loopCounter++;
        }
    }

    public void resolveCollisions() {
        Actor player = sprites.actors[0];
        loopCounter = 1;
        while(loopCounter<Globals.actorCount) {
            Actor other = sprites.actors[loopCounter];
            // cooldown==0 limits each actor to one touch of the player per second.
            if(other.type!=0&&other.owner==null&&other.cooldown==0&&touches(player, other)) {
                Globals.midlet.onCollide(player, other);
                // This is set before the health check, so an actor with no health also waits a
                // second between onCollide calls.
                other.cooldown = Globals.frameRate;
                // An actor with 0 health is harmless; touching it only calls onCollide.
                if(other.health>0) {
                    // While attacking, the player hurts the actor instead of losing health.
                    if(player.attacking>0) hurt(other);
                    else {
                        player.health--;
                        if(player.health==0) Globals.midlet.onDeath(player);
                    }
                }
            } else if(other.type!=0&&other.owner!=null) {
                // An owned sprite hurts every other actor with health that it touches.
                int target = 1;
                while(target<Globals.actorCount) {
                    Actor hit = sprites.actors[target];
                    // hurt sets the cooldown, so a long-lived sprite hits the same actor at most
                    // once a second.
                    if(hit.type!=0&&hit.owner==null&&hit.health>0&&hit.cooldown==0&&touches(other, hit)) hurt(hit);
                    target++;
                }
            }
            loopCounter++;
        }
    }

    static void drawBox(Graphics g, Actor actor, int color) {
        g.setColor(color);
        // The box's top is the feet's y minus its height, since position is the bottom middle.
        g.fillRect((actor.position[0]>>4)-actor.width/2-cameraX, (actor.position[1]>>4)-actor.height-cameraY, actor.width, actor.height);
    }

    public void render(Graphics g) {
        // The camera centres the player; it is not clamped to the map.
        cameraX = (Globals.playerX>>4)-Globals.halfWidth;
        cameraY = (Globals.playerY>>4)-Globals.halfHeight;
        int row = 0;
        while(row<Globals.mapHeight) {
            int column = 0;
            while(column<Globals.mapWidth) {
                int tile = physics.tile(column, row);
                // A solid tile fills its square; a platform is a thin strip on its top.
                if(tile!=0) {
                    g.setColor(tile==1 ? 0x806040 : 0x40a0ff);
                    g.fillRect(column*Globals.tileWidth-cameraX, row*Globals.tileHeight-cameraY, Globals.tileWidth, tile==1 ? Globals.tileHeight : 4);
                }
                column++;
            }
            row++;
        }
        loopCounter = 0;
        while(loopCounter<Globals.actorCount) {
            Actor actor = sprites.actors[loopCounter];
            if(actor.type!=0) drawBox(g, actor, loopCounter==0 ? 0xffff00 : actor.owner!=null ? 0xffffff : 0xc04040);
            loopCounter++;
        }
    }
}
