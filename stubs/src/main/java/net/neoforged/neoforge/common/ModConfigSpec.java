// Stand-in for NeoForge's ModConfigSpec: values with their defaults (the host keeps no config files).
package net.neoforged.neoforge.common;

public class ModConfigSpec {
	public static class Builder {
		public BooleanValue define(String path, boolean defaultValue) { return new BooleanValue(defaultValue); }
		public ModConfigSpec build() { return new ModConfigSpec(); }
	}
	public static class BooleanValue {
		private boolean value;
		BooleanValue(boolean value) { this.value = value; }
		public Boolean get() { return value; }
		public void set(boolean value) { this.value = value; }
	}
}
