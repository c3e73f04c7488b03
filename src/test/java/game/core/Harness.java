package game.core;

import static org.junit.Assert.assertTrue;

import org.microemu.app.Headless;

/**
 * Starts mittSpel in MicroEmulator's Headless host, with the test's own classes, and drives it
 * through GameCanvas.keyPressed as the emulator does. Each test class runs in a JVM of its own.
 */
abstract class Harness {
    /**
     * ticks maps any code other than these five, SOFT included, to the left soft key.
     */
    static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT = -6;

    interface Condition { boolean holds(); }

    static void waitFor(String what, Condition condition) throws Exception {
        // Fails after 15 seconds, instead of hanging the build.
        long end = System.currentTimeMillis() + 15000;
        while(!condition.holds()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    /** Starts the game and waits for the sound question after the splash. */
    static GameCanvas start() throws Exception {
        // Runs inside this JVM, so the tests read and write Globals directly.
        Headless.main(new String[] { "--usesystemclassloader", "mittSpel" });
        waitFor("the canvas", () -> Globals.canvas != null);
        // Stage 1 is the sound question.
        waitFor("the sound question", () -> Globals.canvas.presentation.stage == 1);
        return Globals.canvas;
    }

    static int ticks(int keyCode) {
        GameCanvas canvas = Globals.canvas;
        switch(keyCode) {
            case UP: return canvas.upTicks;
            case DOWN: return canvas.downTicks;
            case LEFT: return canvas.leftTicks;
            case RIGHT: return canvas.rightTicks;
            case FIRE: return canvas.fireTicks;
            default: return canvas.softLeftTicks;
        }
    }

    /** Holds the key until the loop has seen it for the given number of ticks, then lets go. */
    static void hold(int keyCode, int count) throws Exception {
        Globals.canvas.keyPressed(keyCode);
        // Waits until the loop has counted the key, so a press shorter than a tick is not lost.
        waitFor("key " + keyCode + " held", () -> ticks(keyCode) >= count);
        Globals.canvas.keyReleased(keyCode);
        // Waits for the count to clear, so the next press makes a new edge.
        waitFor("key " + keyCode + " released", () -> ticks(keyCode) == 0);
    }

    static void press(int keyCode) throws Exception {
        hold(keyCode, 1);
    }

    /** From the sound question to the first frame of level 0. */
    static Actor startGame() throws Exception {
        start();
        // Fire takes the sound question's first choice.
        press(FIRE);
        waitFor("the title", () -> Globals.canvas.presentation.stage == 4);
        // The title's prompt, then Start (cursor 0).
        press(FIRE);
        press(FIRE);
        waitFor("level 0", () -> Globals.canvas.state == 1);
        return Globals.sprites.actors[0];
    }

    /** Puts the player on the floor (row 7) of the level with its middle at x pixels. */
    static void putOnFloor(int x) {
        Globals.sprites.actors[0].position[0] = x << 4;
        // This matches a record at tile row 6, which Sprites puts at 112 pixels.
        Globals.sprites.actors[0].position[1] = 112 << 4;
    }

    /** Waits for the message of the style, closes it with fire and waits for the title. */
    static void closeToTitle(int style) throws Exception {
        // requestedMenu shows which message is open; fire closes it.
        waitFor("menu " + style, () -> Menu.requestedMenu == style);
        press(FIRE);
        waitFor("the title", () -> Globals.canvas.state == 0 && Globals.canvas.presentation.stage == 4);
    }
}
