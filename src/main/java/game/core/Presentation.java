/*
 * Steps through the splash, title and menu screens before play. stage is a state machine that
 * updatePresentation advances once per tick and drawPresentation renders. Stage 6 shows the splash
 * for frameRate*3 ticks, stage 1 shows it with sound menu 5, stage 4 is the title waiting for
 * fire, and stage 0 is the main menu with submenus 2, 5 and 3. updatePresentation returns true
 * only when main-menu choice 0 starts the game.
 */
package game.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Presentation {
    int stage = 6;
    Image splashImage;
    Image titleImage;
    int choice;
    int timer = 0;
    
    public Presentation() {    
        try { titleImage = Image.createImage("/pres/title.png"); } catch (Exception e) { titleImage = null; }
        // Without a splash image, the timed stage 6 is skipped and the sound choice of stage 1
        // comes first.
        try { splashImage = Image.createImage("/pres/splash.png"); } catch (Exception e) { splashImage = null; stage=1; }
    }
    
    /**
     * The title image is reloaded because starting the game discards it.
     */
    public void reloadTitle() {
      Menu.reset();  
      stage = 4;
      try { titleImage = Image.createImage("/pres/title.png"); } catch (Exception e) { titleImage = null; }
    }
    
    public void drawPresentation(Graphics g) {
      if(stage==6||stage==1) {
        g.setColor(Globals.backgroundColor);
        g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
        if(splashImage!=null) {
            g.drawImage(splashImage,Globals.screenWidth>>1,Globals.screenHeight>>1, Graphics.VCENTER | Graphics.HCENTER);
        } else { g.setColor(Globals.textColor); g.drawString("examplesoft",Globals.screenWidth>>1,1, Graphics.TOP|Graphics.HCENTER); }
      } else { //Title screen
        g.setColor(0);
        g.fillRect(0, 0, Globals.screenWidth, Globals.screenHeight);
        if(titleImage!=null) {
          g.drawImage(titleImage,0,0,Graphics.LEFT | Graphics.TOP);
        } else {
          g.setColor(Globals.backgroundColor);
          g.drawString("MQ II",Globals.screenWidth>>1,1, Graphics.TOP|Graphics.HCENTER);
        }
      }
      if(stage==0) {
        Menu.drawMenu(g, 0);
      } else if(stage==2) {
        Menu.drawMenu(g, 2);
      } else if(stage==5) {
        Menu.drawMenu(g, 5);
      } else if(stage==3) {
        Menu.drawMenu(g, 3);
      } else if(stage==1||stage==5) {
        Menu.drawMenu(g, 5);
      } else if(stage==4) {
        // The title menu blinks: timer cycles 0..49 in stage 4, so the menu shows only for the 24
        // values 26..49.
        if(timer>25) Menu.drawMenu(g, 1);
      }
    }
    
    public boolean updatePresentation() {
      if(stage==0) {
        if((choice = Menu.select(0))!=-1) {
          // The title image is dropped before play to free memory.
          if(choice==0) { titleImage = null; System.gc(); return true; }
          if(choice==1) stage=2;
          if(choice==2) stage=3;
          if(choice==3) { Globals.quit = true; }
        }
      } else if(stage==2) {
        if((choice = Menu.select(2))!=-1) {
          if(choice==0) stage=5;
          if(choice==1) stage=0;
        }
      } else if(stage==5) {
        if((choice = Menu.select(5))!=-1) {
          if(choice==0) Globals.soundOption = 0;
          if(choice==1) Globals.soundOption = 1;
          // Choice 2 keeps the current sound option without applying the settings.
          if(choice!=2) Globals.settings.apply();
          stage=0;
        }
      } else if(stage==3) {
        if((choice = Menu.select(3))!=-1) {
          stage=0;
        }
      } else if(stage==6) {
        timer++;
        // With frameRate 20 the splash holds for 60 ticks.
        if(timer==Globals.frameRate*3) stage=1;
      } else if(stage==1) {
        if((choice = Menu.select(5))!=-1) {
          if(choice==0) Globals.soundOption = 0;
          if(choice==1) Globals.soundOption = 1;
          if(choice!=2) Globals.settings.apply();
          splashImage = null;
          stage=4;
        }        
      } else if(stage==4) {
        if(Globals.fireEdge) stage=0;
        timer++;
        if(timer>=50) timer = 0;
      }
      return false;
    }
}
