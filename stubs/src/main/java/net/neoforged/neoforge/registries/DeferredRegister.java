// Stand-in for NeoForge's DeferredRegister: entries registered into the built-in registry on the mod bus's RegisterEvent.
package net.neoforged.neoforge.registries;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    /** Every registry a DeferredRegister fills, so ModLoader posts a RegisterEvent for each. */
    public static final Set<ResourceKey<? extends Registry<?>>> KEYS = new LinkedHashSet<>();
    private final ResourceKey<? extends Registry<T>> key;
    private final String namespace;
    private final Map<DeferredHolder<T, ?>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(ResourceKey<? extends Registry<T>> key, String namespace) { this.key = key; this.namespace = namespace; KEYS.add(key); }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> key, String namespace) { return new DeferredRegister<>(key, namespace); }
    public static Items createItems(String namespace) { return new Items(namespace); }
    public static Blocks createBlocks(String namespace) { return new Blocks(namespace); }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = holder(key, ResourceLocation.fromNamespaceAndPath(namespace, name));
        // A repeated name is not rejected here, since each call makes a new holder key, while
        // NeoForge throws on a duplicate registration.
        entries.put(holder, supplier);
        return holder;
    }

    protected <I extends T> DeferredHolder<T, I> holder(ResourceKey<? extends Registry<T>> key, ResourceLocation id) { return new DeferredHolder<>(key, id); }

    /**
     * A second bus just adds another listener here; NeoForge refuses to attach one
     * DeferredRegister to more than one bus.
     */
    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (!event.getRegistryKey().equals(key)) return;
            Registry<T> registry = RegisterEvent.registry(key);
            entries.forEach((holder, supplier) -> registry.register(holder.getId(), supplier.get()));
        });
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) { super(Registries.ITEM, namespace); }

        @Override @SuppressWarnings("unchecked")
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) { return (DeferredItem<I>) super.register(name, supplier); }
        @Override protected <I extends Item> DeferredItem<I> holder(ResourceKey<? extends Registry<Item>> key, ResourceLocation id) { return new DeferredItem<>(id); }

        public DeferredItem<Item> registerSimpleItem(String name) { return register(name, () -> new Item(new Item.Properties())); }
        /** The item takes the block's id. */
        public DeferredItem<BlockItem> registerSimpleBlockItem(DeferredHolder<Block, ? extends Block> block) {
            return register(block.getId().getPath(), () -> new BlockItem(block.get(), new Item.Properties()));
        }
    }

    public static class Blocks extends DeferredRegister<Block> {
        protected Blocks(String namespace) { super(Registries.BLOCK, namespace); }

        @Override @SuppressWarnings("unchecked")
        public <B extends Block> DeferredBlock<B> register(String name, Supplier<? extends B> supplier) { return (DeferredBlock<B>) super.register(name, supplier); }
        @Override protected <B extends Block> DeferredBlock<B> holder(ResourceKey<? extends Registry<Block>> key, ResourceLocation id) { return new DeferredBlock<>(id); }
    }
}
