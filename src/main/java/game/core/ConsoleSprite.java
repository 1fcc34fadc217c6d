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
    public ConsoleSprite(JegConsoleApplet jegconsoleapplet, int i, int j, int k, String s, long l, Thread thread, Rectangle rectangle)
    {
        applet = jegconsoleapplet;
        imageNames = s;
        frameMillis = l;
        this.thread = thread;
        area = rectangle != null ? rectangle : new Rectangle(0, 0, i, j);
        playfield = new BufferedImage(i, j, BufferedImage.TYPE_INT_RGB);
        images = new Image[k];
        xs = new int[k];
        ys = new int[k];
        depths = new int[k];
        hidden = new boolean[k];
        bounds = new Rectangle[k];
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
            String s = stringtokenizer.nextToken();
            try
            {
                hashtable.put(s, ImageIO.read(applet.getClass().getResource(s)));
            }
            catch(IOException ioexception)
            {
                throw new RuntimeException(ioexception);
            }
        }
    }

    // Answers -1 when every slot is taken; the sprite is centred on x, y.
    public int addSprite(String s, int i, int j, String s1, boolean flag, int k)
    {
        for(int l = 0; l < images.length; l++)
            if(images[l] == null)
            {
                images[l] = (Image)shared.get(s1);
                xs[l] = i;
                ys[l] = j;
                hidden[l] = flag;
                depths[l] = k;
                bounds[l] = null;
                changed = true;
                return l;
            }

        return -1;
    }

    public void moveSprite(int i, int j, int k)
    {
        xs[i] = j;
        ys[i] = k;
        changed = true;
    }

    public void setSpriteDepth(int i, int j)
    {
        depths[i] = j;
        changed = true;
    }

    public void setCollisionBounds(int i, Rectangle rectangle)
    {
        bounds[i] = rectangle;
    }

    public Point getSpriteSize(int i)
    {
        return new Point(images[i].getWidth(null), images[i].getHeight(null));
    }

    public void removeSprite(int i)
    {
        images[i] = null;
        changed = true;
    }

    public boolean collides(int i, int j)
    {
        return box(i).intersects(box(j));
    }

    // The collision bounds placed at the sprite's position, or its image's rectangle when none are set.
    private Rectangle box(int i)
    {
        Point point = getSpriteSize(i);
        Rectangle rectangle = bounds[i] != null ? new Rectangle(bounds[i]) : new Rectangle(-point.x / 2, -point.y / 2, point.x, point.y);
        rectangle.translate(xs[i], ys[i]);
        return rectangle;
    }

    // Redraws only after a change, so what the game draws over a still frame stays.
    public void update()
    {
        long l = System.currentTimeMillis();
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
        long wait = frameMillis - (System.currentTimeMillis() - l);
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
