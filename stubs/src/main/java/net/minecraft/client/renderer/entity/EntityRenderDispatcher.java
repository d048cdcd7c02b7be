// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRenderDispatcher: camera and renderer lookup.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.DefaultPlayerSkin;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    private final Minecraft mc;
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();
    private final Map<PlayerSkin.Model, PlayerRenderer> players = new EnumMap<>(PlayerSkin.Model.class);
    /** Camera, set by the host. */
    public Vec3 camera = new Vec3(0, 0, 0);
    public final Quaternionf cameraOrientation = new Quaternionf();

    public EntityRenderDispatcher(Minecraft mc) { this.mc = mc; }
    public double distanceToSqr(Entity entity) { return entity.distanceToSqr(camera); }
    public Quaternionf cameraOrientation() { return cameraOrientation; }

    /** Players get the renderer of their skin's model, other entities their type's. */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) {
        // Picks the model from the default skin for the UUID and builds renderers on first use,
        // unlike Minecraft, which uses the player's actual skin and builds its renderers on
        // resource reload.
        if (entity instanceof Player player) return (EntityRenderer<? super T>) players.computeIfAbsent(DefaultPlayerSkin.get(player.getUUID()).model(),
                model -> new PlayerRenderer(new EntityRendererProvider.Context(mc), model == PlayerSkin.Model.SLIM));
        return (EntityRenderer<? super T>) renderers.computeIfAbsent(entity.getType(), t -> EntityRenderersEvent.RENDERERS.get(t).create(new EntityRendererProvider.Context(mc)));
    }

    /** Host helper: draws the entity with its registered renderer into a fresh PoseStack at the origin. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(Entity entity) {
        EntityRenderer r = getRenderer(entity);
        PoseStack pose = new PoseStack();
        Vec3 offset = r.getRenderOffset(entity, 1);
        pose.translate(offset.x, offset.y, offset.z);
        r.render(entity, entity.getYRot(), 1, pose, type -> (x, y, z) -> {}, LightTexture.FULL_BRIGHT);
    }
}
