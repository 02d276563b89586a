// Stand-in for NeoForge's ModContainer: a loaded mod and its configs.
package net.neoforged.fml;

import java.util.*;
import net.neoforged.fml.config.*;
import net.neoforged.neoforge.common.*;

public class ModContainer {
	private Map<ModConfig.Type, ModConfigSpec> configs = new EnumMap<>(ModConfig.Type.class);
	/**
	 * Only stores the spec, unlike NeoForge, which also makes and loads a config file.
	 */
	public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { configs.put(type, spec); }
}
