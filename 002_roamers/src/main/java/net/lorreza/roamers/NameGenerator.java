/*
 * Picks display names for characters by looking up a list of names in the bundled names.json
 * resource, keyed by race and gender, and choosing one at random. createCharacterName rereads and
 * parses the resource on every call and returns null when no list is found. createDescendantName
 * builds on it: it either returns that name directly or, when the config flag is on, puts the
 * player's display name in front and sometimes adds a suffix from surnames.
 */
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
     * Suffixes that createDescendantName may append; when one is added, each entry is equally
     * likely.
     */
    public static List<String> surnames = List.of("Jr.", "I", "II", "III", "IV");

    public String createCharacterName(AbstractCharacter chr) {
        List<String> names = new ArrayList<>();
        String gender = chr.isMale() ? "male" : "female";
        // The lookup key is the lowercased race name, an underscore and the gender, so a race name
        // "Desert" on a female gives "desert_female".
        String key = chr.getRaceByName().toLowerCase(Locale.US) + "_" + gender;

        ClassLoader classloader = getClass().getClassLoader();
        try (InputStream is = classloader.getResourceAsStream("names.json");
             InputStreamReader isr = new InputStreamReader(is)) {
            Gson gson = new Gson();

            // The whole file is parsed as one JSON object whose values are expected to be arrays
            // of names; a missing key leaves names as the empty list.
            Map<String, ArrayList<String>> map = gson.fromJson(isr, Map.class);
            if (!map.isEmpty()) {
                if (map.containsKey(key)) {
                    names = map.get(key);
                }
            }
        } catch (JsonParseException | IOException je) {
            // Read and parse failures are only printed, so the method falls through to the
            // empty-list case and returns null.
            je.printStackTrace();
        }

        // Callers must handle null, which means no names were found for this race and gender.
        if (names.isEmpty()) return null;
        else {
            return names.get(new Random().nextInt(names.size()));
        }
    }

    /**
     * Creates a name for the given descendant
     * @return a name for the descendant
     */
    public String createDescendantName(PlayerDescendant desc, Player player) {
        // With funky names on, the result is "<player display name> <character name>[ <suffix>]",
        // for example "Steve Anna II"; without a character name that part is left out.
        if (RoamersMod.CONFIG.doFunkyDescendantNames) {
            String name = player.getDisplayName().getString();
            String characterName = this.createCharacterName(desc);
            String lastname = characterName != null ? " " + characterName : "";
            // Half the time no suffix is added; otherwise Mth.nextInt picks an index from 0 to
            // surnames.size() - 1 inclusive, so any of the five entries can appear.
            String surname = player.level().random.nextBoolean() ? " " + surnames.get(Mth.nextInt(player.level().getRandom(), 0, surnames.size() - 1)) : "";

            return name + lastname + surname;
        } else return this.createCharacterName(desc);
    }
}
