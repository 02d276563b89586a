/*
 * Immutable value holding three RGB colours and a label pattern, with a codec for reading and
 * writing them.
 */
package gg.galvitro.etched.neoforge;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import gg.galvitro.etched.common.item.EtchedMusicDiscItem;

/**
 * Colours and label pattern of a custom music disc.
 */
public record DiscAppearance(int disc, int primary, int secondary, EtchedMusicDiscItem.LabelPattern pattern) {
    /**
     * A grey disc with white label colours and a flat pattern.
     */
    public static final DiscAppearance DEFAULT = new DiscAppearance(0x515151, 0xFFFFFF, 0xFFFFFF, EtchedMusicDiscItem.LabelPattern.FLAT);
    /**
     * Each field is optional and falls back to DEFAULT's value. An empty object decodes to
     * DEFAULT, and {"disc": 16711680} gives a red disc with the default white flat label.
     */
    public static final Codec<DiscAppearance> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.INT.optionalFieldOf("disc", DEFAULT.disc).forGetter(DiscAppearance::disc),
            Codec.INT.optionalFieldOf("primary", DEFAULT.primary).forGetter(DiscAppearance::primary),
            Codec.INT.optionalFieldOf("secondary", DEFAULT.secondary).forGetter(DiscAppearance::secondary),
            EtchedMusicDiscItem.LabelPattern.CODEC.optionalFieldOf("pattern", DEFAULT.pattern).forGetter(DiscAppearance::pattern)
    ).apply(instance, DiscAppearance::new));
}
