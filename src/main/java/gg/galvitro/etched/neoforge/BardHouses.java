/*
 * Runs once the server is about to start, when its registries are available. For each village type
 * it finds the normal and zombie houses pools and appends the bard house with a weight and a
 * processor list. A pool or processor list that cannot be found is skipped without error.
 */
package gg.galvitro.etched.neoforge;

import gg.galvitro.etched.mixin.StructurePoolAccessor;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.worldgen.ProcessorLists;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorList;
import net.neoforged.neoforge.event.server.ServerAboutToStartEvent;

/**
 * Adds the Bard's house to the houses pools of the vanilla village types, including their
 * zombie variants.
 */
final class BardHouses {

    /**
     * Key of vanilla's `minecraft:empty` processor list, for village types whose normal houses get
     * no processing.
     */
    private static final ResourceKey<StructureProcessorList> EMPTY = ResourceKey.create(Registries.PROCESSOR_LIST, ResourceLocation.withDefaultNamespace("empty"));

    static void addToVillages(ServerAboutToStartEvent event) {
        var lookup = event.getServer().registryAccess();

        // Plains and taiga houses get 10% mossify, and the other types get none. Each zombie
        // variant gets its own zombie processor. Plains and desert houses have weight 2, the rest
        // weight 4.
        add(lookup, "plains", 2, ProcessorLists.MOSSIFY_10_PERCENT, ProcessorLists.ZOMBIE_PLAINS);
        add(lookup, "desert", 2, EMPTY, ProcessorLists.ZOMBIE_DESERT);
        add(lookup, "savanna", 4, EMPTY, ProcessorLists.ZOMBIE_SAVANNA);
        add(lookup, "snowy", 4, EMPTY, ProcessorLists.ZOMBIE_SNOWY);
        add(lookup, "taiga", 4, ProcessorLists.MOSSIFY_10_PERCENT, ProcessorLists.ZOMBIE_TAIGA);
    }

    private static void add(RegistryAccess lookup, String type, int weight, ResourceKey<StructureProcessorList> normal, ResourceKey<StructureProcessorList> zombie) {
        // For "plains" this targets the pools `minecraft:village/plains/houses` and
        // `minecraft:village/plains/zombie/houses`. Both receive the template
        // `etched:village/plains/houses/plains_bard_house_1`.
        var piece = "village/" + type + "/";
        var house = ResourceLocation.fromNamespaceAndPath("etched", piece + "houses/" + type + "_bard_house_1");
        add(lookup, piece + "houses", house, weight, normal);
        add(lookup, piece + "zombie/houses", house, weight, zombie);
    }

    private static void add(RegistryAccess lookup, String path, ResourceLocation house, int weight, ResourceKey<StructureProcessorList> processor) {
        var pool = lookup.registryOrThrow(Registries.TEMPLATE_POOL).get(ResourceLocation.withDefaultNamespace(path));
        var processors = lookup.registryOrThrow(Registries.PROCESSOR_LIST).getHolder(processor);
        if (pool == null || processors.isEmpty())
            return;
        // The RIGID projection keeps the house level instead of following the terrain.
        var entry = StructurePoolElement.legacy(house.toString(), processors.get()).apply(StructureTemplatePool.Projection.RIGID);
        // The accessor reaches the pool's template list, and weight is added by repeating the
        // entry. Afterwards `Integer.MIN_VALUE` is stored as the pool's cached maximum size, so
        // the size is worked out again with the bard house counted.
        var templates = ((StructurePoolAccessor) (Object) pool).etched$templates();
        // Each copy in the template list adds one unit of weight.
        for (int i = 0; i < weight; i++)
            templates.add(entry);
        ((StructurePoolAccessor) (Object) pool).etched$resetMaxSize(Integer.MIN_VALUE);
    }
}
