/*
 * Walks through the mod's features one test per job, numbered 01 to 17. The jobs cover
 * registration, keys and screens, config defaults and reloads, research storage, both stations and
 * the table items. They also cover the network helpers, the component codec, the data generator
 * and the mixin. Each test either drives the game through GameBase's text lines or calls mod
 * classes directly. It then checks registries, the open handler and screen, files on disk, or
 * printed output.
 */
package ellano.cjm2;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import ellano.cjm2.component.ModComponents;
import ellano.cjm2.component.PlayerResearchComponent;
import ellano.cjm2.config.ResearchConfig;
import ellano.cjm2.data.ResearchDataStorage;
import ellano.cjm2.item.ModItems;
import ellano.cjm2.mixin.ExampleMixin;
import ellano.cjm2.network.OpenGuiPacket;
import ellano.cjm2.network.OpenScreenPacket;
import ellano.cjm2.screen.CreativeDuplicationScreen;
import ellano.cjm2.screen.CreativeDuplicationScreenHandler;
import ellano.cjm2.screen.DuplicationScreenHandler;
import ellano.cjm2.screen.ModScreenHandlers;
import ellano.cjm2.screen.ResearchScreenHandler;
import ellano.cjm2.screen.client.DuplicationScreen;
import ellano.cjm2.screen.client.ResearchScreen;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1703;
import net.minecraft.class_1792;
import net.minecraft.class_2561;
import net.minecraft.class_747;
import net.minecraft.class_7923;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** One test a job of JOBS.md, played through the stand-in game. */
class JobsTest extends GameBase {
    /**
     * Namespace prefix for the mod's ids; a path is appended to look up each registry entry.
     */
    static final String MOD = "cirilsjourneymodemod_cjm2:";

    @Test
    void job01ModStartRegistersEverythingAndWritesTheTemplate() throws Exception {
        // assertSame requires the registry to return the very instance the mod holds, not merely
        // an equal one.
        assertSame(ModComponents.PLAYER_RESEARCH, class_7923.field_49658.method_63535(id(MOD + "player_research")));
        assertSame(ModScreenHandlers.RESEARCH_SCREEN_HANDLER, class_7923.field_41187.method_63535(id(MOD + "research")));
        assertSame(ModScreenHandlers.DUPLICATION_SCREEN_HANDLER, class_7923.field_41187.method_63535(id(MOD + "duplication")));
        assertSame(ModScreenHandlers.CREATIVE_DUPLICATION_SCREEN_HANDLER, class_7923.field_41187.method_63535(id(MOD + "creative_duplication")));
        assertSame(ModItems.RESEARCH_TABLE, item(MOD + "research_table"));
        assertSame(ModItems.DUPLICATION_TABLE, item(MOD + "duplication_table"));
        // GameBase's cleanup keeps files with "template" in their path, so this is the template
        // written at the first start in this JVM.
        JsonObject template = json(CONFIG_DIR.resolve("journey_mode_research_template.json"));
        assertTrue(template.get("_comment_1").getAsString().contains("Template"));
        assertEquals(192, template.getAsJsonObject("itemSpecificAmounts").get("minecraft:stick").getAsInt());
        assertTrue(act("/journeymode reload").contains("Command result: 1"));
    }

    @Test
    void job02ClientStartRegistersScreensAndKeys() {
        // Looked for in boot, the output kept from the first start, rather than in this test's
        // output.
        assertTrue(boot.contains("Key J: Open Research Station [Journey Mode]"));
        assertTrue(boot.contains("Key K: Open Duplication Station [Journey Mode]"));
        // Each factory builds a handler directly rather than through the mod's own commands or
        // keys. This checks only that each handler type opens its matching client screen class.
        Map<class_747, Class<?>> screens = Map.of(
                new class_747((sync, inv, p) -> new ResearchScreenHandler(sync, inv), class_2561.method_30163("R")), ResearchScreen.class,
                new class_747((sync, inv, p) -> new DuplicationScreenHandler(sync, inv), class_2561.method_30163("D")), DuplicationScreen.class,
                new class_747((sync, inv, p) -> new CreativeDuplicationScreenHandler(sync, inv), class_2561.method_30163("C")), CreativeDuplicationScreen.class);
        screens.forEach((factory, screen) -> {
            game.player.method_17355(factory);
            assertInstanceOf(screen, game.client.field_1755);
        });
    }

    @Test
    void job03ConfigHasDefaultsAndSavesASetRequirement() throws Exception {
        JsonObject config = json(CONFIG);
        assertEquals(64, config.get("defaultStackableAmount").getAsInt());
        assertEquals(128, config.getAsJsonObject("tagBasedAmounts").get("minecraft:planks").getAsInt());
        ResearchConfig.setResearchRequirement(item("diamond"), 5);
        assertEquals(5, json(CONFIG).getAsJsonObject("itemSpecificAmounts").get("minecraft:diamond").getAsInt());
        // The tooltip shows 5 with no reload, so setting a requirement changes the loaded values
        // as well as the file.
        assertTrue(act("tooltip minecraft:diamond").contains("Research: 0/5"));
    }

    @Test
    void job04NewerConfigIsReadOnJoin() throws Exception {
        // Dated a minute ahead, the file is newer than the load done in start(), so rejoining
        // reads it.
        writeConfig("{\"itemSpecificAmounts\":{\"minecraft:stick\":10}}", 60_000);
        act("rejoin");
        assertEquals(10, req("stick"));
    }

    @Test
    void job05ResearchIsWrittenOnChangeAndAtStopAndReadAtStart() throws Exception {
        // In the station the first given stack sits at slot 28. Picking it up and clicking slot 0
        // puts it in the input, and button 0 researches it.
        act("give minecraft:stick 20", "/journeymode research", "click 28", "click 0", "button 0");
        String uuid = game.player.method_5667().toString();
        assertEquals(20, json(WORLD_FILE).getAsJsonObject(uuid).get("minecraft:stick").getAsInt());
        // Deleting the file before stopping shows that the stop writes it again, not just the
        // change.
        Files.delete(WORLD_FILE);
        game.stop();
        assertEquals(20, json(WORLD_FILE).getAsJsonObject(uuid).get("minecraft:stick").getAsInt());
        // A new Main on the same folder reads the saved count back.
        game = new Main(DIR);
        assertEquals(20, researched("stick"));
    }

    @Test
    void job06ResearchStationResearchesShowsProgressAndGivesBack() {
        // 70 planks give a full 64 for the input, which stays short of the 128 requirement. Button
        // 1 then researches the 10 sticks moved from slot 29.
        act("give minecraft:oak_planks 70", "give minecraft:stick 10", "/journeymode research", "click 28", "click 0");
        assertTrue(act("button 0").contains("Sound: "));
        assertEquals(64, researched("oak_planks"));
        act("click 29", "click 0", "button 1");
        assertEquals(10, researched("stick"));
        int[] progress = at(act("screen"), "64/128");
        // The progress text must not lie under any button: method_25405 is false for every button
        // at the text's drawn position.
        game.client.field_1755.buttons().forEach(button -> assertFalse(button.method_25405(progress[0], progress[1])));
        // Closing returns what was left: 70 - 64 = 6 planks end in inventory slot 0.
        act("close");
        assertEquals("6 x Oak Planks", inv(0));
    }

    @Test
    void job07ResearchTableOpensTheStation() {
        assertTrue(act("give " + MOD + "research_table", "use").contains("Screen opened: Research Station"));
        assertInstanceOf(ResearchScreenHandler.class, game.player.field_7512);
        assertInstanceOf(ResearchScreen.class, game.client.field_1755);
    }

    @Test
    void job08ResearchCommandOpensTheStation() {
        String out = act("/journeymode research");
        assertTrue(out.contains("Opening Research Station...\nCommand result: 1"));
        assertInstanceOf(ResearchScreen.class, game.client.field_1755);
    }

    @Test
    void job09CreativeScreenListsFullyResearchedSortedAndGivesAStack() {
        // Diamond at 10 stays short of its requirement, so only Apple (64) and Stick (192) are
        // listed, sorted by name.
        setResearch("stick", 192);
        setResearch("apple", 64);
        setResearch("diamond", 10);
        act("/journeymode duplication");
        assertTrue(act("screen").contains("slot 0: 1 x Apple\nslot 1: 1 x Stick\ntext field"));
        act("click 0");
        assertEquals("64 x Apple", cursor());
    }

    @Test
    void job10DuplicationTableButtonsGiveAFullStackOrDropIt() {
        setResearch("apple", 64);
        act("give " + MOD + "duplication_table", "use");
        assertInstanceOf(DuplicationScreen.class, game.client.field_1755);
        // Only Apple is researched, so exactly one button is drawn.
        assertEquals(1, game.client.field_1755.buttons().size());
        String screen = act("screen");
        // The title and the prompt must be at least 9 units apart vertically.
        assertTrue(Math.abs(at(screen, "Duplication Station")[1] - at(screen, "Click items to duplicate:")[1]) >= 9);
        act("button 0");
        assertEquals("64 x Apple", inv(1));
        // 2176 is 34 stacks of 64. With the table and the apple stack, all 36 slots are full, so
        // the next copy is dropped.
        act("give minecraft:cobblestone 2176");
        assertTrue(act("button 0").contains("Dropped: 64 x Apple"));
    }

    @Test
    void job11KeysOpenScreensThroughTheServer() {
        act("key J");
        assertInstanceOf(ResearchScreen.class, game.client.field_1755);
        act("key K");
        assertInstanceOf(CreativeDuplicationScreen.class, game.client.field_1755);
        class_1703 open = game.player.field_7512;
        // The name "inventory" sent straight to the server must not replace the handler that K
        // opened. The check follows the next step.
        send(() -> ClientPlayNetworking.send(new OpenScreenPacket("inventory")));
        // With client.field_1724 cleared, pressing J must print no error. The field is put back
        // before the handler is compared.
        game.client.field_1724 = null;
        assertFalse(act("key J").contains("Error"));
        game.client.field_1724 = game.player;
        assertSame(open, game.player.field_7512);
    }

    @Test
    void job12TooltipShowsProgressOrFullyResearched() {
        setResearch("stick", 10);
        setResearch("apple", 64);
        assertTrue(act("tooltip minecraft:stick").contains("⚗ Research: 10/192 [yellow]"));
        assertTrue(act("tooltip minecraft:apple").contains("✓ Fully Researched [green]"));
    }

    @Test
    void job13ResearchAllSetsEveryItemToItsRequirementForTheCaller() {
        // Stick starts above its requirement at 500 and must come back to exactly 192.
        // research_all sets each item to its requirement rather than only topping it up. Another
        // player's record stays at 3.
        setResearch("stick", 500);
        UUID other = UUID.randomUUID();
        ResearchDataStorage.setResearchCount(other, "minecraft:apple", 3);
        assertTrue(act("op 2", "/journeymode debug research_all").contains("Command result: 1"));
        for (class_1792 item : class_7923.field_41178) {
            String name = class_7923.field_41178.method_10221(item).toString();
            assertEquals(req(name), researched(name), name);
        }
        assertEquals(3, ResearchDataStorage.getResearchCount(other, "minecraft:apple"));
    }

    @Test
    void job14SendHelpersReachTheirReceivers() {
        // send runs the helper on the client, then lets the server run the tasks it queued.
        assertTrue(send(OpenGuiPacket::sendResearchPacket).contains("Screen opened: Research Station"));
        setResearch("apple", 64);
        assertTrue(send(OpenGuiPacket::sendDuplicationPacket).contains("Screen opened: Duplication Station"));
        assertInstanceOf(CreativeDuplicationScreenHandler.class, game.player.field_7512);
        // Apple, researched to 64, gives one copy into slot 0. Stick, which has no research, gives
        // nothing.
        send(() -> OpenGuiPacket.sendDuplicateItemPacket(id("minecraft:apple")));
        send(() -> OpenGuiPacket.sendDuplicateItemPacket(id("minecraft:stick")));
        assertEquals("1 x Apple", inv(0));
        assertEquals("empty", inv(1));
    }

    @Test
    void job15ComponentCodecRoundTripAndFullyResearchedFilter() {
        PlayerResearchComponent research = PlayerResearchComponent.EMPTY
                .addResearch(item("stick"), 10, 192).addResearch(item("apple"), 64, 64);
        Codec<PlayerResearchComponent> codec = ModComponents.PLAYER_RESEARCH.getCodec();
        // Encoding and then decoding must give an equal record. Only apple, at 64 of 64, is fully
        // researched, while stick at 10 of 192 is not.
        assertEquals(research, codec.decode(codec.encode(research)));
        assertEquals(Set.of(id("minecraft:apple")), research.getFullyResearchedItems().keySet());
    }

    @Test
    void job16DataGeneratorIsRegisteredAndGeneratesNothing() throws Exception {
        // Exactly one fabric-datagen entry point must be found, and it must be of the mod's
        // generator class.
        List<DataGeneratorEntrypoint> generators = FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
        assertEquals(List.of(CirilsJourneyModeMod_CJM2DataGenerator.class), generators.stream().map(Object::getClass).toList());
        // The generator run must leave the listing of target/game unchanged and must not create
        // src/main/generated.
        List<Path> before = files(DIR);
        generators.get(0).onInitializeDataGenerator(new FabricDataGenerator());
        assertEquals(before, files(DIR));
        assertFalse(Files.exists(Path.of("src/main/generated")));
    }

    @Test
    void job17ExampleMixinIsListedAndInjectsNothing() throws Exception {
        assertTrue(boot.contains("Mixin ellano.cjm2.mixin.ExampleMixin found"));
        // The private init is called by reflection with a cancellable CallbackInfo. It must not
        // cancel it or print anything.
        Method init = ExampleMixin.class.getDeclaredMethod("init", CallbackInfo.class);
        init.setAccessible(true);
        CallbackInfo info = new CallbackInfo("init", true);
        init.invoke(new ExampleMixin(), info);
        assertFalse(info.isCancelled());
        assertEquals("", act(""));
    }
}
