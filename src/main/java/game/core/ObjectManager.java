/*
 * Creates ConsoleSprite instances, keeps them in a vector and updates each one on tick. Only the
 * first create call runs initShared with that sprite's shared state. remove disposes and drops a
 * sprite only if it is held here, and removeAll applies remove to each held sprite.
 */
package game.core;

import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Vector;

public class ObjectManager
{
    public ObjectManager()
    {
        needsInit = true;
        objects = new Vector(1, 1);
    }

    public ConsoleSprite create(JegConsoleApplet applet, int width, int height, int maxSprites, String imageNames, long frameMillis, Thread thread, Rectangle area)
    {
        ConsoleSprite consolesprite = new ConsoleSprite(applet, width, height, maxSprites, imageNames, frameMillis, thread, area);
        objects.addElement(consolesprite);
        // needsInit is set only in the constructor, so removing every sprite does not cause
        // initShared to run again.
        if(needsInit)
        {
            consolesprite.initShared(consolesprite.getSharedState());
            needsInit = false;
        }
        return consolesprite;
    }

    public ConsoleSprite create(JegConsoleApplet applet, int width, int height, int maxSprites, String imageNames, long frameMillis, Thread thread)
    {
        // Passes a null area to the full overload.
        return create(applet, width, height, maxSprites, imageNames, frameMillis, thread, null);
    }

    public void remove(ConsoleSprite consolesprite)
    {
        // Sprites not held in this manager are ignored, so dispose is not called on them.
        if(objects.contains(consolesprite))
        {
            consolesprite.dispose();
            objects.removeElement(consolesprite);
        }
    }

    public void removeAll()
    {
        // iterate a copy, since remove() takes elements out of the vector
        for(Enumeration enumeration = ((Vector)objects.clone()).elements(); enumeration.hasMoreElements();)
            remove((ConsoleSprite)enumeration.nextElement());

        objects.removeAllElements();
    }

    public void tick()
    {
        for(Enumeration enumeration = objects.elements(); enumeration.hasMoreElements();)
            ((ConsoleSprite)enumeration.nextElement()).update();

    }

    private boolean needsInit;
    private Vector objects;
}
