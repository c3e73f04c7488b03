/*
 * Stand-in for Nokia's UI API, which no package registry serves: a plain full-screen Canvas, so
 * that the game builds and runs in MicroEmulator. Nothing else of the Nokia API is here.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {
    protected FullCanvas() {
        setFullScreenMode(true);
    }
}
