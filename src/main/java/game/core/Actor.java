package game.core;

/**
 * One actor or item. position is the middle of its bottom edge in 1/16 pixel; type 0 is a free
 * slot; an actor with an owner is a short-lived sprite that lives for attacking ticks.
 */
public class Actor {
    public byte type;
    public byte animation;
    public int[] position = new int[2];
    public byte width, height;
    public byte health;
    public int cooldown;
    /**
     * busy and attacking drop by one each World.tick; when attacking reaches 0, an owned actor is
     * freed.
     */
    public byte busy, attacking, moveDir, moveSpeed;
    public Actor owner;

    public void setAnimation(byte animation) { this.animation = animation; }
}
