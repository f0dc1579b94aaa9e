/*
 * Combines the latest accelerometer and magnetic field readings into a compass heading. start
 * registers for both sensors, and each event overwrites its own copy of the readings. Once both
 * kinds have arrived, every event rebuilds a rotation matrix and passes the azimuth, shifted from
 * -180..180 to 0..360 degrees, to the listener. stop unregisters both.
 */
package tai.mengzhu.circle.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer and magnetic field readings into a heading from 0 to 360 degrees.
 */
public class CompassSensor implements SensorEventListener {

    public interface CompassListener {
        void onDegreeChanged(float degree);
    }

    private final SensorManager sensorManager;
    private final float[] gravity = new float[3];
    private final float[] geomagnetic = new float[3];
    /**
     * Each stays false until the first reading of its kind, so no heading is computed from unset
     * arrays.
     */
    private boolean hasGravity, hasGeomagnetic;
    /**
     * With no listener set, readings are still stored, and headings are reported from the first
     * event after one is set.
     */
    private CompassListener listener;

    public CompassSensor(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setListener(CompassListener listener) {
        this.listener = listener;
    }

    public void start() {
        // A missing sensor is skipped; without both sensors, no heading is ever reported.
        for (int type : new int[]{Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            Sensor sensor = sensorManager.getDefaultSensor(type);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Only x, y and z are kept, and each later event overwrites them.
            System.arraycopy(event.values, 0, gravity, 0, 3);
            hasGravity = true;
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            System.arraycopy(event.values, 0, geomagnetic, 0, 3);
            hasGeomagnetic = true;
        }
        float[] rotation = new float[9];
        if (hasGravity && hasGeomagnetic && listener != null
                && SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
            // orientation[0] is the azimuth in radians from -π to π. For example, -90° becomes
            // (-90 + 360) % 360 = 270, and 45° becomes 405 % 360 = 45.
            listener.onDegreeChanged(((float) Math.toDegrees(orientation[0]) + 360) % 360);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
