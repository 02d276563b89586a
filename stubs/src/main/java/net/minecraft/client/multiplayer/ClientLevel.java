// Stand-in for Minecraft's ClientLevel.
package net.minecraft.client.multiplayer;

import java.util.*;
import net.minecraft.client.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.core.*;
import net.minecraft.sounds.*;
import net.minecraft.util.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.*;

public class ClientLevel extends Level {
	public ClientLevel(RegistryAccess registryAccess) { super(true, registryAccess); }
	public Iterable<Entity> entitiesForRendering() { return List.copyOf(entities.values()); }
	public void addEntity(Entity entity) { entities.put(entity.getId(), entity); }
	/**
	 * distanceDelay is ignored; Minecraft delays the sound by its distance from the camera.
	 */
	public void playLocalSound(BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
		Minecraft.getInstance().getSoundManager().play(new SimpleSoundInstance(sound, source, volume, pitch, RandomSource.create(), pos.getCenter()));
	}
}
