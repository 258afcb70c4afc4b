package net.lorreza.roamers.entity.genes;

import java.util.Arrays;

/**
 * getEyeColor returns the first constant with a matching value, so each value must stay distinct
 * or later constants can't be looked up.
 */
public enum EyeColors {
    DARK_GREEN(0x406D55),
    LIGHT_GREEN(0x5C8A4B),
    DARK_BLUE(0x2B7BB3),
    LIGHT_BLUE(0x45C5DD),
    PERIWINKLE(0x5A56B0),
    HAZEL(0x798843),
    AMBER(0x986B42),
    ALBINO(0xFF796E),
    RUSTIC(0x8B5047),
    VELVET(0x4A2A26),
    BROWN(0x403124),
    BLACK(0x000000)
    ;

    /**
     * The value getEyeColor compares against; it must match exactly, otherwise the lookup returns
     * null.
     */
    private final int decimal;

    EyeColors(int decimal) {
        this.decimal = decimal;
    }

    public int getDecimalColor() {
        return decimal;
    }

    // Looks up the eye color with exactly this value, or null if there is none.

    public static EyeColors getEyeColor(int decimal) {
        return Arrays.stream(values()).filter(eye -> eye.decimal == decimal).findFirst().orElse(null);
    }
}
