/*
 * Runs the game on the engine's applet: the gun's focus item only sets the left, right and fire
 * flags, and each tick on the game thread reads and clears them, moves the gun, fires, then moves
 * the ant chain and the bullets and tests bullets against ants. The console and both lists are
 * filled on the first tick and refilled when a new game starts. While message is set, play is
 * frozen and the tick only redraws the message until fire starts a new game.
 */
package solmevo;

import game.core.ConsoleSprite;
import game.core.FocusItem;
import game.core.GameStrings;
import game.core.JegConsoleApplet;
import game.core.LinkedObjectList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

// The game: a chain of ants crawls down the playfield and the gun at the bottom shoots them.
public class bugmain extends JegConsoleApplet
{
    static final int PLAYFIELD_WIDTH = 240;
    static final int PLAYFIELD_HEIGHT = 320;
    static final int ANTS = 10;
    static final int DELAY = 5;
    /**
     * 312, 8 above the bottom edge; moveAnts takes the gun's row to start 8 higher, at 304.
     */
    static final int GUN_Y = PLAYFIELD_HEIGHT - 8;

    /**
     * Runs the game without a browser: the applet goes into a window sized to the playfield, and
     * init and start, which starts the game thread, are called by hand once the window is shown.
     */
    public static void main(String args[])
    {
        bugmain game = new bugmain();
        Frame frame = new Frame("bugmain");
        GameStrings.frame = frame;
        game.setPreferredSize(new Dimension(PLAYFIELD_WIDTH, PLAYFIELD_HEIGHT));
        frame.add(game);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent windowevent)
            {
                System.exit(0);
            }
        });
        frame.pack();
        frame.setVisible(true);
        game.init();
        game.start();
    }

    public void init()
    {
        // The gun is the only focus item, so Tab cycles back to it and keys keep reaching it.
        addFocusItem("gun", gun);
    }

    // Runs on the game thread; keys only note what the next tick does.
    public void tick()
    {
        // Made here rather than in init, so the game thread, which start has set by now, is handed
        // to the console.
        if(console == null)
            newGame();
        if(message != null)
        {
            if(fire)
            {
                // The lists are emptied before newGame refills them; a full list would refuse the
                // new ants.
                objects.removeAll();
                ants.clear();
                bullets.clear();
                newGame();
            } else
            {
                drawMessage();
            }
            return;
        }
        // The gun's centre stays within 8..232; it starts at 120 and moves 4 per press.
        if(left)
            gunX = Math.max(8, gunX - 4);
        if(right)
            gunX = Math.min(PLAYFIELD_WIDTH - 8, gunX + 4);
        console.moveSprite(gunHandle, gunX, GUN_Y);
        if(fire)
        {
            // Starts 13 above the gun's centre, at 299; with three bullets already in flight the
            // list refuses it and it is destroyed at once.
            Bullet bullet = new Bullet(console, gunX, GUN_Y - 13);
            if(!bullets.add(bullet))
                bullet.destroy(console);
        }
        // Each flag acts once per tick, so several presses between two ticks count as one.
        left = right = fire = false;
        moveAnts();
        moveBullets();
    }

    private void newGame()
    {
        // 20 sprite slots fit the 10 ants, at most 3 bullets and the gun.
        console = objects.create(this, PLAYFIELD_WIDTH, PLAYFIELD_HEIGHT, 20, "ant.gif0,bullet.gif,gun.gif", 30L, thread);
        // all start in the top left corner; each follower waits DELAY moves before it sets off
        for(int i = 0; i < ANTS; i++)
            ants.add(new Ant(console, 6, 9, 12, 18, false, DELAY, 0, 0, 3));

        gunX = PLAYFIELD_WIDTH / 2;
        gunHandle = console.addSprite("g", gunX, GUN_Y, "gun.gif", false, 0);
        message = null;
        left = right = fire = false;
    }

    /**
     * The first ant in the list leads: it steps sideways by its speed, or, when that step would
     * take its centre past a side, drops by its height and reverses instead. Each later ant
     * replays the positions of the ant before it in the list, so after a removal the next ant
     * follows the one ahead of the gap.
     */
    private void moveAnts()
    {
        Ant ahead = null;
        ants.mark();
        while(ants.hasNext())
        {
            Ant ant = (Ant)ants.next();
            if(ahead == null)
            {
                int x = ant.x + (ant.facingLeft ? -ant.moveSpeed : ant.moveSpeed);
                // For a width of 12 the centre must stay within 6..234.
                if(x < ant.width / 2 || x > PLAYFIELD_WIDTH - ant.width / 2)
                {
                    ant.y += ant.height;
                    ant.facingLeft = !ant.facingLeft;
                } else
                {
                    ant.x = x;
                }
            } else
            {
                // taken before this move is recorded, so the follower is DELAY moves behind
                if(ant.hasMove())
                {
                    int move[] = ant.popMove();
                    ant.x = move[0];
                    ant.y = move[1];
                    ant.facingLeft = move[2] == 1;
                }
                ant.recordMove(ahead.x, ahead.y, ahead.facingLeft ? 1 : 0, ahead.tileX, ahead.tileY);
            }
            console.moveSprite(ant.spriteHandle, ant.x, ant.y);
            // the gun's row starts at its top edge
            if(ant.y + ant.height / 2 > GUN_Y - 8)
                message = GameStrings.messages[23];
            // The loop goes on after the message is set, so every ant still makes this tick's
            // move.
            ahead = ant;
        }
    }

    /**
     * Moves each bullet 6 up, drops those whose top has passed the top edge and tests the rest
     * against the ants.
     */
    private void moveBullets()
    {
        bullets.mark();
        while(bullets.hasNext())
        {
            Bullet bullet = (Bullet)bullets.next();
            bullet.moveTo(console, bullet.x, bullet.y - 6);
            if(bullet.top < 0)
            {
                bullet.destroy(console);
                bullets.remove(bullet);
            } else
            {
                shoot(bullet);
            }
        }
    }

    /**
     * Stops at the first ant hit, so one bullet takes one ant, and returns before the ant loop can
     * go on past the removed entry; emptying the ant list ends the game.
     */
    private void shoot(Bullet bullet)
    {
        ants.mark();
        while(ants.hasNext())
        {
            Ant ant = (Ant)ants.next();
            if(console.collides(bullet.spriteHandle, ant.spriteHandle))
            {
                bullet.destroy(console);
                ant.destroy();
                bullets.remove(bullet);
                ants.remove(ant);
                if(ants.size() == 0)
                    message = GameStrings.messages[6];
                return;
            }
        }
    }

    // The message and PRESS SPACE TO PLAY, over the last frame.
    private void drawMessage()
    {
        Graphics g = getGraphics();
        // Null before the applet is shown, as in the tests.
        if(g == null)
            return;
        // Each line is centred across the 240 width, at y 160, 180 and 200.
        String lines[] = { message, GameStrings.messages[16], GameStrings.messages[17] };
        g.setColor(Color.white);
        for(int i = 0; i < lines.length; i++)
            g.drawString(lines[i], (PLAYFIELD_WIDTH - g.getFontMetrics().stringWidth(lines[i])) / 2, PLAYFIELD_HEIGHT / 2 + i * 20);

        g.dispose();
    }

    ConsoleSprite console;
    /**
     * Full lists refuse adds: at most 10 ants and 3 bullets.
     */
    LinkedObjectList ants = new LinkedObjectList(ANTS);
    LinkedObjectList bullets = new LinkedObjectList(3);
    int gunX;
    int gunHandle;
    // null while a game is on, else what ended it
    String message;
    /**
     * Set on the AWT event thread by the gun and cleared by tick on the game thread, hence
     * volatile.
     */
    volatile boolean left;
    volatile boolean right;
    volatile boolean fire;
    /**
     * Tab also arrives here and is ignored; the applet's listener moves the focus after this call.
     */
    FocusItem gun = new FocusItem() {
        public void keyPressed(int keyCode)
        {
            if(keyCode == KeyEvent.VK_LEFT)
                left = true;
            else
            if(keyCode == KeyEvent.VK_RIGHT)
                right = true;
            else
            if(keyCode == KeyEvent.VK_SPACE)
                fire = true;
        }
    };
}
