package game.core;

/**
 * The engine's shared state: the configuration read by BaseMidlet.startApp, the game's flags, the
 * loop's flags and the loaded level's map.
 */
class Globals {
    static BaseMidlet midlet;
    static GameCanvas canvas;
    static InputHandler inputHandler;
    static Sprites sprites;

    static byte frameRate, actorCount, itemCount, levelCount, tileWidth, tileHeight;
    /**
     * The map is mapWidth*mapHeight tile bytes, row by row, indexed as row*mapWidth+column.
     */
    static byte[] flags = new byte[4];
    static short screenWidth, screenHeight, halfWidth, halfHeight;
    static byte moveSpeed, attackLength, downBusy, jumpHeight;
    static byte attackMode, crouchMode, moveMode, climbMode, interactMode, dropMode;
    static boolean fastMode;

    static boolean[] gameFlags = new boolean[16];
    static boolean upHeld, downHeld, leftHeld, rightHeld, fireHeld, softLeftHeld, softRightHeld;
    /**
     * Menu.select moves its cursor and chooses only on these edge flags, so holding a key moves it
     * once.
     */
    static boolean upEdge, downEdge, leftEdge, rightEdge, fireEdge, softLeftEdge, softRightEdge;

    static boolean quit, loading, menuOpen, stateStarted;
    static int gameState;
    // -1: no countdown running.
    static int stateTimer = -1;
    static byte frame;
    static byte frameStep = 1;
    static byte level;
    /**
     * In 1/16 pixel; World.render places the camera so this point lands at (halfWidth,
     * halfHeight).
     */
    static int playerX, playerY;

    static int backgroundColor = 0xffffff;
    static int textColor = 0x000000;
    static byte soundOption;

    static byte[] map;
    static byte mapWidth, mapHeight;

    // Last, so that the stored sound choice is read over the default above.
    static Settings settings = new Settings();
}
