/*
 * Checks the engine's sprite console, focus cycling and fixed-size list through a bugmain's object
 * manager; being in game.core it can read the package-visible playfield and focus table. Consoles
 * made here get a 40 by 40 playfield, no frame wait and no thread.
 */
package game.core;

import static org.junit.Assert.*;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import org.junit.Test;
import solmevo.bugmain;

public class EngineTest
{
    private ConsoleSprite console(int maxSprites)
    {
        bugmain game = new bugmain();
        return game.objects.create(game, 40, 40, maxSprites, "ant.gif0,bullet.gif", 0L, null);
    }

    /**
     * The bullet, depth 1, is added first but must be drawn over the ant, depth 0, at their shared
     * centre; 4 pixels to the right only the ant's 12-pixel-wide image is expected.
     */
    @Test
    public void tickDrawsHigherDepthInFrontAndRemoveAllDisposes()
    {
        bugmain game = new bugmain();
        ConsoleSprite console = game.objects.create(game, 40, 40, 2, "ant.gif0,bullet.gif", 0L, null);
        console.addSprite("b", 10, 10, "bullet.gif", false, 1);
        console.addSprite("a", 10, 10, "ant.gif0", false, 0);
        game.objects.tick();
        assertEquals(0xffffff00, console.playfield.getRGB(10, 10));
        assertEquals(0xffff0000, console.playfield.getRGB(14, 10));
        // removeAll must dispose the console, which drops its playfield.
        game.objects.removeAll();
        assertNull(console.playfield);
    }

    /**
     * Slots are searched from 0, so the freed first slot comes back before any other.
     */
    @Test
    public void fullConsoleAnswersMinusOneAndReusesARemovedSlot()
    {
        ConsoleSprite console = console(2);
        int first = console.addSprite("a", 0, 0, "ant.gif0", false, 0);
        console.addSprite("a", 0, 0, "ant.gif0", false, 0);
        assertEquals(-1, console.addSprite("a", 0, 0, "ant.gif0", false, 0));
        console.removeSprite(first);
        assertEquals(first, console.addSprite("a", 0, 0, "ant.gif0", false, 0));
    }

    /**
     * The ant's image box spans x 4..16 and misses the bullet centred at 20; the bounds placed at
     * 10, 10 span x 4..24 and y 2..20, which take in the bullet's centre.
     */
    @Test
    public void collidesWhereBoundsOrImagesMeet()
    {
        ConsoleSprite console = console(2);
        int ant = console.addSprite("a", 10, 10, "ant.gif0", false, 0);
        int bullet = console.addSprite("b", 20, 10, "bullet.gif", false, 0);
        assertFalse(console.collides(ant, bullet));
        console.setCollisionBounds(ant, new Rectangle(-6, -8, 20, 18));
        assertTrue(console.collides(ant, bullet));
    }

    /**
     * Logs its name on every key, so the log shows which item had the focus.
     */
    static class Item extends FocusItem
    {
        StringBuffer log;
        String name;

        Item(StringBuffer log, String name, int state)
        {
            this.log = log;
            this.name = name;
            this.state = state;
        }

        public void keyPressed(int keyCode)
        {
            log.append(name);
        }
    }

    /**
     * Tab goes from a to b, wraps to a, then b again; c, with state 1, is never focused.
     */
    @Test
    public void tabMovesFocusAmongStateZeroItemsAndWraps()
    {
        FocusManager manager = new FocusManager();
        StringBuffer log = new StringBuffer();
        Item a = new Item(log, "a", 0);
        manager.items.put("a", a);
        manager.items.put("b", new Item(log, "b", 0));
        manager.items.put("c", new Item(log, "c", 1));
        manager.setFocus(a);
        for(int i = 0; i < 3; i++)
        {
            manager.onTabKey(KeyEvent.VK_TAB);
            manager.handleKey(KeyEvent.VK_SPACE);
        }
        assertEquals("bab", log.toString());
    }

    /**
     * Walks the list from its start with mark, hasNext and next, joining the entries.
     */
    private String contents(LinkedObjectList list)
    {
        String s = "";
        for(list.mark(); list.hasNext();)
            s += list.next();
        return s;
    }

    /**
     * After removals the list keeps insertion order, and the freed places take new entries,
     * appended after 3, until the capacity of 4 is reached again.
     */
    @Test
    public void listRefusesWhenFullKeepsOrderOnRemovalAndReusesSlots()
    {
        LinkedObjectList list = new LinkedObjectList(4);
        for(int i = 1; i <= 4; i++)
            list.add("" + i);
        assertFalse(list.add("5"));
        list.remove("2");
        assertEquals("134", contents(list));
        list.remove("1");
        list.remove("4");
        assertEquals("3", contents(list));
        assertTrue(list.add("x") && list.add("y") && list.add("z"));
        assertFalse(list.add("w"));
        assertEquals("3xyz", contents(list));
    }
}
