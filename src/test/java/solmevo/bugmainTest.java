/*
 * Drives bugmain without a window or game thread: setUp registers the gun and runs one tick, which
 * builds the first game, and each test then ticks by hand. Key presses go through the applet's own
 * key listener, so focus handling is covered as well.
 */
package solmevo;

import static org.junit.Assert.*;

import game.core.ConsoleSprite;
import game.core.GameStrings;
import java.awt.Point;
import java.awt.event.KeyEvent;
import org.junit.Before;
import org.junit.Test;

public class bugmainTest
{
    bugmain game;

    @Before
    public void setUp()
    {
        game = new bugmain();
        game.init();
        game.tick();
    }

    // through the applet's key listener, then the tick that acts on it
    private void press(int keyCode)
    {
        game.getKeyListeners()[0].keyPressed(new KeyEvent(game, KeyEvent.KEY_PRESSED, 0L, 0, keyCode, KeyEvent.CHAR_UNDEFINED));
        game.tick();
    }

    @Test
    public void followerStandsWhereTheAntAheadStoodAndTheHeadTurnsAtTheSide()
    {
        game.ants.mark();
        Ant head = (Ant)game.ants.next();
        Ant second = (Ant)game.ants.next();
        // Each position is encoded as x*1000+y; both stay under 1000 on a 240 by 320 field.
        int past[] = new int[100];
        for(int t = 0; t < 100; t++)
        {
            game.tick();
            past[t] = head.x * 1000 + head.y;
            // From the sixth tick on, the follower must stand where the head stood DELAY ticks
            // earlier.
            if(t >= bugmain.DELAY)
                assertEquals(past[t - bugmain.DELAY], second.x * 1000 + second.y);
        }
        // Within 100 ticks the head has reached a side once, dropped one row and turned.
        assertEquals(27, head.y);
        assertTrue(head.facingLeft);
    }

    @Test
    public void keysReachTheGunThroughTheAppletAlsoAfterTab()
    {
        int x = game.gunX;
        press(KeyEvent.VK_LEFT);
        assertEquals(x - 4, game.gunX);
        // Tab must hand the focus back to the gun, the sole item.
        press(KeyEvent.VK_TAB);
        press(KeyEvent.VK_RIGHT);
        assertEquals(x, game.gunX);
    }

    @Test
    public void fourthBulletIsRefusedAndBulletsLeaveAtTheTop()
    {
        // 28 steps of 4 take the gun from 120 to its left limit of 8, where no ant is expected to
        // be hit.
        for(int i = 0; i < 28; i++)
            press(KeyEvent.VK_LEFT);
        for(int i = 0; i < 4; i++)
            press(KeyEvent.VK_SPACE);
        assertEquals(3, game.bullets.size());
        // 60 ticks of 6 carry a bullet 360 up, past the 299 it starts at.
        for(int i = 0; i < 60; i++)
            game.tick();
        assertEquals(0, game.bullets.size());
        assertEquals(10, game.ants.size());
    }

    @Test
    public void bulletThatHitsAnAntRemovesBoth()
    {
        // Fired from the centre, the bullet is expected to meet an ant within 60 ticks.
        press(KeyEvent.VK_SPACE);
        for(int i = 0; i < 60; i++)
            game.tick();
        assertEquals(0, game.bullets.size());
        assertEquals(9, game.ants.size());
    }

    @Test
    public void shootingTheLastAntEndsTheGame()
    {
        // A press fires whenever fewer than 3 bullets are in flight; 3000 bounds the loop.
        for(int i = 0; i < 3000 && game.message == null; i++)
            press(KeyEvent.VK_SPACE);
        assertEquals(GameStrings.messages[6], game.message);
    }

    @Test
    public void antOnTheGunsRowEndsTheGameAndSpaceStartsANewOne()
    {
        for(int i = 0; i < 3000 && game.message == null; i++)
            game.tick();
        assertEquals(GameStrings.messages[23], game.message);
        game.ants.mark();
        Ant head = (Ant)game.ants.next();
        int x = head.x;
        // While the message is up a tick must not move the ants.
        game.tick();
        assertEquals(x, head.x);

        ConsoleSprite old = game.console;
        press(KeyEvent.VK_SPACE);
        assertNull(game.message);
        assertNotSame(old, game.console);
        assertEquals(10, game.ants.size());
        game.ants.mark();
        // A fresh ant's sprite is 12 by 18.
        assertEquals(new Point(12, 18), game.console.getSpriteSize(((Ant)game.ants.next()).spriteHandle));
    }
}
