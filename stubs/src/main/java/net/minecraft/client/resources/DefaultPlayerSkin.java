// Stand-in for Minecraft 1.21.1's net.minecraft.client.resources.DefaultPlayerSkin: steve or alex by UUID hash.
package net.minecraft.client.resources;

import java.util.UUID;
import net.minecraft.resources.ResourceLocation;

public class DefaultPlayerSkin {
    /**
     * Offers only two skins, unlike Minecraft's larger default set.
     */
    public static PlayerSkin get(UUID id) {
        boolean slim = (id.hashCode() & 1) == 1;
        return new PlayerSkin(ResourceLocation.fromNamespaceAndPath("minecraft", slim ? "textures/entity/player/slim/alex.png" : "textures/entity/player/wide/steve.png"),
                null, null, null, slim ? PlayerSkin.Model.SLIM : PlayerSkin.Model.WIDE, true);
    }
}
