/*
 * Wraps a bullet sprite on a ConsoleSprite and caches its centre along with its left, right and
 * top edges. The constructor adds the sprite and reads its size, moveTo updates the cached edges
 * before moving the sprite, and destroy removes it and sets spriteHandle to -1.
 */
package solmevo;

import game.core.ConsoleSprite;

import java.awt.Rectangle;

class Bullet
{
    public int x;
    public int y;
    public int width;
    public int height;
    public int right;
    public int left;
    public int top;
    public int spriteHandle;
    private int halfWidth;
    private int halfHeight;

    /**
     * Fields keep their defaults and no sprite is created.
     */
    public Bullet()
    {
    }

    public Bullet(ConsoleSprite console, int x, int y)
    {
        this.x = x;
        this.y = y;
        spriteHandle = console.addSprite("b", x, y, "bullet.gif", false, 0);
        width = console.getSpriteSize(spriteHandle).x;
        height = console.getSpriteSize(spriteHandle).y;
        // Integer halves round down, so a width of 5 gives halfWidth 2, left x-2 and right x+2.
        halfWidth = width / 2;
        halfHeight = height / 2;
        left = x - halfWidth;
        right = x + halfWidth;
        top = y - halfHeight;
        console.setSpriteDepth(spriteHandle, 50000);
        console.setCollisionBounds(spriteHandle, new Rectangle(-1, -5, 2, 10));
    }

    public void moveTo(ConsoleSprite console, int x, int y)
    {
        this.x = x;
        this.y = y;
        left = x - halfWidth;
        right = x + halfWidth;
        top = y - halfHeight;
        console.moveSprite(spriteHandle, x, y);
    }

    public void destroy(ConsoleSprite console)
    {
        console.removeSprite(spriteHandle);
        spriteHandle = -1;
    }
}
