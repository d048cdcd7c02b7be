// Stand-in for Minecraft 1.21.1's net.minecraft.world.InteractionResult: only what the mods and host call.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, CONSUME, PASS, FAIL;
    public static InteractionResult sidedSuccess(boolean clientSide) { return clientSide ? SUCCESS : CONSUME; }
}
