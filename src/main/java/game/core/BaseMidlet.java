/*
 * Boots the game and exposes the hooks that a concrete game overrides. On the first startApp it
 * reads the engine settings from /data/game.a2s into Globals. It then creates the canvas and
 * starts the canvas's loop on a max-priority thread, and later startApp calls after a pause only
 * resume that loop. The canvas loop, the input handler and the renderer call the game hooks
 * through Globals.midlet. The helper methods let a subclass change the shared game flags, sprite
 * cooldowns, menus and the state timer.
 */
package game.core;

import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public abstract class BaseMidlet extends MIDlet {
    
    String[] credits = { "--------------------\n",
                         "CREDITS:\n",
                         "(C)2005 Examplesoft Studios\n",
                         "Game Powered By the [Examplesoft Engine]\n",
                         "- Engine Design:               John Sample\n",
                         "- Engine Programming:          John Sample\n",
                         "- Engine Presentation Design:  Peter Sample\n",
                         "--------------------\n" };
    
    /**
     * Tells the first startApp apart from a resume after pauseApp.
     */
    boolean paused;
    /**
     * A shared counter reused by clearFlags, resetCooldowns and resetAll, so none of these loops
     * may run inside another.
     */
    int loopCounter;
    
    GameCanvas canvas;
    
    Display display;
    Thread gameThread;
    
    public BaseMidlet() {
      paused = false;
    }
    
    public void startApp() {
        // Set first because the canvas loop and the input handler reach the game hooks through
        // Globals.midlet.
        Globals.midlet = this;
        
        if(!paused) {
          //Read the engine configuration
          try {
          // The settings must be read before the canvas is built, because its constructor sizes
          // and centres itself from Globals.screenWidth and screenHeight. If the resource is
          // missing or a read throws, the catch leaves every field not yet assigned at its
          // previous value.
          InputStream config_stream = this.getClass().getResourceAsStream("/data/game.a2s");
          Globals.frameRate = (byte)config_stream.read();
          Globals.actorCount = (byte)config_stream.read();
          Globals.itemCount = (byte)config_stream.read();
          Globals.levelCount = (byte)config_stream.read();
          Globals.tileWidth = (byte)config_stream.read();
          Globals.tileHeight = (byte)config_stream.read();
          Globals.flags[0] = (byte)config_stream.read();
          Globals.flags[1] = (byte)config_stream.read();
          Globals.flags[2] = (byte)config_stream.read();
          Globals.flags[3] = (byte)config_stream.read();
          // Width and height are stored as two bytes, high byte first. Each read is narrowed to
          // byte, so values 128..255 come back negative and adding 256 restores them. For bytes
          // 0x00 and 0xB0 the second reads as -80 and becomes 176, so the width is (0 << 8) + 176
          // = 176 and halfWidth is 88.
          short screen_width_a = (byte)config_stream.read();
          short screen_width_b = (byte)config_stream.read();
          if(screen_width_a<0) screen_width_a += 256;
          if(screen_width_b<0) screen_width_b += 256;
          Globals.screenWidth = (short)((screen_width_a << 8) + screen_width_b);
          short screen_height_a = (byte)config_stream.read();
          short screen_height_b = (byte)config_stream.read();
          if(screen_height_a<0) screen_height_a += 256;
          if(screen_height_b<0) screen_height_b += 256;
          Globals.screenHeight = (short)((screen_height_a << 8) + screen_height_b);
          Globals.halfWidth = (short)(Globals.screenWidth>>1);
          Globals.halfHeight = (short)(Globals.screenHeight>>1);
          // The remaining single-byte settings are narrowed too, so any value above 127 is stored
          // as a negative number.
          Globals.moveSpeed = (byte)config_stream.read();
          Globals.attackLength = (byte)config_stream.read();
          Globals.downBusy = (byte)config_stream.read();
          Globals.jumpHeight = (byte)config_stream.read();
          Globals.attackMode = (byte)config_stream.read();
          Globals.crouchMode = (byte)config_stream.read();
          Globals.moveMode = (byte)config_stream.read();
          Globals.climbMode = (byte)config_stream.read();
          Globals.interactMode = (byte)config_stream.read();
          Globals.dropMode = (byte)config_stream.read();
          config_stream.close();
          } catch(Exception e) {}
          // Only the first flag byte is tested, and any nonzero value switches on fastMode.
          if(Globals.flags[0]!=0) Globals.fastMode = true;
          
          display = Display.getDisplay(this);
          canvas = new GameCanvas(display);
          display.setCurrent(canvas);
          canvas.setMidlet(this);
          // The canvas is its own Runnable, so this thread runs GameCanvas.run until Globals.quit
          // is set.
          gameThread = new Thread(canvas);
          canvas.setThread(gameThread);
          gameThread.setPriority(Thread.MAX_PRIORITY);
          gameThread.start();
        } else {
          // A resume skips the configuration read and keeps the existing canvas and thread.
          canvas.resumeLoop();
          paused = false;
        }
    }
    
    public void pauseApp() {
        canvas.pauseLoop();
        paused = true;
    }
    
    /**
     * Only raises the quit flag; the loop in GameCanvas.run then clears the display and calls
     * notifyDestroyed itself.
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        Globals.quit = true;
    }
          
    public void clearFlags() {
      loopCounter=0;
      // Clears all 16 entries, so setFlag indices must stay in 0..15.
      while(loopCounter<Globals.gameFlags.length) {
      Globals.gameFlags[loopCounter] = false;
      loopCounter++;
      }
    }
    public void setFlag(int index) { Globals.gameFlags[index] = true; }
    public void clearFlag(int index) { Globals.gameFlags[index] = false; }
    public boolean isFlagSet(int index) { return Globals.gameFlags[index]; }

    /**
     * Arguments are narrowed to byte and short, so a width of 200 is passed as -56. The first
     * actor is always passed as the last argument.
     */
    public void addSprite(int type, int animation, int x, int y, int width, int height) { Globals.sprites.addSprite((byte)type, (byte)animation, (short)x, (short)y, (byte)width, (byte)height, Globals.sprites.actors[0]); }
    /**
     * Zeroes the cooldown of every actor and item whose type equals the argument, scanning only
     * the first actorCount actors and itemCount items.
     */
    public void resetCooldowns(int type) {
      loopCounter = 0;
      while(loopCounter<Globals.actorCount) {
        if(Globals.sprites.actors[loopCounter].type==type) Globals.sprites.actors[loopCounter].cooldown = 0;
        loopCounter++;
      }
      loopCounter = 0;
      while(loopCounter<Globals.itemCount) {
        if(Globals.sprites.items[loopCounter].type==type) Globals.sprites.items[loopCounter].cooldown = 0;
        loopCounter++;
      }
    }
    /**
     * The same scan as resetCooldowns, without the type test.
     */
    public void resetAll() {
      loopCounter = 0;
      while(loopCounter<Globals.actorCount) {
        Globals.sprites.actors[loopCounter].cooldown = 0;
        loopCounter++;
      }
      loopCounter = 0;
      while(loopCounter<Globals.itemCount) {
        Globals.sprites.items[loopCounter].cooldown = 0;
        loopCounter++;
      }
    }
    
    public void openMenu(int menuStyle) { canvas.menu.open(menuStyle); }
    public int getGameState() { return Globals.gameState; }
    /**
     * Starts the countdown: the loop decrements it every tick, calls onTimerTick when it reaches 0
     * and returns to the title when it goes negative.
     */
    public void setStateTimer(int ticks) { Globals.stateTimer = ticks; }
    
    public int getLevel(){ return Globals.level; }
    
    public void onGameComplete() {}
    public void onTimerTick() {}
    
    public void onFire(Actor actor) {}
    
    public void onMenuChoice(int menuStyle, int choice) {}
    
    public void onCollide(Actor player, Actor other) {}
    
    /**
     * The default returns -1, so the loop calls onGameComplete instead of loading any level.
     */
    public int nextLevel() { return -1; }
    
    /**
     * Returning false blocks the up-key interaction in InputHandler.moveActor.
     */
    public boolean allowInteract(int item) { return true; }
    
    public void applyHealth(Actor actor) {}
    
    public void saveHealth(Actor player, Actor exit) {}
    
    public void onDeath(Actor actor) {}
    
    public void applyMove(Actor actor, int direction) {}
    
    public void updateFacing(Actor actor) {}
    
    public void onFrame(Actor actor) {}
    
    public void onActor(Actor actor) {}
    
    public void renderActor(Graphics g, Actor actor) {}
    
    /**
     * The default only draws the interaction layer, so an override that skips the super call drops
     * that layer.
     */
    public void renderScene(Graphics g) {
      Interaction.draw(g);
    }
}
