package game.core;

import java.applet.Applet;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

// The engine's applet: its thread ticks the game and then the consoles, once a frame.
public abstract class JegConsoleApplet extends Applet
    implements Runnable
{
    public JegConsoleApplet()
    {
        objects = new ObjectManager();
        focusManager = new FocusManager();
        // lets Tab reach the key listener instead of moving the AWT focus
        setFocusTraversalKeysEnabled(false);
        addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent keyevent)
            {
                focusManager.handleKey(keyevent.getKeyCode());
                focusManager.onTabKey(keyevent.getKeyCode());
            }
        });
    }

    public abstract void tick();

    // Registers the item under its name and gives it the focus.
    public void addFocusItem(String name, FocusItem focusitem)
    {
        focusManager.items.put(name, focusitem);
        focusManager.setFocus(focusitem);
    }

    public void start()
    {
        requestFocus();
        thread = new Thread(this);
        thread.start();
    }

    public void stop()
    {
        thread = null;
    }

    public void run()
    {
        Thread current = Thread.currentThread();
        while(thread == current)
        {
            tick();
            objects.tick();
        }
    }

    public ObjectManager objects;
    public volatile Thread thread;
    private FocusManager focusManager;
}
