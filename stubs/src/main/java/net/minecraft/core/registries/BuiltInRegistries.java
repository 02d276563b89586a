// Stand-in for Minecraft's BuiltInRegistries.
package net.minecraft.core.registries;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.npc.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;

public final class BuiltInRegistries {
	public static final Registry<Block> BLOCK = new Registry<>(Registries.BLOCK);
	public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
	public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
	public static final Registry<VillagerProfession> VILLAGER_PROFESSION = new Registry<>(Registries.VILLAGER_PROFESSION);
	public static final List<Registry<?>> REGISTRIES = List.of(BLOCK, ENTITY_TYPE, ITEM, new Registry<>(Registries.POINT_OF_INTEREST_TYPE), VILLAGER_PROFESSION,
			new Registry<>(Registries.MENU), new Registry<>(Registries.BLOCK_ENTITY_TYPE), new Registry<>(Registries.DATA_COMPONENT_TYPE));
}
