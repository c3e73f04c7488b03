package game.core;

/**
 * Walking and falling on the level's map. Tiles: 0 empty, 1 solid, 2 platform (stands an actor on
 * its top, lets a drop through). Outside the map is empty.
 */
class Physics {
    int loopCounter;

    int tile(int tileX, int tileY) {
        if(tileX<0||tileY<0||tileX>=Globals.mapWidth||tileY>=Globals.mapHeight) return 0;
        return Globals.map[tileY*Globals.mapWidth+tileX];
    }

    /** The tile whose top the actor stands on, or 0. */
    int ground(Actor actor) {
        // An actor stands only when its feet are exactly on a row boundary; with 16-pixel tiles,
        // position[1] must be a multiple of 256.
        if(actor.position[1]%(Globals.tileHeight<<4)!=0) return 0;
        // The row at feet/tileHeight is the tile just below the feet, whose top they rest on.
        return tile((actor.position[0]>>4)/Globals.tileWidth, (actor.position[1]>>4)/Globals.tileHeight);
    }

    /** True when neither a solid tile nor the map's edge stops the actor moving dx (1/16 pixel). */
    boolean canMove(Actor actor, int dx) {
        int edge = (actor.position[0]+dx)>>4;
        // This is the outermost pixel column of the box after the move. For width 12 at x 40: the
        // right side is 45, the left side 34.
        if(dx>0) edge += actor.width/2 - 1; else edge -= actor.width/2;
        // Unlike tile(), which treats outside the map as empty, the map's sides stop movement.
        if(edge<0||edge>=Globals.mapWidth*Globals.tileWidth) return false;
        int feet = actor.position[1]>>4;
        // The rows run from the head down to the row holding the pixel above the feet, so the
        // floor under the feet is never checked.
        int row = (feet-actor.height)/Globals.tileHeight;
        while(row<=(feet-1)/Globals.tileHeight) {
            if(tile(edge/Globals.tileWidth, row)==1) return false;
            row++;
        }
        return true;
    }

    public void step() {
        Actor[] actors = Globals.sprites.actors;
        int bottom = (Globals.mapHeight*Globals.tileHeight)<<4;
        loopCounter = 0;
        while(loopCounter<Globals.actorCount) {
            Actor actor = actors[loopCounter];
            // Owned sprites neither move nor fall.
            if(actor.type!=0&&actor.owner==null) {
                if(actor.moveDir==32&&canMove(actor, actor.moveSpeed)) actor.position[0] += actor.moveSpeed;
                else if(actor.moveDir==96&&canMove(actor, -actor.moveSpeed)) actor.position[0] -= actor.moveSpeed;
                if(ground(actor)==0) {
                    // Falls 4 pixels, stopping on the top of the first tile it meets.
                    int feet = actor.position[1]>>4;
                    // This is the top of the next tile row below the feet. With 16-pixel tiles and
                    // feet at 100: top is 112, within 4, so the actor lands there on a tile.
                    int top = (feet/Globals.tileHeight+1)*Globals.tileHeight;
                    if(top<=feet+4&&tile((actor.position[0]>>4)/Globals.tileWidth, top/Globals.tileHeight)!=0) feet = top;
                    else feet += 4;
                    // inside is taken before the move, so the death or freeing happens only once,
                    // on the tick the feet first pass the bottom.
                    boolean inside = actor.position[1]<=bottom;
                    actor.position[1] = feet<<4;
                    if(inside&&actor.position[1]>bottom) {
                        // Actor 0 is the player; any other actor that falls out of the map is
                        // freed.
                        if(loopCounter==0) Globals.midlet.onDeath(actor);
                        else actor.type = 0;
                    }
                }
            }
            loopCounter++;
        }
    }
}
