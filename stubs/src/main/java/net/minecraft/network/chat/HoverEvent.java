// Stand-in for Minecraft 1.21.1's net.minecraft.network.chat.HoverEvent.
package net.minecraft.network.chat;

public record HoverEvent(Action action, Component value) {
    public enum Action { SHOW_TEXT }
}
