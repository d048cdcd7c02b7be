// Stand-in for Minecraft 1.21.1's net.minecraft.client.Options: the text background setting.
package net.minecraft.client;

public class Options {
    public boolean backgroundForChatOnly = true;
    public float textBackgroundOpacity = 0.5f;
    public float getBackgroundOpacity(float fallback) { return backgroundForChatOnly ? fallback : textBackgroundOpacity; }
}
