/*
 * Mutable holder for a single public on/off switch.
 */
package app.flags;

public class Flags {
    public boolean enabled;
}
