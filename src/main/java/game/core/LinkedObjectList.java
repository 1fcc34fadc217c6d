/*
 * Stores up to a fixed number of objects in insertion order, using index arrays as links instead
 * of node objects. add takes the slot at the head of the free chain and appends it at the tail,
 * while remove finds the first equal item from the head, unlinks it and pushes its slot back onto
 * the free chain. mark, hasNext and next share one cursor, so mark must run before each traversal.
 */
package game.core;

// Fixed-capacity doubly linked list kept in parallel arrays, with unused slots chained through nextFree.
public class LinkedObjectList
{

    /**
     * Arrays stay null and capacity zero, so add always returns false because count already equals
     * capacity.
     */
    public LinkedObjectList()
    {
        items = null;
    }

    public LinkedObjectList(int capacity)
    {
        this.capacity = capacity;
        items = new Object[capacity];
        nextFree = new int[capacity];
        prev = new int[capacity];
        nextLinks = new int[capacity];
        clear();
    }

    public boolean add(Object obj)
    {
        if(count == capacity)
            return false;
        items[freeHead] = obj;
        if(count == 0)
        {
            head = freeHead;
            tail = freeHead;
            prev[freeHead] = -1;
            nextLinks[freeHead] = -1;
        } else
        {
            nextLinks[tail] = freeHead;
            prev[freeHead] = tail;
            nextLinks[freeHead] = -1;
            tail = freeHead;
        }
        // When the last free slot is used, freeHead becomes -1 and count reaches capacity.
        freeHead = nextFree[freeHead];
        count++;
        return true;
    }

    /**
     * Example with capacity 3: adding A, B, C fills slots 0, 1, 2; removing B relinks A to C and
     * frees slot 1, so a later add of D reuses slot 1 but is linked after C.
     */
    private boolean removeAt(int i)
    {
        items[i] = null;
        if(count == 1)
        {
            head = -1;
            tail = -1;
        } else
        if(i == head)
        {
            head = nextLinks[i];
            prev[head] = -1;
        } else
        if(i == tail)
        {
            tail = prev[i];
            nextLinks[tail] = -1;
        } else
        {
            int j = prev[i];
            int k = nextLinks[i];
            nextLinks[j] = k;
            prev[k] = j;
        }
        if(freeHead == -1)
            nextFree[i] = -1;
        else
            nextFree[i] = freeHead;
        // The freed slot becomes the head of the free chain, so the next add reuses it first.
        freeHead = i;
        count--;
        return true;
    }

    private int indexOf(Object obj)
    {
        if(count == 0)
            return -1;
        int i = head;
        do
        {
            // Matching uses equals on the stored item, and only the first match from the head is
            // returned.
            if(items[i].equals(obj))
                return i;
            i = nextLinks[i];
        } while(i != -1);
        return -1;
    }

    public boolean remove(Object obj)
    {
        int i = indexOf(obj);
        if(i >= 0)
            return removeAt(i);
        else
            return false;
    }

    /**
     * Rebuilds the free chain as 0, 1, ..., capacity-1, then -1.
     */
    public boolean clear()
    {
        count = 0;
        freeHead = 0;
        for(int i = 0; i < capacity; i++)
            items[i] = null;

        for(int j = 0; j < capacity - 1; j++)
            nextFree[j] = j + 1;

        if(capacity > 0)
            nextFree[capacity - 1] = -1;
        head = -1;
        tail = -1;
        return true;
    }

    public int size()
    {
        return count;
    }

    public void mark()
    {
        cursor = head;
    }

    public boolean hasNext()
    {
        return cursor != -1;
    }

    public Object next()
    {
        Object obj = null;
        if(cursor != -1)
        {
            obj = items[cursor];
            cursor = nextLinks[cursor];
        }
        return obj;
    }

    private int capacity;
    private Object items[];
    private int nextFree[];
    private int prev[];
    private int head;
    private int tail;
    private int cursor;
    private int nextLinks[];
    private int freeHead;
    private int count;
}
