package net.lorreza.roamers;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.lorreza.roamers.entity.AbstractCharacter;
import net.lorreza.roamers.entity.PlayerDescendant;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;

public class NameGenerator {
    /**
     * Suffixes that may be appended to a descendant's name.
     */
    public static List<String> surnames = List.of(
        "Jr.",
        "I",
        "II",
        "III",
        "IV"
    );

    public NameGenerator() {}

    /**
     * Reads names.json from the classpath on every call, looking up the key "<race>_<gender>".
     * Returns null when the key is absent, the map is empty or parsing fails.
     */
    public String createCharacterName(AbstractCharacter chr) {
        List<String> names = new ArrayList<>();
        String gender = chr.isMale() ? "male" : "female";
        //the format of the key for this map is going to be race + gender
        String key = chr.getRaceByName().toLowerCase(Locale.ROOT) + "_" + gender;
        ClassLoader classloader = getClass().getClassLoader();
        try (InputStream is = classloader.getResourceAsStream("names.json");
             InputStreamReader isr = new InputStreamReader(is)) {
            Gson gson = new Gson();
            // Parsed with a raw Map, so Gson yields lists for JSON arrays. The typed view is
            // unchecked, and non-string entries would only fail when used.
            Map<String, ArrayList<String>> map = gson.fromJson(isr, Map.class);
            if(!map.isEmpty()) {
                if(map.containsKey(key)){
                    names = map.get(key);
                }
            }
        }catch(JsonParseException | IOException je) {
            je.printStackTrace();
        }
        if(!names.isEmpty()) {
            return names.get(new Random().nextInt(names.size()));
        }
        return null;
    }

    /**
     * With doFunkyDescendantNames set, the name is the player's display name, then a generated
     * character name when there is one, then an optional suffix. Otherwise it is a plain
     * character name.
     */
    public String createDescendantName(PlayerDescendant desc, Player player) {
        if(RoamersMod.CONFIG.doFunkyDescendantNames) {
            String name = player.getDisplayName().getString();
            String characterName = this.createCharacterName(desc);
            String lastname = characterName != null ? " " + characterName : "";
            //50% chance for the surname to appear
            String surname = player.level().random.nextBoolean() ? " " + surnames.get(Mth.nextInt(player.level().getRandom(), 0, surnames.size() - 1)) : "";
            return name + lastname + surname;
        }
        return createCharacterName(desc);
    }
}
