/*
 * Sends key presses to the focused item and moves focus on Tab among items in the items table
 * whose state is 0. setFocus picks the target, handleKey forwards keys to it, and onTabKey walks
 * the table to choose the next state-0 item after the current one. The cycle follows the
 * Hashtable's enumeration order, not insertion order.
 */
package game.core;

import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;

class FocusManager {

    public Hashtable items = new Hashtable();
    private FocusItem focus;
    public int index;

    //////////////////////////////////////////////////////////////////////
    // Public API
    //////////////////////////////////////////////////////////////////////

    public void setFocus(FocusItem item) {
        focus = item;
    }

    /**
     * Keys are dropped silently while no item has focus.
     */
    public void handleKey(int keyCode) {
        if (focus != null) {
            focus.keyPressed(keyCode);
        }
    }

    public void onTabKey(int keyCode) {
        if (keyCode != KeyEvent.VK_TAB)
            return;
        // Tab does nothing until some item has been given focus.
        if (focus == null)
            return;

        FocusItem first = null;
        FocusItem current = null;
        FocusItem next = null;

        // only items in state 0 take part in the tab cycle
        Enumeration e = items.elements();
        while (e.hasMoreElements()) {
            FocusItem i = (FocusItem) e.nextElement();
            // Trace with state-0 items A, B, C enumerated in that order: focus B gives first=A,
            // current=B, next=C, so focus moves to C; focus C leaves next null and wraps to A. If
            // the focused item is absent or not in state 0, current stays null and focus goes to
            // first, or to null when no item is in state 0.
            if (i.state == 0) {
                if (current == null) {
                    if (first == null)
                        first = i;
                }
                else if (next == null) {
                    next = i;
                }

                if (i == focus) {
                    current = i;
                }
            }
        }
        focus = (next != null) ? next : first;
    }
}
