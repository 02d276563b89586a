// Stand-in for Minecraft's StreamCodec. The host connects client and server in memory, as single player does,
// so payload objects are handed over as they are and codecs are only declared.
package net.minecraft.network.codec;

import java.util.function.*;

public interface StreamCodec<B, V> {
	static <B, V> StreamCodec<B, V> declared() { return (StreamCodec<B, V>) Declared.INSTANCE; }
	default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) { return operation.apply(this); }
	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, BiFunction<T1, T2, C> factory) {
		return declared();
	}
	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, Function3<T1, T2, T3, C> factory) {
		return declared();
	}
	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> c1, Function<C, T1> g1, StreamCodec<? super B, T2> c2, Function<C, T2> g2, StreamCodec<? super B, T3> c3, Function<C, T3> g3, StreamCodec<? super B, T4> c4, Function<C, T4> g4, Function4<T1, T2, T3, T4, C> factory) {
		return declared();
	}
	interface CodecOperation<B, S, T> { StreamCodec<B, T> apply(StreamCodec<B, S> codec); }
	interface Function3<A, B, C, R> { R apply(A a, B b, C c); }
	interface Function4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
	final class Declared implements StreamCodec<Object, Object> { private static final Declared INSTANCE = new Declared(); }
}
