// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.player.PlayerRenderer: a player's wide or slim
// model with their default skin, and their name tag.
package net.minecraft.client.renderer.entity.player;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

public class PlayerRenderer extends LivingEntityRenderer<Player, PlayerModel<Player>> {
    /**
     * Adds no layers, unlike Minecraft, which adds armor, held item, cape, head and other layers
     * here.
     */
    public PlayerRenderer(EntityRendererProvider.Context context, boolean slim) {
        super(context, new PlayerModel<>(context.bakeLayer(slim ? ModelLayers.PLAYER_SLIM : ModelLayers.PLAYER), slim), 0.5f);
    }

    @Override public ResourceLocation getTextureLocation(Player player) { return DefaultPlayerSkin.get(player.getUUID()).texture(); }
}
