import game.core.Actor;
import game.core.BaseMidlet;

import javax.microedition.lcdui.Graphics;

/**
 * Game hooks for the engine; BaseMidlet calls these from the canvas loop and input handler.
 * savedHealth carries the player's health between levels.
 */
public class mittSpel extends BaseMidlet {
    int switchCount;
    int touchCount;
    int idleFrames;
    byte savedHealth;
    boolean powered;
    boolean noPowerShown;
    boolean powerShown;
    boolean switchShown;
    int facing;
    
    public mittSpel() {
        switchCount = 0;
        powered = false;
        facing = 0;
        noPowerShown = false;
        powerShown = false;
        switchShown = false;
        touchCount = 0;
        savedHealth = 16;
        idleFrames = 0;
    }
    
    /**
     * Picks the level from the previous game state: -1 starts level 0, 0 goes to 1, 1 goes to 2,
     * and 2 or anything else returns -1, which makes the loop call onGameComplete instead of
     * loading a level.
     */
    public int nextLevel() {
        this.clearFlags();
        switchCount = 0;
        touchCount = 0;
        facing = 0;
        idleFrames = 0;
        // Health resets to 16 only when a new run starts from state -1, so damage carries over
        // between levels.
        if(this.getGameState()==-1) savedHealth = 16;    
        if(super.getGameState() == -1) return 0;
        if(super.getGameState() == 0) return 1;
        if(super.getGameState() == 1) return 2;
        if(super.getGameState() == 2) return -1;
        return -1;
    }
    
    public void onGameComplete() {
      // A 75-tick countdown to the end message and the title screen.
      this.setStateTimer(75);
    }
    
    public void renderActor(Graphics g, Actor actor) {
      //Health bar here
      g.setColor(0x000000);
      // An 18x7 black frame with a 1-pixel border leaves a 16x5 bar, which matches the full health
      // of 16.
      g.fillRect(1,1,18,7);
      g.setColor(0xc80000);
      g.fillRect(2,2,actor.health,5);
    }
    
    public void onTimerTick() {
      // Runs when the countdown reaches zero; shows menu style 10 (The end) after the last level and
      // 9 (Game over) during a level.
      if(super.getGameState() != -1) this.openMenu(9); else this.openMenu(10);
    }
    
    public void applyHealth(Actor actor) {
      if(super.getGameState() == 0 || super.getGameState() == 2) actor.health = savedHealth;
      else if(super.getGameState() == 1) actor.health = savedHealth;        
    }
    
    /**
     * Only the player's health is saved; the exit is ignored.
     */
    public void saveHealth(Actor player, Actor exit) { savedHealth = player.health; }
    
    public void onDeath(Actor actor) {
      this.setStateTimer(75);
    }
    
    public void onMenuChoice(int menuStyle, int choice) {
      // Quit, choice 1 of the in-play menu 4, starts a 25-tick countdown, after which the loop
      // returns to the title screen.
      if((menuStyle==4)&&(choice==1)){
        this.setStateTimer(25);
      }
    }
    
    public void onCollide(Actor player, Actor other) {
      if(other.type==6) {
        this.setFlag(5);
        // touchCount counts touches, so the cooldown reset runs only on the first touch, and only
        // in level 0.
        if(touchCount==0&&this.getGameState()==0) { //Reset the cooldown of these sprite types once
          this.resetCooldowns(2);
          this.resetCooldowns(4);
          this.resetCooldowns(18);
          this.resetCooldowns(19);
          this.resetCooldowns(21);
          this.resetCooldowns(22);
        }
        touchCount++;
      }
      if(other.type==5) {
        powered = true;
        // powerShown, switchShown and noPowerShown are never cleared here or in nextLevel, so each
        // of these menus shows at most once per run.
        if(!powerShown) { powerShown = true; this.openMenu(6); }
      } else if(other.type==4) {
        if(powered) {
          // Only an actor still on animation 0 counts, and it switches to animation 1 at once, so
          // each type-4 actor adds to switchCount only once.
          if(other.animation==0) {
            powered = false;
            switchCount++;
            other.setAnimation((byte)1);
            // switchCount is used as a flag index, so it must stay below 16, the number of entries
            // clearFlags clears.
            this.setFlag(switchCount);
            if(!switchShown) { switchShown = true; this.openMenu(7); }
          }  
        } else {
          if((!noPowerShown)&&(other.animation==0)) {
            noPowerShown = true;
            this.openMenu(8);
          }
        }
      }
    }
    
    public boolean allowInteract(int item) {   
      return true;
    }
    
    public void updateFacing(Actor player) {
    idleFrames++;
    // Idle facing animations 4 and 5 start only after more than two idle frames, and only when the
    // actor is neither busy nor attacking.
    if(idleFrames>2&&player.busy==0&&player.attacking==0) {    
    if(facing==0&&player.animation!=4) { player.setAnimation((byte)4); } 
    else if(facing==1&&player.animation!=5) { player.setAnimation((byte)5); }}
    }
    
    public void applyMove(Actor player, int direction) {
      // Direction 1 (right) sets facing 0 and direction 0 (left) sets facing 1; directions 2 and 3
      // (up and down) keep the facing.
      if(direction==1) facing = 0; 
      if(direction==0) facing = 1; 
      
      // Walking uses animations 0 and 1 when free and 2 and 3 when busy or attacking; up and down
      // swap only the busy set, mapping each facing to its busy frame.
      if(player.busy==0&&player.attacking==0) {
        if(direction==1&&player.animation!=0) { player.setAnimation((byte)0); }
        else if(direction==0&&player.animation!=1) { player.setAnimation((byte)1); }
      } else {
        if(direction==1&&player.animation!=2) { player.setAnimation((byte)2); }
        else if(direction==0&&player.animation!=3) { player.setAnimation((byte)3); }
        
        if(direction==2||direction==3) {
          if(player.animation==0||player.animation==4) { player.setAnimation((byte)2); }
          else if(player.animation==1||player.animation==5) { player.setAnimation((byte)3); }          
        }
      }
    }
    
    public void onFire(Actor actor) {
    // Clearing idleFrames here delays the idle animation for three more frames after a fire
    // action.
    idleFrames = 0;
    if(facing==0) { actor.setAnimation((byte)6); }
    if(facing==1) { actor.setAnimation((byte)7); }
    // Positions are in 1/16-pixel units, hence the shift by 4. The effect is drawn 12 pixels ahead
    // on the facing side with a height of 96.
    if(this.facing==0) { this.addSprite(1,9,(actor.position[0]>>4)+12,(actor.position[1]>>4)-8,32,96); }
    else { this.addSprite(1,9,(actor.position[0]>>4)-12,(actor.position[1]>>4)-8,96,96); }
    }
}
