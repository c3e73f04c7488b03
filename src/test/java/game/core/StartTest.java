package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest extends Harness {
    @Test
    public void readsTheConfigurationAndShowsTheSplashForThreeSeconds() throws Exception {
        long begin = System.currentTimeMillis();
        GameCanvas canvas = start();
        long splash = System.currentTimeMillis() - begin;
        assertEquals(15, Globals.frameRate);
        assertEquals(176, Globals.screenWidth);
        assertEquals(208, Globals.screenHeight);
        // The emulator's screen is 176x220: the game area is centred on it.
        assertTrue(canvas.centred);
        // Integer division: on the 220-high screen the offset is (220 - 208) / 2 = 6.
        assertEquals((canvas.getHeight() - 208) / 2, canvas.offsetY);
        // 1.2 s before the loop starts, then 45 ticks at 15 fps.
        assertTrue("splash took " + splash + " ms", splash > 4000 && splash < 9000);
    }
}
