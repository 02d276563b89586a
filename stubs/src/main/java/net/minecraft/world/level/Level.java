// Stand-in for Minecraft's Level: one side's block states, block entities and entities; placing a block updates its neighbours.
package net.minecraft.world.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.*;
import net.minecraft.resources.*;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.entity.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.*;
import net.minecraft.world.phys.*;

public abstract class Level implements LevelAccessor {
	public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(ResourceKey.createRegistryKey(ResourceLocation.parse("dimension")), ResourceLocation.parse("overworld"));
	public boolean isClientSide;
	protected Map<Integer, Entity> entities = new LinkedHashMap<>();
	private RegistryAccess registryAccess;
	private Map<BlockPos, BlockState> blocks = new HashMap<>();
	private Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
	protected Level(boolean isClientSide, RegistryAccess registryAccess) {
		this.isClientSide = isClientSide;
		this.registryAccess = registryAccess;
	}
	public boolean isClientSide() { return isClientSide; }
	public RegistryAccess registryAccess() { return registryAccess; }
	public ResourceKey<Level> dimension() { return OVERWORLD; }
	/**
	 * Always true; Minecraft's is false where the chunk is not loaded.
	 */
	public boolean hasChunkAt(BlockPos pos) { return true; }
	public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
	public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }
	public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }
	/**
	 * flags is ignored: every call notifies all six neighbours and returns true, while Minecraft's
	 * honours the update flags and returns false when the state is unchanged.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		BlockEntity blockEntity = blockEntities.get(pos);
		if (blockEntity != null && getBlockState(pos).is(state.getBlock())) {
			blockEntity.setBlockState(state);
		} else {
			if (blockEntity != null) blockEntities.remove(pos).setRemoved();
			if (state.getBlock() instanceof EntityBlock block && (blockEntity = block.newBlockEntity(pos, state)) != null) {
				blockEntity.setLevel(this);
				blockEntities.put(pos, blockEntity);
			}
		}
		blocks.put(pos, state);
		for (BlockPos neighbour : neighbours(pos)) getBlockState(neighbour).neighborChanged(this, neighbour, state.getBlock(), pos);
		return true;
	}
	private static List<BlockPos> neighbours(BlockPos pos) {
		return List.of(pos.offset(1, 0, 0), pos.offset(-1, 0, 0), pos.above(), pos.offset(0, -1, 0), pos.offset(0, 0, 1), pos.offset(0, 0, -1));
	}
	/**
	 * Any neighbour able to emit counts; Minecraft's needs one actually powering this position.
	 */
	public boolean hasNeighborSignal(BlockPos pos) { return neighbours(pos).stream().anyMatch(neighbour -> getBlockState(neighbour).isSignalSource()); }
	public void blockEvent(BlockPos pos, Block block, int type, int data) { if (getBlockState(pos).is(block)) getBlockState(pos).triggerEvent(this, pos, type, data); }
	/**
	 * This and the next three methods do nothing here.
	 */
	public void gameEvent(Holder<GameEvent> event, BlockPos pos, GameEvent.Context context) {}
	public void levelEvent(Player player, int type, BlockPos pos, int data) {}
	public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
	public void addParticle(ParticleTypes.ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {}
	public Entity getEntity(int id) { return entities.get(id); }
	public boolean addFreshEntity(Entity entity) { return entities.put(entity.getId(), entity) == null; }
	public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB bounds) {
		return entities.values().stream().filter(entity -> type.isInstance(entity) && entity.isAlive() && entity.getBoundingBox().intersects(bounds)).map(type::cast).toList();
	}
	public void tick() { List.copyOf(entities.values()).forEach(entity -> { if (entity.isRemoved()) entities.remove(entity.getId()); else entity.tick(); }); }
}
