/*
 * A single static value shared by the whole app, written only through setDecibel.
 */
package tai.mengzhu.circle.util;

/**
 * The last measured level in dB.
 */
public class VolumeUtil {

    public static float decibel;

    public static void setDecibel(float value) {
        decibel = value;
    }
}
