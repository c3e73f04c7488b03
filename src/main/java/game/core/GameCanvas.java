/*
 * Runs the game. One thread ticks input, menus, the world and level changes, and the paint
 * callback draws each frame. The two sides take turns through the volatile redraw flag: paint sets
 * it after drawing, and run performs a tick only while it is set, then clears it and forces a
 * synchronous repaint. Key callbacks record only held states in Globals, and updateKeys turns
 * these into one-tick edge flags at the start of each tick. The state field selects the
 * presentation screens (0) or play (1), and Globals.stateStarted and stateTimer drive level loads
 * and the return to the title.
 */
package game.core;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

class GameCanvas extends FullCanvas implements Runnable {
    
    World world = new World();
    Hud hud = new Hud();
    Scene scene = new Scene();
    Effects effects = new Effects();
    Ui ui = new Ui();
    InputHandler inputHandler = new InputHandler();
    Presentation presentation = new Presentation();
    Menu menu = new Menu();
    
    boolean firstFrame = true;
    volatile boolean redraw, paused;
    long frameTime, lastFrameTime;
    
    Display display;
    
    Thread thread;
    BaseMidlet midlet;
    
    int state;
    /**
     * After construction, width and height are capped to the configured game area, and
     * offsetX/offsetY centre that area on a larger display.
     */
    int width, height, offsetX, offsetY;
    int clipX, clipY, clipWidth, clipHeight;
    boolean centred;
    int loadingY;
    int upTicks,  downTicks, leftTicks, rightTicks, fireTicks, softLeftTicks, softRightTicks;
    
    public GameCanvas(Display display) {
        Globals.canvas = this;
        redraw = true;
        paused = false;
        state = 0;
        centred = false;
        frameTime = 0;
        lastFrameTime = 0;
        loadingY = 0;
        upTicks = 0; downTicks = 0; leftTicks = 0; rightTicks = 0; fireTicks = 0; softLeftTicks = 0; softRightTicks = 0;
        this.display = display;
        this.display.setCurrent(this);
        this.width = this.getWidth();
        this.height = this.getHeight();
        // For a 240-pixel-wide display and a screenWidth of 176, the offset is (240 - 176) / 2 =
        // 32 and width becomes 176. A display no larger than the game area keeps offset 0 and is
        // drawn uncentred.
        if(this.width > Globals.screenWidth) { this.offsetX = (this.width-Globals.screenWidth)/2; this.centred = true; this.width = Globals.screenWidth; }
        if(this.height > Globals.screenHeight) { this.offsetY = (this.height-Globals.screenHeight)/2; this.centred = true; this.height = Globals.screenHeight; }
        // Centres the 10-pixel loading bar: a screenHeight of 208 gives 104 - 8 = 96.
        loadingY = (Globals.screenHeight>>1) - 8;
    }
    
    /**
     * An edge flag is true only on the first tick a key is held. Holding fire for three ticks
     * gives fireEdge true, false, false, and it turns true again only after a tick with the key
     * up.
     */
    public void updateKeys() {
      Globals.upEdge = false;
      Globals.downEdge = false;
      Globals.leftEdge = false;
      Globals.rightEdge = false;
      Globals.fireEdge = false;
      Globals.softLeftEdge = false;
      Globals.softRightEdge = false;
      
      if(Globals.upHeld) {
      if(upTicks == 0) Globals.upEdge = true;
      upTicks++;
      } else upTicks = 0;
      if(Globals.downHeld) {
      if(downTicks == 0) Globals.downEdge = true;
      downTicks++;
      } else downTicks = 0;
      if(Globals.leftHeld) {
      if(leftTicks == 0) Globals.leftEdge = true;
      leftTicks++;
      } else leftTicks = 0;
      if(Globals.rightHeld) {
      if(rightTicks == 0) Globals.rightEdge = true;
      rightTicks++;
      } else rightTicks = 0;
      if(Globals.fireHeld) {
      if(fireTicks == 0) Globals.fireEdge = true;
      fireTicks++;
      } else fireTicks = 0;
      if(Globals.softLeftHeld) {
      if(softLeftTicks == 0) Globals.softLeftEdge = true;
      softLeftTicks++;
      } else softLeftTicks = 0;
      if(Globals.softRightHeld) {
      if(softRightTicks == 0) Globals.softRightEdge = true;
      softRightTicks++;
      } else softRightTicks = 0;
    }
    
    public void keyPressed(int keyCode) {
        // Game actions are tried first. When a key has no game action, the digit keys 2, 4, 5, 6
        // and 8 and the codes -6 and -7 are mapped directly, the last two to the soft keys.
        switch(this.getGameAction(keyCode)) {
            case UP: Globals.upHeld = true; break;
            case DOWN: Globals.downHeld = true; break;
            case LEFT: Globals.leftHeld = true; break;
            case RIGHT: Globals.rightHeld = true; break;
            case FIRE: Globals.fireHeld = true; break;
            case 0:
                switch(keyCode) {
                    case Canvas.KEY_NUM4: Globals.leftHeld = true; break;
                    case Canvas.KEY_NUM6: Globals.rightHeld = true; break;
                    case Canvas.KEY_NUM8: Globals.upHeld = true; break;
                    case Canvas.KEY_NUM2: Globals.downHeld = true; break;
                    case Canvas.KEY_NUM5: Globals.fireHeld = true; break;
                    case -6: Globals.softLeftHeld = true; break;
                    case -7: Globals.softRightHeld = true; break;
                    default: break;
                }
            break;
            default: break;
        }
    }
    
    public void keyReleased(int keyCode) {
        // Mirrors keyPressed. A press and a release that both land between two updateKeys calls
        // leave the held flag false, so no edge is seen.
        switch(this.getGameAction(keyCode)) {
            case UP: Globals.upHeld = false; break;
            case DOWN: Globals.downHeld = false; break;
            case LEFT: Globals.leftHeld = false; break;
            case RIGHT: Globals.rightHeld = false; break;
            case FIRE: Globals.fireHeld = false; break;
            case 0:
                switch(keyCode) {
                    case Canvas.KEY_NUM4: Globals.leftHeld = false; break;
                    case Canvas.KEY_NUM6: Globals.rightHeld = false; break;
                    case Canvas.KEY_NUM8: Globals.upHeld = false; break;
                    case Canvas.KEY_NUM2: Globals.downHeld = false; break;
                    case Canvas.KEY_NUM5: Globals.fireHeld = false; break;
                    case -6: Globals.softLeftHeld = false; break;
                    case -7: Globals.softRightHeld = false; break;
                    default: break;
                }
            break;
            default: break;
        }
    }
    
    public void requestExit() {
        Globals.quit = true;
    }
    
    public void setMidlet(BaseMidlet midlet) { this.midlet = midlet; }
    public void setThread(Thread thread) { this.thread = thread; }
    
    public void toggleFrame() {
        if(Globals.frame == Globals.frameStep) Globals.frame = 0;
        else Globals.frame = Globals.frameStep;
    }
    
    /**
     * Used only for the first paint: it blacks out the clip before translating, so borders around
     * a centred area are cleared too, and it starts frame timing from this moment.
     */
    public void drawFrame(Graphics g) {
        if(centred) {
            clipX = g.getClipX(); clipY = g.getClipY();
            clipWidth = g.getClipWidth(); clipHeight = g.getClipHeight();
            g.setColor(0);
            g.fillRect(0, 0, clipWidth, clipHeight);
            g.translate(offsetX, offsetY);
            g.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
            clipX = 0; clipY = 0; clipWidth = Globals.screenWidth; clipHeight = Globals.screenHeight;
        } else {
            clipX = g.getClipX(); clipY = g.getClipY();
            clipWidth = g.getClipWidth(); clipHeight = g.getClipHeight();
            g.setColor(0);
            g.fillRect(0, 0, clipWidth, clipHeight);
        }
        firstFrame = false;
        lastFrameTime = System.currentTimeMillis();
        redraw = true;
    }

    /**
     * Sleeps off the rest of the frame budget. With frameRate 20 the budget is 1000 / 20 = 50 ms,
     * so if 30 ms have passed it sleeps 20 ms. A zero or negative difference skips the sleep, and
     * frameRate must be nonzero or the division throws.
     */
    public void limitFrameRate() {
      frameTime = System.currentTimeMillis();
      long frameDiff =  frameTime - lastFrameTime;
      if ((frameDiff < (1000 / Globals.frameRate)) && (frameDiff > 0)) {
        try {
          Thread.sleep((1000 / Globals.frameRate) - frameDiff);
        } catch (Exception ex) { }
        frameTime = System.currentTimeMillis();
      }
      frameTime = System.currentTimeMillis();
      lastFrameTime = frameTime;
    }
    
    protected void paint(Graphics g) {
        // While paused nothing is drawn and redraw is left unchanged; resumeLoop sets it again.
        if(paused) return;
        if(firstFrame) {
            drawFrame(g);
        } else {
          if(centred) {
              g.translate(offsetX, offsetY);
              g.setClip(0, 0, Globals.screenWidth, Globals.screenHeight);
          }
          toggleFrame();
          limitFrameRate();
          if(!Globals.loading) {
            // Later draws cover earlier ones, so the scene hook and then the actor hook are
            // painted on top of the hud and the world.
            if(state==1) {
              hud.drawHud(g);
              world.render(g);
              Globals.midlet.renderScene(g);
              Globals.midlet.renderActor(g,Globals.sprites.actors[0]);
            } else if(state==0) {
              presentation.drawPresentation(g);
            }
            Menu.drawMenu(g,-1);
          } else { //If the world is loading..
            // Five bands of rising brightness, each one pixel in from the last, form a bar that is
            // brightest along its middle two rows. The text sits 16 pixels above the bar.
            g.setColor(0);
            g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
            g.setColor(0x008000);
            g.fillRect(0, loadingY, Globals.screenWidth, 10);
            g.setColor(0x00a000);
            g.fillRect(0, loadingY+1, Globals.screenWidth, 8);
            g.setColor(0x00c400);
            g.fillRect(0, loadingY+2, Globals.screenWidth, 6);
            g.setColor(0x00e000);
            g.fillRect(0, loadingY+3, Globals.screenWidth, 4);
            g.setColor(0x00ff00);
            g.fillRect(0, loadingY+4, Globals.screenWidth, 2);
            g.setFont(Menu.font);
            g.setColor(0xffa000);
            g.drawString("Loading...",Globals.screenWidth>>1,loadingY - 16, Graphics.TOP|Graphics.HCENTER);
          }
        }
        redraw = true;
    }
    
    public void run() {
        try { Thread.sleep(1200); } catch (Exception ex) { }
        lastFrameTime = System.currentTimeMillis();
        redraw = true;
        while(!Globals.quit) {
            // A tick runs only after paint has set redraw, which keeps game updates in step with
            // drawn frames.
            if(!paused&&redraw) {
              this.updateKeys();
              if(state==1) {
                // The soft-left edge opens menu 4 only when no menu is requested. The fire edge is
                // cleared so the same press cannot act in that menu at once.
                if(Globals.softLeftEdge&&menu.requestedMenu==-1) { Globals.softLeftEdge=false;Globals.fireEdge=false;menu.open(4); }
                if(menu.select(-1)==1) Globals.menuOpen=true; else Globals.menuOpen = false;
                // World updates are skipped while a menu is open, which freezes play behind it;
                // otherwise tick, collision resolution and the physics step run in that order.
                if(!Globals.menuOpen) {
                  world.tick();
                  world.resolveCollisions();
                  world.physics.step();
                }
              } else if(state==0) {
                // In the presentation screens the left soft key acts the same as fire.
                if(Globals.softLeftEdge) {Globals.fireEdge=true;}
                // Finishing the presentation sets gameState to -1 and stateStarted, so the block
                // below asks nextLevel for the first level.
                if(presentation.updatePresentation()) { Globals.gameState = -1; Globals.stateStarted = true; }
              }
              if(!Globals.menuOpen) {
              if(Globals.stateStarted) {
                // nextLevel reads the previous gameState and returns the new one. A result of -1
                // ends the game through onGameComplete and leaves state unchanged.
                Globals.gameState = Globals.midlet.nextLevel();
                if(Globals.gameState==-1) {
                  Globals.midlet.onGameComplete();
                  Globals.stateStarted = false;
                } else {
                  // The repaint is forced synchronously so the loading screen is drawn before the
                  // sprites are cleared. redraw is cleared first and paint sets it again.
                  Globals.loading = true;
                  redraw = false;
                  this.repaint();
                  this.serviceRepaints();
                  Globals.sprites.clear();
                  state=1;
                  Globals.loading = false;
                  Globals.stateStarted = false;
                }
              }
              // The countdown runs only while no menu is open, so an open menu holds it. With
              // setStateTimer(75) it reaches 0 on the 75th tick and calls onTimerTick, then on the
              // next tick drops to -1 and returns to the title. A negative value means no
              // countdown is running.
              if(Globals.stateTimer>=0) {
                Globals.stateTimer--;
                if(Globals.stateTimer==0) Globals.midlet.onTimerTick();
                // Resets the presentation to its title stage, rebuilds the sprites, switches to
                // state 0 and clears any requested menu.
                if(Globals.stateTimer<0) { presentation.reloadTitle(); Globals.sprites.rebuild(); Globals.loading=false;state=0;menu.requestedMenu=-1; }
              }
              }
            System.gc();
            redraw = false;
            this.repaint();
            this.serviceRepaints();
            }
        }
        try {
            // Runs once Globals.quit is set; any exception during shutdown is ignored.
            display.setCurrent(null);
            collectGarbage();
            midlet.notifyDestroyed();
        } catch (Exception ex) { }
    }
    
    public void resumeLoop() {
      // redraw is set because a paint during the pause returned without setting it, and the loop
      // would otherwise wait forever.
      redraw = true;
      paused = false;
    }
    
    public void pauseLoop() {
      paused = true;
    }
    
    public void collectGarbage() {
        System.gc();
    }
}
