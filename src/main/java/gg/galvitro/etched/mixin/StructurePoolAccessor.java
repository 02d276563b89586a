package gg.galvitro.etched.mixin;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

// Exposes a pool's template list and lets its max size be set.
@Mixin(StructureTemplatePool.class)
public interface StructurePoolAccessor {

    /**
     * This returns the pool's own list, so edits through it change the pool.
     */
    @Accessor("templates")
    ObjectArrayList<StructurePoolElement> etched$templates();

    /**
     * Despite the name, this writes whatever value is passed.
     */
    @Accessor("maxSize")
    void etched$resetMaxSize(int maxSize);
}
