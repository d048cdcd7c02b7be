// Stand-in for Brigadier's StringReader: a cursor over the command text.
package com.mojang.brigadier;

public class StringReader {
    private final String string; private int cursor;
    public StringReader(String string) { this.string = string; }
    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public String getRemaining() { return string.substring(cursor); }
    /** Text up to the first character outside 0-9 A-Z a-z _ - . + (Brigadier's unquoted string). */
    public String readUnquotedString() {
        int start = cursor;
        while (canRead() && String.valueOf(peek()).matches("[\\w.+-]")) cursor++;
        return string.substring(start, cursor);
    }
}
