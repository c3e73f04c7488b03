/*
 * Turns the key flags into player actions each tick: horizontal movement, an up-key attack or
 * interaction, a down-key drop and a fire hook. It then publishes the actor's position in
 * Globals.playerX and playerY, and leaves animation choices to the midlet hooks.
 */
package game.core;

class InputHandler {
    
    int moveDirection = 0;
    
    public InputHandler() {
        Globals.inputHandler = this;
    }
    
    public void moveActor(Actor actor, boolean canDrop) {
        actor.moveSpeed = 0;
        actor.moveDir = 0;
        
        // -1 means no horizontal move, and left wins over right. Only moveMode 1 sets a direction,
        // so in other modes the speed stays 0.
        moveDirection = -1;
        if(Globals.leftHeld) {
        if(Globals.moveMode==1) {
            moveDirection = 96;
            Globals.midlet.applyMove(actor, 0);
        }
        } else if(Globals.rightHeld) {
          if(Globals.moveMode==1) {
            moveDirection = 32;
            Globals.midlet.applyMove(actor, 1);
          }
        }
        if(Globals.upHeld) {
          if(Globals.attackMode==2&&Globals.upEdge) {
          if(actor.busy==0&&actor.attacking==0) {
          actor.attacking = Globals.attackLength;
          } }
  
          //Interact with whatever is at the actor's position
          if(Globals.upEdge&&Globals.interactMode==1&&actor.busy==0&&Interaction.canInteract(actor.position[0],actor.position[1])&&Globals.midlet.allowInteract(Interaction.hitIndex)) {
            actor.attacking=0;
            Interaction.interact(actor, actor.position[0], actor.position[1]);
            Interaction.hitTimer = 0;
          }
          
          Globals.midlet.applyMove(actor, 2);
        } else if(Globals.downHeld) {
          if(Globals.crouchMode==2) {}
          // A drop moves the actor 80 units down and sets busy to downBusy, which blocks attacks,
          // drops and interactions while nonzero.
          if(Globals.downEdge&&Globals.dropMode==1&&canDrop&&actor.busy==0&&actor.attacking==0) { actor.position[1] += 80; actor.busy = Globals.downBusy; }
          Globals.midlet.applyMove(actor, 3);
        }
        if(moveDirection!=-1) {
          actor.moveDir = (byte)moveDirection;
          actor.moveSpeed = Globals.moveSpeed;
        }  else {
          Globals.midlet.updateFacing(actor);
        }
        if(Globals.fireEdge) Globals.midlet.onFire(actor);
        Globals.playerX = actor.position[0];
        Globals.playerY = actor.position[1];
    }
}
