package game.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest extends Harness {
    /** A new Settings reads the stored choice back over another value. */
    static void assertStored(int option) {
        // Set the opposite value (0 for 1, 1 for 0) so that the assert passes only if the Settings
        // constructor reads the stored choice back.
        Globals.soundOption = (byte)(1 - option);
        new Settings();
        assertEquals(option, Globals.soundOption);
    }

    /** From the main menu: Options, then Sound. */
    static void openSoundMenu(GameCanvas canvas) throws Exception {
        press(DOWN);
        press(FIRE);
        press(FIRE);
        waitFor("the sound menu", () -> canvas.presentation.stage == 5);
    }

    @Test
    public void theSoundChoiceIsStoredAndBackLeavesIt() throws Exception {
        GameCanvas canvas = start();
        press(DOWN);
        press(FIRE);
        waitFor("the title", () -> canvas.presentation.stage == 4);
        assertEquals(1, Globals.soundOption);
        assertStored(1);

        // "Press fire" blinks: shown in the second half of each 50-tick cycle.
        waitFor("the prompt shown", () -> canvas.presentation.timer > 25);
        // Waiting for the prompt to show and then hide proves the timer wraps within its 50-tick
        // cycle before fire is pressed.
        waitFor("the prompt hidden", () -> canvas.presentation.timer < 25);
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);

        // Options, Sound, then Back: nothing changes.
        openSoundMenu(canvas);
        // Two downs from the first item reach Back, the third.
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);
        assertEquals(1, Globals.soundOption);

        // Options, Sound, "Sound on".
        openSoundMenu(canvas);
        // Fire on the first item, "Sound on", stores 0.
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);
        assertEquals(0, Globals.soundOption);
        assertStored(0);
    }
}
