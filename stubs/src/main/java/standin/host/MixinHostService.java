// Stand-in host: a Java agent that applies the mixin configs of each neoforge.mods.toml (Mixin, MixinExtras) to Minecraft
// classes as they load, and Mixin's service: the system class loader, on the client side (with its integrated server).
package standin.host;

import com.llamalad7.mixinextras.*;
import java.io.*;
import java.lang.instrument.*;
import java.lang.reflect.*;
import java.net.*;
import java.security.*;
import java.util.*;
import java.util.regex.*;
import org.objectweb.asm.*;
import org.objectweb.asm.tree.*;
import org.spongepowered.asm.launch.*;
import org.spongepowered.asm.launch.platform.*;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public final class MixinHostService extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
	private static final ClassLoader LOADER = ClassLoader.getSystemClassLoader();
	public static void premain(String args, Instrumentation instrumentation) throws Exception {
		MixinBootstrap.init();
		for (URL toml : Collections.list(ClassLoader.getSystemResources("META-INF/neoforge.mods.toml"))) {
			// Matches a config key only when it directly follows a [[mixins]] header in double
			// quotes; NeoForge parses the TOML fully, so tables with other keys first add no
			// config here.
			Matcher config = Pattern.compile("\\[\\[mixins]]\\s*config\\s*=\\s*\"([^\"]+)\"").matcher(new String(toml.openStream().readAllBytes()));
			while (config.find()) Mixins.addConfiguration(config.group(1));
		}
		MixinExtrasBootstrap.init();
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		IMixinTransformer transformer = ((MixinHostService) MixinService.getService()).transformer;
		instrumentation.addTransformer(new ClassFileTransformer() {
			public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
				if (name == null || !name.startsWith("net/minecraft/") && !name.startsWith("com/mojang/")) return null;
				try {
					return transformer.transformClassBytes(name.replace('/', '.'), name.replace('/', '.'), bytes);
				} catch (Throwable t) {
					t.printStackTrace(); // the JVM would swallow it and load the class unmixed
					return null;
				}
			}
		});
	}
	IMixinTransformer transformer;
	public void offer(IMixinInternal internal) {
		super.offer(internal);
		if (internal instanceof IMixinTransformerFactory factory) transformer = factory.createTransformer();
	}
	public String getName() { return "StandInHost"; }
	public boolean isValid() { return true; }
	public Collection<String> getPlatformAgents() { return List.of(ClientSide.class.getName()); }
	public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
	public InputStream getResourceAsStream(String name) { return LOADER.getResourceAsStream(name); }
	public IClassProvider getClassProvider() { return this; }
	public IClassBytecodeProvider getBytecodeProvider() { return this; }
	public ITransformerProvider getTransformerProvider() { return null; }
	public IClassTracker getClassTracker() { return null; }
	public IMixinAuditTrail getAuditTrail() { return null; }
	public URL[] getClassPath() { return new URL[0]; }
	public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
	public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException { return Class.forName(name, initialize, LOADER); }
	public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException { return findClass(name, initialize); }
	public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
	public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException, IOException { return getClassNode(name, runTransformers, 0); }
	/**
	 * runTransformers is ignored: the class is always read as raw bytes through the system class
	 * loader.
	 */
	public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException, IOException {
		try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
			if (in == null) throw new ClassNotFoundException(name);
			ClassNode node = new ClassNode();
			new ClassReader(in).accept(node, readerFlags);
			return node;
		}
	}
	public static final class ClientSide extends MixinPlatformAgentAbstract implements IMixinPlatformServiceAgent {
		public void init() {}
		public String getSideName() { return "CLIENT"; }
		public Collection<IContainerHandle> getMixinContainers() { return null; }
	}
	public static final class Properties implements IGlobalPropertyService {
		private record Key(String name) implements IPropertyKey {}
		private Map<IPropertyKey, Object> properties = new HashMap<>();
		public IPropertyKey resolveKey(String name) { return new Key(name); }
		public <T> T getProperty(IPropertyKey key) { return (T) properties.get(key); }
		public void setProperty(IPropertyKey key, Object value) { properties.put(key, value); }
		public <T> T getProperty(IPropertyKey key, T defaultValue) { return (T) properties.getOrDefault(key, defaultValue); }
		public String getPropertyString(IPropertyKey key, String defaultValue) { return String.valueOf(properties.getOrDefault(key, defaultValue)); }
	}
}
