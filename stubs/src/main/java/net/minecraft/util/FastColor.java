// Stand-in for net.minecraft.util.FastColor (Minecraft 1.21.1): packed ARGB/ABGR colour helpers.
package net.minecraft.util;

public final class FastColor {
    /** Colours packed as 0xAARRGGBB. */
    public static final class ARGB32 {
        public static int alpha(int color) {
            return color >>> 24;
        }

        public static int red(int color) {
            return color >> 16 & 0xFF;
        }

        public static int green(int color) {
            return color >> 8 & 0xFF;
        }

        public static int blue(int color) {
            return color & 0xFF;
        }

        public static int color(int alpha, int red, int green, int blue) {
            return alpha << 24 | red << 16 | green << 8 | blue;
        }

        /** Interpolates every channel (alpha included) from {@code from} to {@code to}. */
        public static int lerp(float delta, int from, int to) {
            return color(Mth.lerpInt(delta, alpha(from), alpha(to)), Mth.lerpInt(delta, red(from), red(to)),
                    Mth.lerpInt(delta, green(from), green(to)), Mth.lerpInt(delta, blue(from), blue(to)));
        }
    }
}
