// Stand-in for Minecraft's Player.
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.resources.*;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.inventory.*;
import net.minecraft.world.level.*;

public abstract class Player extends LivingEntity {
	public AbstractContainerMenu containerMenu;
	public Map<ResourceLocation, Integer> stats = new HashMap<>();
	private Inventory inventory = new Inventory(this);
	protected Player(Level level) { super(EntityType.PLAYER, level); }
	public Inventory getInventory() { return inventory; }
	public void awardStat(ResourceLocation stat) { stats.merge(stat, 1, Integer::sum); }
	public OptionalInt openMenu(MenuProvider provider, BlockPos pos) { return OptionalInt.empty(); }
}
