/*
 * Renders characters through the renderers their entity types registered into a recording buffer
 * and compares each draw's texture and ARGB colour with the list look builds from the entity's
 * genes. The tests also cover a descendant shown as a clone of its owner's skin, the descendant's
 * inventory screen opened by the owner, and a check that every mod texture drawn exists under
 * assets/roamers. The world is made anew for each test, and descendantOf sets the mother field
 * used afterwards.
 */
package net.lorreza.roamers.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.mojang.blaze3d.vertex.PoseStack;

import net.lorreza.roamers.RoamersMod;
import net.lorreza.roamers.TestWorld;
import net.lorreza.roamers.entity.BanditEntity;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.lorreza.roamers.entity.PlayerLikeCharacter;
import net.lorreza.roamers.entity.RoamerEntity;
import net.lorreza.roamers.gui.CharacterInventoryMenu;
import net.lorreza.roamers.gui.CharacterInventoryScreen;
import net.lorreza.roamers.init.RoamersModEntities;
import net.lorreza.roamers.init.RoamersModItems;
import net.lorreza.roamers.init.RoamersModMenus;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.phys.AABB;

/** How characters look and the descendant's inventory screen, from the client registration on. */
class ClientSideTest {
    private static final String LAYERS = "roamers:textures/layers/";
    private static final String BLANK = "roamers:textures/blank_64.png ffffffff";
    private final TestWorld world = new TestWorld(6);
    private RoamerEntity mother;

    /** One frame of the entity through the renderer its type registered: "texture ARGB" per draw that leaves pixels. */
    @SuppressWarnings("unchecked")
    private static List<String> render(Entity entity) {
        // Builds the whole renderer map and takes the one for this entity's type. The cast lets
        // any entity be passed.
        var renderer = (EntityRenderer<Entity>) EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context()).get(entity.getType());
        var buffer = new MultiBufferSource.BufferSource();
        // 0xF000F0 is packed full block and sky light, so colours are not darkened.
        renderer.render(entity, 0, 0, new PoseStack(), buffer, 0xF000F0);
        return buffer.getDraws().stream().map(d -> d.texture() + " " + Integer.toHexString(d.color())).toList();
    }

    private static String tint(int rgb) {
        // Forces full alpha so the hex text matches the recorded draw colour: 0x336699 becomes
        // "ff336699". Full alpha also keeps the text at eight digits.
        return Integer.toHexString(0xFF000000 | rgb);
    }

    /** Blank body, tinted skin, clothes, eye whites, tinted irises and hair, then the headwear if any. */
    private static List<String> look(PlayerLikeCharacter c, String skin, String clothes, String clothesTint, String hair, String... headwear) {
        PlayerLikeCharacter.Genetics genes = c.getGenesOrDefault();
        // The hair texture name is the prefix plus the style number, so "female" with style 2
        // gives hair/female2.png.
        List<String> draws = new ArrayList<>(List.of(BLANK, LAYERS + skin + ".png " + tint(genes.getSkinColor()),
                LAYERS + "clothes/" + clothes + ".png " + clothesTint, LAYERS + "eyes.png ffffffff",
                LAYERS + "left_eye.png " + tint(genes.getEyeColors()[0]), LAYERS + "right_eye.png " + tint(genes.getEyeColors()[1]),
                LAYERS + "hair/" + hair + genes.getHairStyle() + ".png " + tint(genes.getHairColor())));
        draws.addAll(List.of(headwear));
        return draws;
    }

    /** A female plains roamer's baby with the player. */
    private PlayerDescendant descendantOf(Player owner) {
        mother = world.spawn(RoamersModEntities.ROAMER.get(), new BlockPos(0, 64, 0));
        mother.setMale(false);
        mother.havePlayerOffspring(owner);
        // havePlayerOffspring spawns the descendant near the mother, and the first descendant
        // found within 9 blocks is taken.
        return world.level.getEntitiesOfClass(PlayerDescendant.class, new AABB(-9, 60, -9, 9, 70, 9)).get(0);
    }

    @Test
    void charactersRenderWithTheTexturesAndTintsOfTheirGenes() {
        PlayerDescendant child = descendantOf(world.player("Owner", new BlockPos(1, 64, 0)));
        child.setMale(true);
        BlockPos desert = new BlockPos(3, 64, 3);
        world.level.setBiome(desert, BuiltInRegistries.registry(Registries.BIOME).getHolderOrThrow(Biomes.DESERT));
        BanditEntity bandit = world.spawn(RoamersModEntities.BANDIT.get(), desert);
        bandit.setMale(true);

        // The mother has no headwear, so BLANK stands in that last layer.
        assertEquals(look(mother, "skin_female", "plains_female", "ffffffff", "female", BLANK), render(mother));
        // The bandit's starting gear puts a leather chestplate on it, drawn by the armor layer last.
        assertEquals(look(bandit, "skin_male", "desert_bandit_male", "ffffffff", "male",
                LAYERS + "accessories/bandit_desert_headwear_male.png ffffffff",
                "minecraft:textures/models/armor/leather_layer_1.png ffffffff",
                "minecraft:textures/models/armor/leather_layer_1_overlay.png ffffffff"), render(bandit));
        // The child's clothes are tinted with its clothing colour, and it draws no headwear.
        assertEquals(look(child, "skin_male_child", "plrdes_male_child", tint(child.getClothingColor().getTextColor()), "male_child"), render(child));
    }

    @Test
    void withPlayerClonesADescendantWearsItsOwnersSkinAndNoLayers() {
        boolean clones = RoamersMod.CONFIG.doPlayerClones;
        RoamersMod.CONFIG.doPlayerClones = true;
        try {
            PlayerDescendant born = descendantOf(world.player("Owner", new BlockPos(1, 64, 0)));
            // The client's own world, holding the owner's client player and the descendant with the data the server sent.
            Level client = new Level(Level.OVERWORLD, true) {
            };
            AbstractClientPlayer owner = new AbstractClientPlayer(client, "Owner");
            client.addFreshEntity(owner);
            PlayerDescendant child = RoamersModEntities.PLAYER_DESCENDANT.get().create(client);
            // The client-side child is loaded from the server descendant's saved tag, which gives
            // it the owner link and the clone setting.
            child.load(born.saveWithoutId(new CompoundTag()));
            // With its owner present in the client world, the descendant draws only the owner's
            // skin texture, with none of the gene layers.
            assertEquals(List.of(owner.getSkin().texture() + " ffffffff"), render(child));
            owner.discard();
            // Once the owner is discarded, only the blank texture is drawn.
            assertEquals(List.of(BLANK), render(child));
        } finally {
            RoamersMod.CONFIG.doPlayerClones = clones;
        }
    }

    /** The owner right-clicks the child; the screen bound to the menu it sent draws one frame. */
    private static GuiGraphics openScreen(Player owner, PlayerDescendant child) {
        child.interact(owner, InteractionHand.MAIN_HAND);
        Player.OpenScreen sent = owner.sentScreen;
        MenuType<CharacterInventoryMenu> type = RoamersModMenus.CHARACTER_INVENTORY.get();
        assertSame(type, sent.type());
        // Rebuilds the menu from the container id and extra data the server sent, as the client
        // would on receiving it.
        CharacterInventoryMenu menu = type.create(sent.containerId(), owner.getInventory(), sent.extraData());
        var screen = MenuScreens.getConstructor(type).create(menu, owner.getInventory(), sent.title());
        assertInstanceOf(CharacterInventoryScreen.class, screen);
        // Lays out the screen at 276 by 322 and draws one frame with the mouse at (100, 60).
        screen.init(276, 322);
        GuiGraphics graphics = new GuiGraphics();
        screen.render(graphics, 100, 60, 0);
        return graphics;
    }

    @Test
    void ownerOpensAndSeesTheDescendantsInventoryScreen() {
        Player owner = world.player("Owner", new BlockPos(1, 64, 0));
        PlayerDescendant child = descendantOf(owner);
        GuiGraphics graphics = openScreen(owner, child);

        // The 176 by 222 background is centred: (276 - 176) / 2 = 50 and (322 - 222) / 2 = 50.
        assertEquals(List.of(new GuiGraphics.Blit(CharacterInventoryScreen.texture, 50, 50, 0, 0, 176, 222, 176, 222)), graphics.getBlits());
        assertEquals(List.of(new GuiGraphics.DrawnString(child.getName().getString(), 138, 56, 0x404040, true)), graphics.getStrings());
        GuiGraphics.DrawnEntity preview = graphics.getEntities().get(0);
        assertSame(child, preview.entity());
        // The child's preview is drawn in the box from (76, 58) to (125, 158).
        assertEquals(List.of(76, 58, 125, 158), List.of(preview.x1(), preview.y1(), preview.x2(), preview.y2()));
    }

    /** Every texture of the mod that a roamer (in wool), a bandit, a descendant and the inventory screen draw ships under assets/. */
    @Test
    void everyTextureTheModDrawsIsOnTheClasspath() {
        Player owner = world.player("Owner", new BlockPos(1, 64, 0));
        PlayerDescendant child = descendantOf(owner);
        mother.setItemSlot(EquipmentSlot.HEAD, new ItemStack(RoamersModItems.WOOL_HELMET.get()));
        mother.setItemSlot(EquipmentSlot.LEGS, new ItemStack(RoamersModItems.WOOL_LEGGINGS.get()));
        BanditEntity bandit = world.spawn(RoamersModEntities.BANDIT.get(), new BlockPos(3, 64, 3));
        List<String> drawn = new ArrayList<>();
        // Keeps only the texture part of each "texture colour" draw.
        for (Entity e : List.of(mother, bandit, child)) render(e).forEach(d -> drawn.add(d.split(" ")[0]));
        openScreen(owner, child).getBlits().forEach(b -> drawn.add(b.texture().toString()));

        assertTrue(drawn.containsAll(List.of("roamers:textures/models/armor/wool_layer_1.png",
                "roamers:textures/models/armor/wool_layer_2.png", CharacterInventoryScreen.texture.toString())));
        // The bandit's leather gear draws the game's own textures, which are not the mod's to ship.
        assertEquals(List.of(), drawn.stream().filter(t -> t.startsWith("roamers:")).distinct()
                .filter(t -> ClientSideTest.class.getResource("/assets/roamers/" + t.substring(8)) == null).toList());
    }
}
