package game.core;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import javax.imageio.ImageIO;

// A playfield of sprites, drawn into an image of its own and that onto the applet. A sprite's
// handle is its slot; a slot with no image is free.
public class ConsoleSprite
{
    public ConsoleSprite(JegConsoleApplet applet, int width, int height, int maxSprites, String imageNames, long frameMillis, Thread thread, Rectangle area)
    {
        this.applet = applet;
        this.imageNames = imageNames;
        this.frameMillis = frameMillis;
        this.thread = thread;
        this.area = area != null ? area : new Rectangle(0, 0, width, height);
        playfield = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        images = new Image[maxSprites];
        xs = new int[maxSprites];
        ys = new int[maxSprites];
        depths = new int[maxSprites];
        hidden = new boolean[maxSprites];
        bounds = new Rectangle[maxSprites];
    }

    public Hashtable getSharedState()
    {
        return shared;
    }

    // Loads each image named in the comma-separated list from beside the applet's class.
    public void initShared(Hashtable hashtable)
    {
        for(StringTokenizer stringtokenizer = new StringTokenizer(imageNames, ","); stringtokenizer.hasMoreTokens();)
        {
            String name = stringtokenizer.nextToken();
            try
            {
                hashtable.put(name, ImageIO.read(applet.getClass().getResource(name)));
            }
            catch(IOException ioexception)
            {
                throw new RuntimeException(ioexception);
            }
        }
    }

    // Answers -1 when every slot is taken; the sprite is centred on x, y.
    public int addSprite(String name, int x, int y, String imageName, boolean hide, int depth)
    {
        for(int i = 0; i < images.length; i++)
            if(images[i] == null)
            {
                images[i] = (Image)shared.get(imageName);
                xs[i] = x;
                ys[i] = y;
                hidden[i] = hide;
                depths[i] = depth;
                bounds[i] = null;
                changed = true;
                return i;
            }

        return -1;
    }

    public void moveSprite(int handle, int x, int y)
    {
        xs[handle] = x;
        ys[handle] = y;
        changed = true;
    }

    public void setSpriteDepth(int handle, int depth)
    {
        depths[handle] = depth;
        changed = true;
    }

    public void setCollisionBounds(int handle, Rectangle rectangle)
    {
        bounds[handle] = rectangle;
    }

    public Point getSpriteSize(int handle)
    {
        return new Point(images[handle].getWidth(null), images[handle].getHeight(null));
    }

    public void removeSprite(int handle)
    {
        images[handle] = null;
        changed = true;
    }

    public boolean collides(int first, int second)
    {
        return box(first).intersects(box(second));
    }

    // The collision bounds placed at the sprite's position, or its image's rectangle when none are set.
    private Rectangle box(int handle)
    {
        Point point = getSpriteSize(handle);
        Rectangle rectangle = bounds[handle] != null ? new Rectangle(bounds[handle]) : new Rectangle(-point.x / 2, -point.y / 2, point.x, point.y);
        rectangle.translate(xs[handle], ys[handle]);
        return rectangle;
    }

    // Redraws only after a change, so what the game draws over a still frame stays.
    public void update()
    {
        long start = System.currentTimeMillis();
        if(changed)
        {
            Graphics g = playfield.getGraphics();
            g.setColor(Color.black);
            g.fillRect(0, 0, playfield.getWidth(), playfield.getHeight());
            // visible slots sorted by depth, equal depths in slot order; higher depths are drawn later
            int order[] = new int[images.length];
            int n = 0;
            for(int i = 0; i < images.length; i++)
                if(images[i] != null && !hidden[i])
                {
                    int j;
                    for(j = n++; j > 0 && depths[order[j - 1]] > depths[i]; j--)
                        order[j] = order[j - 1];

                    order[j] = i;
                }

            for(int k = 0; k < n; k++)
            {
                Point point = getSpriteSize(order[k]);
                g.drawImage(images[order[k]], xs[order[k]] - point.x / 2, ys[order[k]] - point.y / 2, null);
            }

            g.dispose();
            // null until the applet is on screen
            Graphics g1 = applet.getGraphics();
            if(g1 != null)
            {
                g1.drawImage(playfield, area.x, area.y, area.width, area.height, null);
                g1.dispose();
            }
            changed = false;
        }
        long wait = frameMillis - (System.currentTimeMillis() - start);
        if(Thread.currentThread() == thread && wait > 0)
            try
            {
                Thread.sleep(wait);
            }
            catch(InterruptedException interruptedexception) { }
    }

    public void dispose()
    {
        for(int i = 0; i < images.length; i++)
            images[i] = null;

        playfield = null;
    }

    // name to Image, shared by every console
    private static final Hashtable shared = new Hashtable();
    private JegConsoleApplet applet;
    private String imageNames;
    private long frameMillis;
    private Thread thread;
    private Rectangle area;
    BufferedImage playfield;
    private Image images[];
    private int xs[];
    private int ys[];
    private int depths[];
    private boolean hidden[];
    private Rectangle bounds[];
    private boolean changed;
}
