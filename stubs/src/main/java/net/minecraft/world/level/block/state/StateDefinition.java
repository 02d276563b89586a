// Stand-in for Minecraft's StateDefinition: a block's states, one per combination of its properties.
package net.minecraft.world.level.block.state;

import java.util.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.*;

public record StateDefinition<O, S>(List<S> getPossibleStates) {
	public S any() { return getPossibleStates.getFirst(); }
	public static final class Builder<O, S> {
		private Block block;
		/**
		 * Only boolean properties, unlike Minecraft, which takes any Property.
		 */
		private List<BooleanProperty> properties = new ArrayList<>();
		public Builder(Block block) { this.block = block; }
		public Builder<O, S> add(BooleanProperty... properties) {
			// No duplicate-name check, which Minecraft rejects.
			this.properties.addAll(List.of(properties));
			return this;
		}
		public StateDefinition<O, S> create() {
			List<S> states = new ArrayList<>();
			for (int combination = 0; combination < 1 << properties.size(); combination++) {
				Map<BooleanProperty, Boolean> values = new TreeMap<>();
				for (int i = 0; i < properties.size(); i++) values.put(properties.get(i), (combination >> i & 1) == 1);
				states.add((S) new BlockState(block, values));
			}
			return new StateDefinition<>(states);
		}
	}
}
