/*
 * Holds the mod's tunable settings as public fields with defaults, and stores them as
 * pretty-printed JSON through Gson. Class initialization builds the one shared instance by calling
 * loadOrWrite, which reads ./config/roamers/config.json or falls back to the field defaults. Apart
 * from a JSON syntax error, every path of loadOrWrite saves the resulting values back to the file
 * and rewrites info.txt. info.txt is a hand-written sheet that describes each key. Field
 * initializers act both as first-launch values and as values for keys missing from an existing
 * file, because Gson starts from the no-argument constructor.
 */
package net.lorreza.roamers;

import com.google.common.collect.ImmutableList;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import net.minecraft.world.entity.EntityType;

public class Config {
    /**
     * This is built during static initialization, so the first use of Config reads and writes
     * files. Gson skips static fields, so this field never appears in the JSON.
     */
    private static final Config INSTANCE = loadOrWrite();

    //Roamer Variables
    //naming
    public boolean allowNames = true;


    //Breeding
    public boolean allowBreeding = true;
    /**
     * Read as an age in ticks, -72000 at 20 ticks per second is 3600 seconds, which is one hour.
     */
    public int babyAgeTicks = -72000;
    /**
     * At 20 ticks per second, 45000 ticks is 2250 seconds, which is 37.5 minutes.
     */
    public int breedCooldownTicks = 45000;

    //Food and Starvation
    public boolean allowEating = true;
    public boolean allowHunger = true;
    public boolean allowStarvation = false;
    public boolean allowRegenAfterEating = true;

    //Items
    public boolean addItemsOnSpawn = true;
    public boolean dropInventoryOnDeath = true;


    //Construction and Mining
    public boolean allowCrafting = true;
    public boolean allowBuilding = true;
    public boolean allowDescendantBuilding = true;
    public boolean allowTreePlanting = true;
    public boolean doLegacyHouses = false;
    public boolean allowMining = true;
    public boolean mineBlocksInWayOfPath = true;
    public boolean mineWholeTree = true;
    /**
     * These four ranges are plain ints with no bounds check in this class, so a zero or negative
     * value in the file is loaded and saved back as given.
     */
    public int reachRange = 6;
    public int treeCheckRange = 3;
    public int blockSearchRange = 24;
    public int landClearingRange = 14;
    public boolean dropDirt = true;
    public boolean allowTorchPlacing = true;

    //Hunting and Fishing
    public boolean allowHunting = true;
    public boolean allowFishing = true;

    //Food and Crops
    public boolean allowFarming = true;
    public boolean allowLandTilling = true;
    public int farmingRange = 3;
    public int descendantFarmingRange = 3;

    public boolean allowChestUse = true;

    //Ai behaviors
    public boolean allowEnemyAggression = true;

    //Moods
    public boolean allowMoods = true;
    public boolean allowMoodParticles = true;
    public boolean allowDepression = true;
    public boolean allowClaustrophobia = true;

    //Bandit Specific
    public boolean doBanditSpawning = true;
    /**
     * Like every int field, a number in the file beyond the int range (above 2147483647) makes
     * Gson throw JsonSyntaxException, which sends loadOrWrite down its parse-error path.
     */
    public int banditSpawnChance = 550000;
    /**
     * At 20 ticks per second, 12000 ticks is 600 seconds, which is 10 minutes.
     */
    public int banditSpawnDelay = 12000;
    public boolean doBanditStealing = true;



    //Relation Statuses
    public int friendlyRelationStatus = 30;
    public int bestFriendRelationStatus = 60;
    public int enemyRelationStatus = -50;

    public int maxRelationStatus = 100;
    public int minRelationStatus = -100;

    //Descendant Behaviors
    public boolean allowDescendants = true;
    public boolean allowDescendantChores = true;
    public boolean doDescendantTeleporting = true;
    public boolean doDescendantCreativeModeFlight = false;
    /**
     * With the default thresholds, a starting value of 0 is above the enemy line (-50) and below
     * the friendly line (30).
     */
    public int descendantRelationOnBirth = 0;
    public boolean descendantForeverBaby = false;
    public boolean doFunkyDescendantNames = true;


    //Monsters
    public boolean allowDescendantMonsterAttacks = true;
    public boolean allowBanditMonsterAttacks = false;
    public boolean allowRoamerMonsterAttacks = false;


    //This is a master switch to allow any monster to attack any roamer. If this is changed to true
    //the previous three variables will be ignored.
    public boolean allowAllMonsterAttacks = false;


    /**
     * Entity types are kept as the strings that EntityType.toString() returns, so the JSON stays
     * plain text and can also hold ids from other mods. The ImmutableList is only the default;
     * when a file is loaded, Gson replaces it with a mutable ArrayList built from the JSON array.
     */
    public List<String> neutralMonsters = ImmutableList.<String>builder()
        .add(EntityType.ENDERMAN.toString())
        .add(EntityType.ZOMBIFIED_PIGLIN.toString())
        .add(EntityType.WARDEN.toString())
        .add(EntityType.GIANT.toString())
        .build();

    /**
     * This mixes a vanilla type string with a literal id string for another mod's entity, written
     * out by hand because no EntityType constant exists for it here.
     */
    public List<String> blacklistedAnimalsToHunt = ImmutableList.<String>builder()
        .add(EntityType.HOGLIN.toString())
        .add("entity.alexsmobs.kangaroo")
        .build();

    public boolean doPlayerClones = false;

    /**
     * Each call returns the same object built at class initialization. Changes made to it reach
     * config.json only when save() is called on it.
     */
    public static Config getInstance() {
        return INSTANCE;
    }

    /**
     * @return the File Config should be located in
     */
    public static File getConfigFile() {
        // mkdir creates only the last directory, and its boolean result is ignored. If ./config
        // itself is absent, the FileReader or FileWriter opened on the returned path throws an
        // IOException, which loadOrWrite and save catch. Both paths are relative to the process
        // working directory.
        new File("./config/roamers").mkdir();
        return new File("./config/roamers/config.json");
    }

    /**
     * Loads configuration from a file, or writes a new file. Returns a new configuration instance
     * @return a new configuration instance
     */
    public static Config loadOrWrite() {
        //Loading logic
        try (FileReader reader = new FileReader(Config.getConfigFile())) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Gson creates the object through the no-argument constructor, so every field
            // initializer runs first. Keys missing from the file keep their defaults, and keys in
            // the file with no matching field are ignored.
            Config config = gson.fromJson(reader, Config.class);
            //an empty file parses to null; fall through to the defaults
            if (config != null) {
                // Saving right away writes every current field back, so keys that were absent from
                // the file now appear with their default values.
                config.save();
                writeInfoFile();
                return config;
            }
        } catch (JsonSyntaxException jse) {
            // Unlike the other paths, this one neither saves nor rewrites info.txt.
            RoamersMod.LOGGER.error("!!! Roamers Mod failed to parse config !!!");
            RoamersMod.LOGGER.error("Fix errors in the config file, or delete to reset!");
            RoamersMod.LOGGER.error(jse.getMessage());
            // The defaults are used for this run only; the user's file is left for them to fix.
            return new Config();
        } catch (IOException e) {
            // A missing config.json arrives here as FileNotFoundException, so a first launch logs
            // this error and then falls through to write the defaults.
            RoamersMod.LOGGER.error("Roamers Mod failed to launch config !!!");
            RoamersMod.LOGGER.error(e.getMessage());
        }
        //Writing logic
        Config config = new Config();
        config.save();
        writeInfoFile();
        return config;
    }

    public void save() {
        // FileWriter creates config.json or truncates it. On failure the stack trace is printed
        // and nothing is rethrown, so loadOrWrite still returns its Config with the in-memory
        // values intact.
        try (FileWriter writer = new FileWriter(Config.getConfigFile())) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            // Gson serializes every non-static, non-transient field, so any new public field added
            // to this class becomes a key in the file on the next save.
            gson.toJson(this, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeInfoFile() {
        try {
            // The fixed path relies on the roamers directory already existing. Inside loadOrWrite,
            // getConfigFile has always run before this call. FileWriter replaces the whole sheet
            // on each call.
            FileWriter fileWriter = new FileWriter("./config/roamers/info.txt");
            // The text is independent of the fields above, so renaming a field or changing a
            // default does not change the sheet; the two have to be edited together.
            fileWriter.write("ROAMERS CONFIG CHEAT SHEET\n" +
                "\n" +
                "**This is not the config file, any changes in this file will be erased**\n" +
                "\n" +

                "*allowNames*: Configures if the characters should have generated names.\n" +
                "Default:true\n" +
                "\n" +

                "*allowBreeding*: Configures if the characters should breed.\n" +
                "Default:true\n" +
                "\n" +

                "*babyAgeTicks*: Changes the age of baby characters in minecraft ticks.\n" +
                "Non-negative numbers will not be used.\n" +
                "Default:-72000\n" +
                "\n" +

                "*breedCooldownTicks*: Sets the age of characters in minecraft ticks after they breed.\n" +
                "Negative numbers will not be used.\n" +
                "Default:45000\n" +
                "\n" +

                "*allowEating*: Changes if characters should eat.\n" +
                "Default:true\n" +
                "\n" +

                "*allowHunger*: Changes if characters should drain their hunger.\n" +
                "Default:true\n" +
                "\n" +

                "*allowStarvation*: Changes if characters should die from starvation.\n" +
                "Default:false\n" +
                "\n" +

                "*allowRegenAfterEating*: Changes if characters should regenerate their health after eating.\n" +
                "Default:true\n" +
                "\n" +

                "*addItemsOnSpawn*: Changes if Roamers start with the default items they need.\n" +
                "Default:true\n" +
                "\n" +

                "*dropInventoryOnDeath*: Changes if characters drop their inventory items on death.\n" +
                "Default:true\n" +
                "\n" +

                "*allowCrafting*: Changes whether characters should craft items.\n" +
                "Default:true\n" +
                "\n" +

                "*allowBuilding*: Changes whether characters should build houses.\n" +
                "Default:true\n" +
                "\n" +

                "*allowDescendantBuilding*: Changes if Descendants can build their own bases like a player.\n" +
                "(Descendants will only build on player-specified land to avoid greifing)\n" +
                "Default:true\n" +
                "\n" +

                "*allowTreePlanting*: Changes if roamers will replant saplings in their inventory of their\n" +
                "preferred wood type.\n" +
                "(Acacia Saplings for Savanna roamers, Spruce Saplings for Taiga roamers, etc.)\n" +
                "Default:true\n" +
                "\n" +

                "*doLegacyHouses*: Sets whether roamers will build the old houses of the mod. This can be\n" +
                "turned off for the roamers to build the new experimental houses.\n" +
                "Default:true\n" +
                "\n" +

                "*allowMining*: Changes whether characters can mine blocks.\n" +
                "Default:true\n" +
                "\n" +

                "*dropDirt*: Configures if dirt blocks drop when characters dig. This can be turned off for\n" +
                "lag purposes.\n" +
                "Default:true\n" +
                "\n" +

                "*mineBlocksInWayOfPath*: Changes if characters should mine blocks in the way of their\n" +
                "targeted path. For example, mine away leaves when cutting trees, and mine tunnels\n" +
                "underground.\n" +
                "Default:true\n" +
                "\n" +

                "*mineWholeTree*: Changes if characters will chop the whole tree down from breaking the trunk.\n" +
                "Default:true\n" +
                "\n" +

                "*reachRange*: The max distance a character can reach in blocks.\n" +
                "Default:6\n" +
                "\n" +

                "*treeCheckRange*: Changes the size in radius for identifying trees. This is only used to find the\n" +
                "logs and leaves for the tree. Ignored if \"mineWholeTree\" is false.\n" +
                "Default:3\n" +
                "\n" +

                "*blockSearchRange*: Changes the search range of characters for finding blocks\n" +
                "Default:24\n" +
                "\n" +

                "*landClearingRange*: Changes how much land roamers will clear to build their house.\n" +
                "Default:14\n" +
                "\n" +

                "*allowTorchPlacing*: Changes if characters can place torches when mining in the dark.\n" +
                "Default:true\n" +
                "\n" +

                "*allowHunting*: Changes whether characters should hunt animals.\n" +
                "Default:true\n" +
                "\n" +

                "*allowFishing*: Changes whether characters should fish.\n" +
                "Default:true\n" +
                "\n" +

                "*allowFarming*: Changes whether characters should farm.\n" +
                "Default:true\n" +
                "\n" +

                "*allowLandTilling*: Changes if characters should till land when farming.\n" +
                "Default:true\n" +
                "\n" +

                "*farmingRange*: Changes the size of the land that the character should till.\n" +
                "Default:3\n" +
                "\n" +

                "*descendantFarmingRange*: Changes the size of the land that Player Descendants should till.\n" +
                "Default:3\n" +
                "\n" +

                "*allowChestUse*: Changes whether characters should interact with chests.\n" +
                "Default:true\n" +
                "\n" +

                "*allowEnemyAggression*: Configures whether characters should attack enemy players.\n" +
                "Default:true\n" +
                "\n" +

                "*allowMoods*: Changes if characters can have moods that affect behavior.\n" +
                "Default:true\n" +
                "\n" +

                "*allowMoodParticles*: Configures if mood particles can spawn around character.\n" +
                "Default:true\n" +
                "\n" +

                "*allowDepression*: Changes if characters can become depressed. Depression dramatically\n" +
                "affects behavior and walking speed.\n" +
                "Default:true\n" +
                "\n" +

                "*allowClaustrophobia*: Changes if confined spaces will negatively affect moods.\n" +
                "Default:true\n" +
                "\n" +

                "*doBanditSpawning*: Configures whether bandits should spawn.\n" +
                "Default:true\n" +
                "\n" +

                "*banditSpawnChance*: Changes how rare Bandits spawn.\n" +
                "A random number is chosen in this range each tick. If the randomized number is <= 10,\n" +
                "Bandits can spawn. Be careful changing this number!\n" +
                "Default:550000\n" +
                "\n" +

                "*banditSpawnDelay*: Changes the cooldown in ticks after a group of Bandits spawn.\n" +
                "This number does not spawn new Bandits when it reaches 0, just pauses the chances to spawn\n" +
                "a new group while counting down.\n" +
                "Default:12000\n" +
                "\n" +

                "*doBanditStealing*: Configures if bandits should steal items from chests.\n" +
                "Default:true\n" +
                "\n" +

                "*friendlyRelationStatus*: Sets the number in relationships for friends.\n" +
                "Friends will give food.\n" +
                "Default:30\n" +
                "\n" +

                "*bestFriendRelationStatus*: Sets the number in relationships for best friends.\n" +
                "Best Friends will give food and defend you from attacking entities.\n" +
                "Default:60\n" +
                "\n" +

                "*enemyRelationStatus*: Sets the number in relationships for enemies.\n" +
                "Default:-50\n" +
                "\n" +

                "*maxRelationStatus*: Sets the maximum possible status for a relationship.\n" +
                "Obtaining this status in game will let you have player descendants.\n" +
                "Default:100\n" +
                "\n" +

                "*minRelationStatus*: Sets the least possible status for a relationship.\n" +
                "Default:-100\n" +
                "\n" +

                "*allowDescendants*: Changes if players can have descendants in the game.\n" +
                "Default:true\n" +
                "\n" +

                "*allowDescendantChores*: Configures if player descendants can do chores.\n" +
                "Default:true\n" +
                "\n" +

                "*doDescendantTeleporting*: Changes if descendants following their parent player.\n" +
                "can teleport to them.\n" +
                "Default:true\n" +
                "\n" +

                "*doDescendantCreativeModeFlight*: Changes if descendants can fly and resist damage\n" +
                "while their parent player is in creative mode.\n" +
                "Default:false\n" +
                "\n" +

                "*descendantRelationOnBirth*: Sets the relationship between the descendant and\n" +
                "the parent player when they are born.\n" +
                "Default:0\n" +

                "\n" +

                "*descendantForeverBaby*: Changes if descendants will always be a child no matter their age.\n" +
                "Default:false\n" +

                "\n" +
                "*doFunkyDescendantNames*: If set to false, descendants will be born with regular roamer names.\n" +
                "Default:true\n" +

                "\n" +
                "*allowDescendantMonsterAttacks*: Changes if monsters should attack descendants.\n" +
                "Default:true\n" +

                "\n" +
                "*allowBanditMonsterAttacks*: Changes if monsters should attack bandits.\n" +
                "Default:false\n" +

                "\n" +
                "*allowRoamerMonsterAttacks*: Changes if monsters should attack roamers.\n" +
                "Default:false\n" +

                "\n" +
                "*allowAllMonsterAttacks*: Changes if monsters should attack all characters.\n" +
                "If true, this will ignore the previous three values.\n" +
                "Default:false\n" +

                "\n" +
                "*neutralMonsters*: a list of monster entities who's ai will not be affected to\n" +
                "target characters.\n" +
                "This will not make the entities passive to the characters, just for the mod\n" +
                "to leave their ai untouched.\n" +
                "Default:\n" +
                "\"entity.minecraft.enderman\",\n" +
                "\"entity.minecraft.zombified_piglin\",\n" +
                "\"entity.minecraft.piglin\",\n" +
                "\"entity.minecraft.warden\",\n" +
                "\"entity.minecraft.giant\"\n" +
                "\n" +
                "*blacklistedAnimalsToHunt*: a list of animals to avoid when hunting entities for food.\n" +
                "Default:\n" +
                "\"entity.minecraft.hoglin\",\n" +
                "\"entity.alexsmobs.kangaroo\"\n" +
                "\n" +
                "*doPlayerClones*: Determines whether descendants should adopt the parent player's skin.\n" +
                "This will not change their genetics, just rendering their texture.\n" +
                "Default:false\n" +
                "\n");
            fileWriter.close();
        } catch (IOException e) {
            // Only a warning, because loadOrWrite returns its Config whether or not this sheet was
            // written.
            RoamersMod.LOGGER.warn("Failed to write Config Info: {}", e.getMessage());
        }
    }

}
