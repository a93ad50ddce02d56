/*
 * Copies the raw sound resource ids into static fields when the class is first used.
 */
package net.zenvaro.services.agent;

public final class SoundIds
{
    public static final int sound_in_1;
    public static final int sound_in_2;
    public static final int sound_out_1;
    public static final int sound_out_2;
    public static final int sound_out_3;
    public static final int sound_prox_1;
    public static final int sound_prox_2;
    public static final int sound_prox_3;
    public static final int sound_signal_fixed;
    public static final int sound_signal_lost;

    /**
     * Assigning in a static block means these are not compile-time constants, so callers read the
     * fields at run time instead of having the values inlined.
     */
    static
    {
        sound_in_1 = R.raw.sound_in_1;
        sound_in_2 = R.raw.sound_in_2;
        sound_out_1 = R.raw.sound_out_1;
        sound_out_2 = R.raw.sound_out_2;
        sound_out_3 = R.raw.sound_out_3;
        sound_prox_1 = R.raw.sound_prox_1;
        sound_prox_2 = R.raw.sound_prox_2;
        sound_prox_3 = R.raw.sound_prox_3;
        sound_signal_fixed = R.raw.sound_signal_fixed;
        sound_signal_lost = R.raw.sound_signal_lost;
    }
}
