/*
 * Declares an empty public class with no members.
 */
package solmevo;

public class bugmainBeanInfo
{
}
