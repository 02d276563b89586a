/*
 * Client sound for a record carried by an entity, in the records category at volume 4 and seeded
 * from the entity's random source; resolve rewrites the chosen sound so the caller sets how far it
 * is heard.
 */
package gg.galvitro.etched.client;

import net.minecraft.client.resources.sounds.EntityBoundSoundInstance;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.valueproviders.ConstantFloat;
import net.minecraft.world.entity.Entity;

// A record sound that follows its entity and is heard as far as the given attenuation.
final class BoomboxRecordSound extends EntityBoundSoundInstance {
    private final int attenuation;

    BoomboxRecordSound(SoundEvent soundEvent, Entity entity, int attenuation) {
        super(soundEvent, SoundSource.RECORDS, 4.0F, 1.0F, entity, entity.getRandom().nextLong());
        this.attenuation = attenuation;
    }

    @Override
    public WeighedSoundEvents resolve(SoundManager soundManager) {
        WeighedSoundEvents events = super.resolve(soundManager);
        // Skipped when resolution gave the empty sound; otherwise the copy keeps location, weight
        // and streaming, but sets volume and pitch factors to 1, turns off preloading and uses the
        // given attenuation distance.
        if (sound != SoundManager.EMPTY_SOUND) {
            sound = new Sound(sound.getLocation(), ConstantFloat.of(1.0F), ConstantFloat.of(1.0F),
                    sound.getWeight(), Sound.Type.FILE, sound.shouldStream(), false, attenuation);
        }
        return events;
    }
}
