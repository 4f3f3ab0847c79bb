// Stand-in for the Mixin runtime: a class loader that calls the mod's @Inject TAIL handlers from their targets.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.AbstractInsnNode;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.InsnList;
import org.objectweb.asm.tree.InsnNode;
import org.objectweb.asm.tree.MethodInsnNode;
import org.objectweb.asm.tree.MethodNode;
import org.objectweb.asm.tree.TypeInsnNode;
import org.objectweb.asm.tree.VarInsnNode;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

final class MixinLoader extends ClassLoader implements Opcodes {
	/** The mod, the game and the host's stand-ins are defined here; libraries come from the parent. */
	private static final List<String> OWN = List.of("dev.", "standin.", "net.minecraft", "net.fabricmc", "net.neoforged",
		"com.mojang", "org.spongepowered");
	private static final String CALLBACK = Type.getInternalName(CallbackInfo.class);
	/** Internal names of the mixins by the internal name of the class each changes. */
	private final Map<String, List<String>> mixins = new HashMap<>();

	MixinLoader(ClassLoader parent) throws IOException {
		super(parent);
		JsonObject config = json(parent, "zalritec.mixins.json");
		for (JsonElement name : config.getAsJsonArray("client")) {
			String mixin = (config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
			ClassNode node = new ClassNode();
			new ClassReader(bytes(mixin)).accept(node, ClassReader.SKIP_CODE);
			// Targets are read only from the class values of @Mixin; Mixin also accepts targets
			// named as strings.
			for (Object target : (List<?>) value(annotation(node.invisibleAnnotations, Mixin.class), "value")) {
				mixins.computeIfAbsent(((Type) target).getInternalName(), key -> new ArrayList<>()).add(mixin);
			}
		}
	}

	static JsonObject json(ClassLoader loader, String name) throws IOException {
		try (Reader reader = new InputStreamReader(loader.getResourceAsStream(name), StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(reader).getAsJsonObject();
		}
	}

	@Override
	protected synchronized Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (OWN.stream().noneMatch(name::startsWith)) return super.loadClass(name, resolve);
		Class<?> type = findLoadedClass(name);
		if (type != null) return type;
		try {
			String internal = name.replace('.', '/');
			byte[] bytes = bytes(internal);
			if (mixins.containsKey(internal)) bytes = apply(bytes, mixins.get(internal));
			return defineClass(name, bytes, 0, bytes.length);
		} catch (IOException exception) {
			throw new ClassNotFoundException(name, exception);
		}
	}

	private byte[] bytes(String internal) throws IOException {
		try (InputStream input = getResourceAsStream(internal + ".class")) {
			if (input == null) throw new FileNotFoundException(internal);
			return input.readAllBytes();
		}
	}

	/**
	 * Copies each TAIL handler into the target, where references to the mixin mean the target, and calls it
	 * just before the last return of each method it names, with this, the method's arguments and a CallbackInfo.
	 */
	private byte[] apply(byte[] bytes, List<String> targetMixins) throws IOException {
		ClassNode target = new ClassNode();
		new ClassReader(bytes).accept(target, 0);
		for (String mixin : targetMixins) {
			ClassNode node = new ClassNode();
			new ClassReader(bytes(mixin)).accept(new ClassRemapper(node, new SimpleRemapper(mixin, target.name)), 0);
			for (MethodNode handler : node.methods) {
				AnnotationNode inject = annotation(handler.invisibleAnnotations, Inject.class);
				// Only TAIL handlers are applied; handlers at other injection points, such as HEAD
				// or RETURN, which Mixin supports, are skipped and not copied.
				if (inject == null || !"TAIL".equals(value((AnnotationNode) ((List<?>) value(inject, "at")).get(0), "value"))) {
					continue;
				}
				List<?> names = (List<?>) value(inject, "method");
				for (MethodNode method : target.methods) {
					if (!names.contains(method.name)) continue;
					AbstractInsnNode last = method.instructions.getLast();
					while (last.getOpcode() < IRETURN || last.getOpcode() > RETURN) last = last.getPrevious();
					InsnList call = new InsnList();
					call.add(new VarInsnNode(ALOAD, 0));
					int slot = 1;
					for (Type argument : Type.getArgumentTypes(method.desc)) {
						call.add(new VarInsnNode(argument.getOpcode(ILOAD), slot));
						slot += argument.getSize();
					}
					call.add(new TypeInsnNode(NEW, CALLBACK));
					call.add(new InsnNode(DUP));
					// The callback is built with no arguments, while Mixin's CallbackInfo carries
					// the target's name and whether it may be cancelled.
					call.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK, "<init>", "()V"));
					call.add(new MethodInsnNode(INVOKESPECIAL, target.name, handler.name, handler.desc));
					method.instructions.insertBefore(last, call);
				}
				// Only handlers are copied into the target; Mixin also merges a mixin's other
				// methods and its fields.
				target.methods.add(handler);
			}
		}
		ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
		target.accept(writer);
		return writer.toByteArray();
	}

	private static AnnotationNode annotation(List<AnnotationNode> annotations, Class<?> type) {
		if (annotations != null) for (AnnotationNode annotation : annotations) {
			if (annotation.desc.equals(Type.getDescriptor(type))) return annotation;
		}
		return null;
	}

	private static Object value(AnnotationNode annotation, String name) {
		return annotation.values.get(annotation.values.indexOf(name) + 1);
	}
}
