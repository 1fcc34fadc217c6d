/*
 * Holds an ant's position, type and sprite handle, with the sprite added to the ConsoleSprite when
 * the ant is built. recordMove writes five values (x, y, facing, tileX, tileY) into a ring of
 * 2*delay rows. Once delay rows have been written, hasMove turns true and popMove returns rows in
 * order, so the replay trails the recording by delay moves. destroy removes the sprite and drops
 * the buffer.
 */
package solmevo;

import game.core.ConsoleSprite;

import java.awt.Rectangle;

public class Ant
{
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean facingLeft;
    public int spriteHandle;
    private int readIndex;
    private int writeIndex;
    private int delay;
    private int capacity;
    // ring buffer of recorded moves, replayed once `delay` moves have been recorded
    private int history[][];
    public int moveSpeed;
    public int tileX;
    public int tileY;
    public int antType;
    public int frameDelay;
    public ConsoleSprite console;

    public Ant()
    {
        console = null;
    }

    public Ant(ConsoleSprite console, int x, int y, int width, int height, 
               boolean facingLeft, int delay, int antType, int frameDelay, int moveSpeed)
    {
        this.console = console;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.facingLeft = facingLeft;
        tileX = -1;
        tileY = -1;
        this.antType = antType;
        this.frameDelay = frameDelay;
        this.moveSpeed = moveSpeed;
        this.delay = delay;
        capacity = this.delay * 2;
        history = new int[capacity][5];
        // Every slot starts at -1 so that popMove can recognise a row that has not been written
        // yet.
        for(int i1 = 0; i1 < capacity; i1++)
        {
            for(int j1 = 0; j1 < 5; j1++)
                history[i1][j1] = -1;
        }
        readIndex = -1;
        writeIndex = 0;
        spriteHandle = console.addSprite("a" + this.antType, this.x, this.y, "ant.gif0", false, 0);
        console.setCollisionBounds(spriteHandle, new Rectangle(-6, -8, 11, 18));
    }

    public void recordMove(int x, int y, int facing, int tileX, int tileY)
    {
        history[writeIndex][0] = x;
        history[writeIndex][1] = y;
        history[writeIndex][2] = facing;
        history[writeIndex][3] = tileX;
        history[writeIndex][4] = tileY;
        writeIndex++;
        if(writeIndex == capacity)
            writeIndex = 0;
        // Example with delay 3: after the third write writeIndex is 3, so readIndex becomes 0 and
        // hasMove turns true.
        if(readIndex == -1 && writeIndex >= delay)
            readIndex = 0;
    }

    /**
     * Call only after hasMove is true, because readIndex is -1 before then.
     */
    public int[] popMove()
    {
        int move[] = new int[5];
        move[0] = history[readIndex][0];
        move[1] = history[readIndex][1];
        move[2] = history[readIndex][2];
        move[3] = history[readIndex][3];
        move[4] = history[readIndex][4];
        // A row whose x is -1 is returned without advancing, so an unwritten row or a recorded x
        // of -1 is returned again on the next call. If recordMove gets more than capacity rows
        // ahead, unread rows are overwritten.
        if(move[0] != -1)
        {
            readIndex++;
            if(readIndex == capacity)
                readIndex = 0;
        }
        return move;
    }

    public boolean hasMove()
    {
        return readIndex != -1;
    }

    public void destroy()
    {
        console.removeSprite(spriteHandle);
        history = null;
        spriteHandle = -1;
    }
}
