/*
 * Checks that pauseApp freezes the title's timer and that startApp sets it running again on the
 * same canvas and loop thread.
 */
package game.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PauseTest extends Harness {
    @Test
    public void pauseStopsTheLoopAndStartResumesIt() throws Exception {
        GameCanvas canvas = start();
        Thread loop = canvas.thread;
        press(FIRE);
        waitFor("the title", () -> canvas.presentation.stage == 4);

        Globals.midlet.pauseApp();
        // Gives the loop time to stop before the timer is read; it must then hold still for 500
        // ms.
        Thread.sleep(200);
        int timer = canvas.presentation.timer;
        Thread.sleep(500);
        assertEquals(timer, canvas.presentation.timer);

        Globals.midlet.startApp();
        waitFor("the loop to go on", () -> canvas.presentation.timer != timer);
        assertSame(canvas, Globals.canvas);
        assertSame(loop, canvas.thread);
        assertTrue(loop.isAlive());
    }
}
