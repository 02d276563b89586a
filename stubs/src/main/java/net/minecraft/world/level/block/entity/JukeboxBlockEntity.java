// Stand-in for Minecraft's JukeboxBlockEntity, shaped as JukeboxBlockEntityMixin targets it.
package net.minecraft.world.level.block.entity;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.component.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.gameevent.*;

public class JukeboxBlockEntity extends BlockEntity {
	private JukeboxSongPlayer jukeboxSongPlayer;
	private ItemStack item = ItemStack.EMPTY;
	public JukeboxBlockEntity(BlockPos pos, BlockState state) {
		super(BlockEntityType.JUKEBOX, pos, state);
		jukeboxSongPlayer = new JukeboxSongPlayer(this::onSongChanged, pos);
	}
	public JukeboxSongPlayer getSongPlayer() { return jukeboxSongPlayer; }
	public void onSongChanged() { setChanged(); }
	public ItemStack getTheItem() { return item; }
	/**
	 * slot is ignored; Minecraft's gives EMPTY for any slot but 0.
	 */
	public ItemStack getItem(int slot) { return item; }
	public void setTheItem(ItemStack item) {
		this.item = item;
		boolean hasRecord = !this.item.isEmpty();
		Optional<Holder<JukeboxSong>> song = JukeboxSong.fromStack(level.registryAccess(), this.item);
		if (level.getBlockState(getBlockPos()).equals(getBlockState())) {
			level.setBlock(getBlockPos(), getBlockState().setValue(JukeboxBlock.HAS_RECORD, hasRecord), 2);
			level.gameEvent(GameEvent.BLOCK_CHANGE, getBlockPos(), GameEvent.Context.of(getBlockState()));
		}
		if (hasRecord && song.isPresent()) {
			jukeboxSongPlayer.play(level, song.get());
		} else { jukeboxSongPlayer.stop(level, getBlockState()); }
	}
	public boolean canPlaceItem(int slot, ItemStack stack) { return stack.has(DataComponents.JUKEBOX_PLAYABLE) && getItem(slot).isEmpty(); }
	public int getComparatorOutput() {
		return JukeboxSong.fromStack(level.registryAccess(), item).map(Holder::value).map(JukeboxSong::comparatorOutput).orElse(0);
	}
	/**
	 * Never loads the record item; Minecraft's reads it from the tag first, then the tick count.
	 */
	protected void loadAdditional(Map<String, Long> tag, HolderLookup.Provider registries) {
		if (tag.containsKey("ticks_since_song_started"))
			JukeboxSong.fromStack(registries, item).ifPresent(song -> jukeboxSongPlayer.setSongWithoutPlaying(song, tag.get("ticks_since_song_started")));
	}
}
