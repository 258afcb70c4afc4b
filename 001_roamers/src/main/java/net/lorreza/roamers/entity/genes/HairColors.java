package net.lorreza.roamers.entity.genes;

import java.util.Arrays;

/**
 * getHairColor returns the first constant with a matching value, so each value must stay distinct
 * or later constants can't be looked up.
 */
public enum HairColors {
    PLAINS_RED(0xCF742E),
    DUSTY_BLONDE(0x53422E),
    BLONDE(0xFFE279),
    BERRY_BLONDE(0x98553E),
    RICH_BLONDE(0xD1A736),
    SNOWY_WHITE(0xFFF4F4),
    BROWN(0x50351F),
    AUBURN(0x683822),
    DARK_BROWN(0x18110E),
    DARK_VELVET(0x2D170E),
    BLACK(0x000000)
    ;

    /**
     * The value getHairColor compares against; it must match exactly, otherwise the lookup returns
     * null.
     */
    private final int decimal;

    HairColors(int decimal) {
        this.decimal = decimal;
    }

    public int getDecimalColor() {
        return decimal;
    }

    // Looks up the hair color with exactly this value, or null if there is none.

    public static HairColors getHairColor(int decimal) {
        return Arrays.stream(values()).filter(hair -> hair.decimal == decimal).findFirst().orElse(null);
    }
}
