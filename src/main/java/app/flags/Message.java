/*
 * Built from an integer level and text; the constructor body is empty.
 */
package app.flags;

public class Message {
    public Message(int level, String text) {
    }
}
