package game.core;

// Something that takes key presses while it has the focus; FocusManager keeps these by name.
public abstract class FocusItem
{
    // 0 takes part in the Tab cycle
    public int state;

    public abstract void keyPressed(int keyCode);
}
