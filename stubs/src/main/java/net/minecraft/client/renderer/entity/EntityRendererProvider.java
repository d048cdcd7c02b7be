// Stand-in for Minecraft 1.21.1's net.minecraft.client.renderer.entity.EntityRendererProvider: builds a renderer from the client's parts.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.ItemInHandRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> create(Context context);

    class Context {
        private final Minecraft mc;
        /**
         * Reads each part from the client on every call, unlike Minecraft, whose context is handed
         * its parts when built.
         */
        public Context(Minecraft mc) { this.mc = mc; }
        public EntityRenderDispatcher getEntityRenderDispatcher() { return mc.entityRenderDispatcher; }
        public ItemRenderer getItemRenderer() { return mc.itemRenderer; }
        public ItemInHandRenderer getItemInHandRenderer() { return mc.itemInHandRenderer; }
        public EntityModelSet getModelSet() { return mc.modelSet; }
        public ModelManager getModelManager() { return mc.modelManager; }
        public Font getFont() { return mc.font; }
        public ModelPart bakeLayer(ModelLayerLocation layer) { return mc.modelSet.bakeLayer(layer); }
    }
}
