package game.core;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SoundTest extends Harness {
    @Test
    public void theSoundChoiceIsStoredAndBackLeavesIt() throws Exception {
        GameCanvas canvas = start();
        press(DOWN);
        press(FIRE);
        waitFor("the title", () -> canvas.presentation.stage == 4);
        assertEquals(1, Globals.soundOption);
        Globals.soundOption = 0;
        new Settings();
        assertEquals(1, Globals.soundOption);

        // "Press fire" blinks: shown in the second half of each 50-tick cycle.
        waitFor("the prompt shown", () -> canvas.presentation.timer > 25);
        waitFor("the prompt hidden", () -> canvas.presentation.timer < 25);
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);

        // Options, Sound, then Back: nothing changes.
        press(DOWN);
        press(FIRE);
        press(FIRE);
        waitFor("the sound menu", () -> canvas.presentation.stage == 5);
        press(DOWN);
        press(DOWN);
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);
        assertEquals(1, Globals.soundOption);

        // Options, Sound, "Sound on".
        press(DOWN);
        press(FIRE);
        press(FIRE);
        press(FIRE);
        waitFor("the main menu", () -> canvas.presentation.stage == 0);
        assertEquals(0, Globals.soundOption);
        Globals.soundOption = 1;
        new Settings();
        assertEquals(0, Globals.soundOption);
    }
}
