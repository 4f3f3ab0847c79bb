// Stand-in for the game and its launcher: starts the mod as each loader does, inside the Mixin stand-in.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.annotation.Annotation;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.player.LocalPlayer;

public final class Game implements UnaryOperator<String> {
	private final Minecraft minecraft;
	private final int width;
	private final int height;

	public Game(String[] args) throws Exception {
		width = args.length > 3 ? Integer.parseInt(args[2]) : 640;
		height = args.length > 3 ? Integer.parseInt(args[3]) : 360;
		minecraft = new Minecraft(new File(args.length > 1 ? args[1] : "run"), width, height);
		ClassLoader classes = getClass().getClassLoader();
		switch (args[0]) {
			case "fabric" -> {
				// Runs only the first client entrypoint, read as a plain string; Fabric runs every
				// listed entrypoint.
				String entrypoint = MixinLoader.json(classes, "fabric.mod.json").getAsJsonObject("entrypoints")
					.getAsJsonArray("client").get(0).getAsString();
				((ClientModInitializer) classes.loadClass(entrypoint).getConstructor().newInstance()).onInitializeClient();
			}
			case "forge" -> construct(classes, "META-INF/mods.toml", net.minecraftforge.fml.common.Mod.class);
			case "neoforge" -> construct(classes, "META-INF/neoforge.mods.toml", net.neoforged.fml.common.Mod.class);
			default -> throw new IllegalArgumentException("LOADER is fabric, forge or neoforge");
		}
	}

	/** Constructs each class of the mod that carries the loader's @Mod, found as the loader does, by a scan. */
	private static void construct(ClassLoader classes, String metadata, Class<? extends Annotation> mod) throws Exception {
		Path root = Path.of(classes.getResource(metadata).toURI()).getParent().getParent();
		try (Stream<Path> files = Files.walk(root)) {
			for (Path file : files.filter(file -> file.toString().endsWith(".class")).toList()) {
				String name = root.relativize(file).toString().replace(File.separatorChar, '.');
				Class<?> type = Class.forName(name.substring(0, name.length() - 6), false, classes);
				// Only a public no-argument constructor is used, while Forge and NeoForge can also
				// pass loading objects such as the mod event bus to it.
				if (type.isAnnotationPresent(mod)) type.getConstructor().newInstance();
			}
		}
	}

	public static void main(String[] args) throws Exception {
		UnaryOperator<String> game = start(args);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line = input.readLine(); line != null; line = input.readLine()) {
			if (!line.isBlank()) System.out.println("screen: " + game.apply(line));
		}
	}

	/** Starts a game in a new Mixin stand-in, so that each game has its own mod state. */
	@SuppressWarnings("unchecked")
	public static UnaryOperator<String> start(String... args) throws Exception {
		return (UnaryOperator<String>) new MixinLoader(Game.class.getClassLoader()).loadClass(Game.class.getName())
			.getConstructor(String[].class).newInstance((Object) args);
	}

	/** Runs one command and answers the simple name of the open screen, or none. */
	@Override
	public String apply(String command) {
		String[] word = command.trim().split("\\s+");
		Screen screen = minecraft.gui.screen();
		switch (word[0]) {
			// Only sets the player; no world is loaded as when joining one in Minecraft.
			case "join" -> minecraft.player = new LocalPlayer();
			case "leave" -> minecraft.player = null;
			// GLFW numbers letter and digit keys by their upper-case character.
			case "press" -> KeyMapping.click(Character.toUpperCase(word[1].charAt(0)));
			case "tick" -> minecraft.tick();
			case "click" -> {
				if (screen != null) screen.mouseClicked(mouse(word), false);
			}
			case "drag" -> {
				if (screen != null) screen.mouseDragged(mouse(word), 0, 0);
			}
			case "release" -> {
				if (screen != null) screen.mouseReleased(mouse(word));
			}
			case "frame" -> {
				GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(width, height);
				minecraft.gui.extractRenderState(graphics, DeltaTracker.ZERO);
				try {
					graphics.write(new File(word[1]));
				} catch (IOException exception) {
					throw new UncheckedIOException(exception);
				}
			}
			default -> throw new IllegalArgumentException("Unknown command: " + command);
		}
		screen = minecraft.gui.screen();
		return screen == null ? "none" : screen.getClass().getSimpleName();
	}

	private static MouseButtonEvent mouse(String[] word) {
		return new MouseButtonEvent(Double.parseDouble(word[1]), Double.parseDouble(word[2]), Integer.parseInt(word[3]));
	}
}
