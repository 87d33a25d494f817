// Stand-in for the game's launcher: a console host that loads the mods named by fabric.mod.json and plays
// one integrated single-player game, one action a line.
package net.minecraft.client.main;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1661;
import net.minecraft.class_1713;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2378;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_465;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_7924;
import net.minecraft.server.MinecraftServer;

/**
 * Plays one integrated game by reading actions from standard input and printing what it shows,
 * unlike the game's launcher, which opens a window and runs a render loop.
 */
public class Main {
    private static final StringBuilder OUTPUT = new StringBuilder();
    private static boolean modsLoaded;
    public final MinecraftServer server;
    public final class_310 client = class_310.method_1551();
    public final class_3222 player = new class_3222(UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8)));
    private final class_1937 world = new class_1937(false);

    public static void show(String line) {
        OUTPUT.append(line).append('\n');
    }

    private static String takeOutput() {
        String text = OUTPUT.toString();
        OUTPUT.setLength(0);
        return text;
    }

    public static void main(String[] args) throws IOException {
        // Only a --gameDir given first is read; the game's launcher takes its options in any
        // order.
        Path gameDir = Path.of(args.length > 1 && args[0].equals("--gameDir") ? args[1] : "run");
        Main game = new Main(gameDir);
        System.out.print(takeOutput());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("quit"); line = in.readLine()) {
            System.out.print(game.act(line));
        }
        game.stop();
        System.out.print(takeOutput());
    }

    /** Loads the mods once per process, then starts a server on gameDir/saves/world and joins it. */
    public Main(Path gameDir) {
        FabricLoader.getInstance().setGameDir(gameDir);
        if (!modsLoaded) {
            modsLoaded = true;
            registerVanillaItems();
            FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
            listMixins();
            KeyBindingHelper.REGISTERED.forEach(key -> show("Key " + (char) key.code() + ": " + key));
        }
        server = new MinecraftServer(gameDir.resolve("saves").resolve("world"));
        // Commands are registered with null registry access and environment, where the game passes
        // real ones.
        CommandRegistrationCallback.EVENT.fire(callback -> callback.register(server.dispatcher, null, null));
        server.method_3735();
        MinecraftServer.setRunning(server);
        ServerLifecycleEvents.SERVER_STARTED.fire(listener -> listener.onServerStarted(server));
        join();
    }

    /**
     * Only this fixed list of items exists here, and tags come from these calls, unlike the game,
     * which registers every vanilla item and loads tags from data packs.
     */
    private static void registerVanillaItems() {
        vanillaItem("oak_planks", 64, "planks");
        vanillaItem("birch_planks", 64, "planks");
        vanillaItem("stick", 64, null);
        vanillaItem("cobblestone", 64, null);
        vanillaItem("diamond", 64, null);
        vanillaItem("apple", 64, null);
        vanillaItem("diamond_sword", 1, "swords");
        vanillaItem("iron_pickaxe", 1, "pickaxes");
        vanillaItem("bow", 1, null);
        vanillaItem("ender_pearl", 16, null);
        vanillaItem("egg", 16, "eggs");
        vanillaItem("oak_door", 64, "doors");
        for (String color : List.of("white", "orange", "magenta", "light_blue", "yellow", "lime", "pink", "gray",
                "light_gray", "cyan", "purple", "blue", "brown", "green", "red", "black")) {
            vanillaItem(color + "_wool", 64, "wool");
            vanillaItem(color + "_dye", 64, null);
        }
    }

    private static void vanillaItem(String name, int maxCount, String tag) {
        class_2960 id = class_2960.method_60655("minecraft", name);
        class_1792 item = class_2378.method_10230(class_7923.field_41178, id,
                new class_1792(new class_1792.class_1793().method_63686(class_5321.method_29179(class_7924.field_41197, id)).method_7889(maxCount)));
        if (tag != null) {
            class_7923.field_41178.addToTag(class_2960.method_60655("minecraft", tag), item);
        }
    }

    /** The stand-in applies no mixins; it checks that each listed mixin class is there. */
    private static void listMixins() {
        for (JsonObject mod : FabricLoader.getInstance().getMods()) {
            for (JsonElement config : mod.has("mixins") ? mod.getAsJsonArray("mixins") : new JsonArray()) {
                try (InputStreamReader reader = new InputStreamReader(Main.class.getClassLoader().getResourceAsStream(config.getAsString()), StandardCharsets.UTF_8)) {
                    JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                    for (JsonElement mixin : json.getAsJsonArray("mixins")) {
                        String name = json.get("package").getAsString() + "." + mixin.getAsString();
                        Class.forName(name, false, Main.class.getClassLoader());
                        show("Mixin " + name + " found (not applied by the stand-in)");
                    }
                } catch (IOException | ClassNotFoundException | NullPointerException e) {
                    throw new IllegalStateException("Bad mixin config " + config, e);
                }
            }
        }
    }

    public void join() {
        client.field_1724 = player;
        ServerPlayConnectionEvents.JOIN.fire(listener -> listener.onPlayReady(new class_3244(player), new PacketSender() { }, server));
        MinecraftServer.runTasks();
        show("Player joined the world");
    }

    public void leave() {
        if (client.field_1755 != null) {
            client.method_1507(null);
        }
        player.closeHandledScreen();
        client.field_1724 = null;
    }

    public void stop() {
        leave();
        ServerLifecycleEvents.SERVER_STOPPING.fire(listener -> listener.onServerStopping(server));
        MinecraftServer.setRunning(null);
        show("Server stopped");
    }

    /** Performs one action, runs the tasks it queued, and returns what the game showed. */
    public String act(String line) {
        try {
            perform(line.trim());
            MinecraftServer.runTasks();
            if (client.field_1755 != null) {
                // The game draws a frame after each action; only `screen` shows what it draws.
                int shown = OUTPUT.length();
                client.field_1755.method_25394(new class_332(), 0, 0, 0);
                OUTPUT.setLength(shown);
            }
        } catch (RuntimeException e) {
            show("Error: " + e.getMessage());
        }
        return takeOutput();
    }

    private void perform(String line) {
        String[] words = line.split("\\s+");
        String rest = line.contains(" ") ? line.substring(line.indexOf(' ') + 1).trim() : "";
        class_437 screen = client.field_1755;
        switch (words[0]) {
            case "" -> { }
            case "give" -> {
                class_1792 item = item(words[1]);
                class_1799 stack = new class_1799(item, words.length > 2 ? Integer.parseInt(words[2]) : 1);
                show("Gave " + stack);
                if (!player.method_31548().method_7394(stack)) {
                    player.method_7328(stack, false);
                }
            }
            case "hold" -> player.method_31548().field_7545 = Integer.parseInt(rest);
            case "use" -> {
                class_1799 held = player.method_31548().method_5438(player.method_31548().field_7545);
                if (!held.method_7960()) {
                    held.method_7909().method_7836(world, player, class_1268.field_5808);
                }
            }
            case "key" -> {
                int code = Character.toUpperCase(rest.charAt(0));
                KeyBindingHelper.REGISTERED.stream().filter(key -> key.code() == code).forEach(class_304::press);
                // One client tick is fired per key action here, where the game ticks the client
                // twenty times a second.
                ClientTickEvents.END_CLIENT_TICK.fire(listener -> listener.onEndTick(client));
            }
            case "screen" -> {
                if (screen == null) {
                    show("No screen open");
                } else {
                    show("Screen: " + screen.field_22785.getString());
                    screen.method_25394(new class_332(), 0, 0, 0);
                }
            }
            case "tooltip" -> {
                class_1799 stack = new class_1799(item(rest));
                List<class_2561> lines = new ArrayList<>(List.of(stack.method_7964()));
                // The tooltip callback gets a null context and type here, where the game passes
                // real ones.
                ItemTooltipCallback.EVENT.fire(callback -> callback.getTooltip(stack, null, null, lines));
                lines.forEach(text -> show(text.toString()));
            }
            case "click" -> ((class_465<?>) openScreen(screen)).clickSlot(Integer.parseInt(words[1]),
                    words.length > 2 && words[2].equals("right") ? 1 : 0,
                    words.length > 2 && words[2].equals("shift") ? class_1713.field_7794 : class_1713.field_7790);
            case "button" -> {
                if (!openScreen(screen).buttons().get(Integer.parseInt(rest)).press()) {
                    show("Button " + rest + " is inactive");
                }
            }
            case "type" -> openScreen(screen).textField().method_1852(rest);
            case "scroll" -> openScreen(screen).method_25401(0, 0, 0, rest.equals("up") ? 1 : -1);
            case "close" -> openScreen(screen).method_25419();
            case "inv" -> showInventory();
            case "op" -> player.permissionLevel = Integer.parseInt(rest);
            case "rejoin" -> {
                leave();
                join();
            }
            case "console" -> command(rest, new class_2168(null, 4));
            default -> {
                if (!line.startsWith("/")) {
                    throw new IllegalArgumentException("Unknown action: " + line);
                }
                command(line, new class_2168(player, player.permissionLevel));
            }
        }
    }

    private void command(String command, class_2168 source) {
        show("Command result: " + server.dispatcher.execute(command.replaceFirst("^/", ""), source));
    }

    private static class_437 openScreen(class_437 screen) {
        if (screen == null) {
            throw new IllegalStateException("No screen open");
        }
        return screen;
    }

    private static class_1792 item(String id) {
        class_1792 item = class_7923.field_41178.method_63535(class_2960.method_12829(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item: " + id);
        }
        return item;
    }

    private void showInventory() {
        class_1661 inventory = player.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            if (!inventory.method_5438(i).method_7960()) {
                show("inventory " + i + ": " + inventory.method_5438(i) + (i == inventory.field_7545 ? " (held)" : ""));
            }
        }
        if (player.field_7512 != null && !player.field_7512.method_34255().method_7960()) {
            show("cursor: " + player.field_7512.method_34255());
        }
        player.drops.forEach(stack -> show("dropped: " + stack));
    }
}
