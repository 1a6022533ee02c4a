/*
 * Callback that FrameTicker calls on the main thread for every frame tick.
 */
package lib.ys.animation;

public interface TickListener {
    void onTick();
}
