// Stand-in for Minecraft's ByteBufCodecs (declared only; see StreamCodec).
package net.minecraft.network.codec;

import io.netty.buffer.*;
import java.util.*;

/**
 * None of these codecs encode or decode, unlike Minecraft's.
 */
public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.declared();
	static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) { return StreamCodec.declared(); }
	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() { return codec -> StreamCodec.declared(); }
	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) { return StreamCodec.declared(); }
}
