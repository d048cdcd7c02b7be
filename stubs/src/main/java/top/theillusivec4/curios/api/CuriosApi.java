// Stand-in for Curios' top.theillusivec4.curios.api.CuriosApi: every living entity has a plain curios inventory.
package top.theillusivec4.curios.api;

import java.util.Map;
import java.util.Optional;
import java.util.WeakHashMap;
import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    private static final Map<LivingEntity, ICuriosItemHandler> INVENTORIES = new WeakHashMap<>();

    private CuriosApi() {}

    /**
     * Always present here; Curios returns an empty Optional for entities without a curios
     * inventory.
     */
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) { return Optional.of(INVENTORIES.computeIfAbsent(entity, e -> new ICuriosItemHandler())); }
}
