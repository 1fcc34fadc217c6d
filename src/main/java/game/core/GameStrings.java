/*
 * Holds a fixed table of display strings as shared static data, with a static Frame slot and a
 * pass-through to System.getProperty. The private constructor prevents instances.
 */
package game.core;

import java.awt.Frame;
import java.util.Vector;

public final class GameStrings
{
    private GameStrings()
    {
    }

    private static final Vector buffer = new Vector();
    public static Frame frame = null;

    public static final String messages[] = {
	"LOADING",
	"PREPARING",
	"SOUND EFFECTS",
	"MUSIC",
	"ON",
	"OFF",
	"CONGRATULATIONS!",
	"You have a new high score",
	"Please enter your name",
	"RANK",
	"SCORE",
	"NAME",
	"PLAYER",
	"Click to visit :)Gamezone !",
	"SAVING SCORE",
	"CHECKING SCORE",
	"PRESS SPACE",
	"TO PLAY",
	"HIGH SCORES",
	"TODAY'S BEST",
	"HISCORE",
	"LIVES",
	"PAUSED",
	"GAME OVER",
	"Initialising Game",
	"Loading High Scores"
    };

    /**
     * System.getProperty returns null for an unset key and may throw SecurityException where a
     * security manager forbids the read.
     */
    public static String getSystemProperty (String s)
    {
	return System.getProperty(s);
    }
}
