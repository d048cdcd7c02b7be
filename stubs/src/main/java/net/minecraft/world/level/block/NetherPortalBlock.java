// Stand-in for Minecraft 1.21.1's net.minecraft.world.level.block.NetherPortalBlock: only what the mods and host call.
package net.minecraft.world.level.block;

/** Bare: the velvora mixin targets getPortalDestination/getExitPortal, which mixins can't apply here. */
public class NetherPortalBlock extends Block {
    public NetherPortalBlock(Properties properties) { super(properties); }
}
