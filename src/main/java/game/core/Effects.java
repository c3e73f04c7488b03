package game.core;

/** Created by the canvas; the engine calls nothing on it. */
class Effects {
}
