package net.lorreza.roamers.entity.genes;

import java.util.Arrays;

/**
 * getSkinColor returns the first constant with a matching value, so values must stay distinct to
 * remain reachable.
 */
public enum SkinColors {
    LIGHT_WHITE(0xFFCDBC),
    PEACHY_WHITE(0xF1B1A7),
    TAN_WHITE(0xCB9380),
    TAN(0xC47E64),
    BROWN(0x403029),
    DARK_BROWN(0x31241E)
    ;

    /**
     * The value getSkinColor compares against; any other value returns null.
     */
    private final int decimal;

    SkinColors(int decimal) {
        this.decimal = decimal;
    }

    public int getDecimalColor() {
        return decimal;
    }

    // Looks up the skin color with exactly this value, or null if there is none.

    public static SkinColors getSkinColor(int decimal) {
        return Arrays.stream(values()).filter(skin -> skin.decimal == decimal).findFirst().orElse(null);
    }
}
