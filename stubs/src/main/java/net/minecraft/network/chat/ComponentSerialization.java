// Stand-in for Minecraft's ComponentSerialization (declared only; see StreamCodec).
package net.minecraft.network.chat;

import net.minecraft.network.*;
import net.minecraft.network.codec.*;

public final class ComponentSerialization { public static final StreamCodec<RegistryFriendlyByteBuf, Component> STREAM_CODEC = StreamCodec.declared(); }
