package game.core;

import java.io.InputStream;

/**
 * The actors and items of the level being played, loaded from /data/level<N>.a2l. Actor 0 is the
 * player.
 */
class Sprites {
    Actor[] actors;
    Actor[] items;
    int loopCounter;

    public Sprites() {
        // Interaction and Physics reach these lists through Globals.sprites.
        Globals.sprites = this;
        // Both sizes are fixed here from the configuration; a level fills at most this many actors
        // and items.
        actors = new Actor[Globals.actorCount];
        items = new Actor[Globals.itemCount];
        rebuild();
    }

    public void rebuild() {
        loopCounter = 0;
        while(loopCounter<Globals.actorCount) {
            actors[loopCounter] = new Actor();
            loopCounter++;
        }
        loopCounter = 0;
        while(loopCounter<Globals.itemCount) {
            items[loopCounter] = new Actor();
            loopCounter++;
        }
    }

    /**
     * Starts level Globals.gameState: the map's size, its tiles row by row, then the actors and
     * the items, each a count and 7 bytes a record.
     */
    public void clear() {
        // New Actor objects are made each level, so a reference to an old actor no longer follows
        // the game; read actors[0] again.
        rebuild();
        // gameState holds the level number when this runs.
        Globals.level = (byte)Globals.gameState;
        try {
            InputStream level_stream = this.getClass().getResourceAsStream("/data/level" + Globals.level + ".a2l");
            Globals.mapWidth = (byte)level_stream.read();
            Globals.mapHeight = (byte)level_stream.read();
            Globals.map = new byte[Globals.mapWidth*Globals.mapHeight];
            loopCounter = 0;
            while(loopCounter<Globals.map.length) {
                Globals.map[loopCounter] = (byte)level_stream.read();
                loopCounter++;
            }
            readRecords(level_stream, actors);
            readRecords(level_stream, items);
            level_stream.close();
        } catch(Exception e) {}
        // This is outside the try, so it also runs when reading the level fails.
        Globals.midlet.applyHealth(actors[0]);
    }

    void readRecords(InputStream level_stream, Actor[] list) throws Exception {
        // count is one byte; slots from count on stay free (type 0).
        int count = level_stream.read();
        loopCounter = 0;
        while(loopCounter<count) {
            Actor actor = list[loopCounter];
            actor.type = (byte)level_stream.read();
            // A record at tile (tx, ty) stands on the tile below it.
            actor.position[0] = (level_stream.read()*Globals.tileWidth + Globals.tileWidth/2)<<4;
            // Tile row 6 with 16-pixel tiles gives feet at 7*16 = 112 pixels, the top of row 7.
            actor.position[1] = ((level_stream.read()+1)*Globals.tileHeight)<<4;
            actor.width = (byte)level_stream.read();
            actor.height = (byte)level_stream.read();
            actor.health = (byte)level_stream.read();
            // Read as 0..255, unlike the byte fields, which keep the signed value.
            actor.cooldown = level_stream.read();
            loopCounter++;
        }
    }

    /**
     * Takes the first free actor after the player; x and y are in pixels, and attacking is its
     * lifetime. With no free actor nothing is added.
     */
    public void addSprite(byte type, byte animation, short x, short y, byte width, byte height, Actor owner) {
        // The loop starts at 1, so the player's slot is never taken.
        loopCounter = 1;
        while(loopCounter<Globals.actorCount) {
            Actor actor = actors[loopCounter];
            if(actor.type==0) {
                actor.type = type;
                actor.animation = animation;
                // The pixels are turned into 1/16 pixel, as position is kept everywhere else.
                actor.position[0] = x<<4;
                actor.position[1] = y<<4;
                actor.width = width;
                actor.height = height;
                actor.owner = owner;
                actor.attacking = Globals.attackLength;
                return;
            }
            loopCounter++;
        }
    }
}
