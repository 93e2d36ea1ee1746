/*
 * Detects shakes from accelerometer readings and notifies a ShakeListener. start registers this
 * object with the first accelerometer and stop unregisters it; a null sensorManager marks the
 * stopped state, so either call can be repeated. onSensorChanged measures how fast the sum of the
 * three axes changes between readings at least 10 ms apart. Six fast readings with no gap over 500
 * ms make a shake, and shakes are reported at most once per second. Sensitivity sets the speed
 * that counts as fast.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.edwardkimd.android.screenshotitfull.R;

import java.util.List;

/**
 * Sensor listener that detects Shake
 */
public final class ShakeDetector implements SensorEventListener {

    /**
     * Current data
     */
    private float lastX = -1.0f, lastY = -1.0f, lastZ = -1.0f;

    /**
     * Threshold
     */
    private int threshold;

    /**
     * Time of the last processed reading
     */
    private long lastUpdate;

    /**
     * Time when the last shake happen
     */
    private long lastShakeTime;

    /**
     * Last time when shake movement happen
     */
    private long lastMoveTime;

    /**
     * Number of movements in the sequence
     */
    private int shakeCount = 0;

    /**
     * Sensor manager
     */
    private SensorManager sensorManager;

    /**
     * Application context
     */
    private Context context;
    
    /**
     * On shake listener
     */
    private ShakeListener listener;

    /**
     * Creates Shake Detector
     * 
     * @param context Application context
     * @param sensitivity Sensitivity value
     */
    public ShakeDetector(Context context, int sensitivity) {
        // Sensitivity 0 maps to threshold 2000 and 100 to 8000. For example, 50 gives th =
        // (int)62.5 = 62 and threshold 4960. A larger value needs faster movement, and values
        // outside 0..100 go beyond these bounds.
        this.context = context;

        // Calculating threshold
        // 100 max
        // 25 min
        int th = (int) (sensitivity / 100.0f * 75.0f + 25.0f); 
        // 8000 max
        // 2000 min
        this.threshold = (int) ((th / 100.0f) * 8000.0f);
    }

    /**
     * Starts Shake detector
     */
    public final void start() {
        // Start if it's not started already
        if (sensorManager == null) {
            // Reached only when not already running, so a second start while registered does
            // nothing.
            sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager == null) {
                throw new UnsupportedOperationException(context.getResources().getString(R.string.accelerometer_not_supported));
            }
            // Only the first accelerometer in the list is used.
            List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
            if (sensors.size() > 0) {
                // Sensor found
                sensorManager.registerListener(this, sensors.get(0),
                        SensorManager.SENSOR_DELAY_GAME);
            } else {
                // Sensor not found
                throw new UnsupportedOperationException(context.getResources().getString(R.string.accelerometer_not_supported));
            }
        }
    }

    /**
     * Sets sensetivity
     * 
     * @param sensitivity Sensetivity
     */
    public final void setSensitivity(int sensitivity) {
        // Same mapping as the constructor: 2000 min, 8000 max
        int th = (int) (sensitivity / 100.0f * 75.0f + 25.0f);
        // Read on the next event, so no restart is needed.
        this.threshold = (int) ((th / 100.0f) * 8000.0f);
    }
    
    /**
     * Sets shake listener
     * 
     * @param listener Shake listener
     */
    public final void setOnShakeListener(ShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Stops Shake detector
     */
    public final void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
            // Cleared so that a later start registers again.
            sensorManager = null;
        }
    }

    /**
     * Processing accuracy changed event
     */
    @Override
    public final void onAccuracyChanged(Sensor s, int i) {
    }

    /**
     * Processing sensor change event
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();

            // Checked on every event, including ones skipped below, so a pause of over 500 ms
            // since the last fast reading starts the count over.
            if (curTime - lastMoveTime > 500) {
                // Last shake movement was long ago, reset the shake count
                shakeCount = 0;
            }
            // lastUpdate starts at 0, so the first reading always passes the 10 ms gate.
            long diffTime = (curTime - lastUpdate);
            if (diffTime > 10) {
                // Only processing readings that are more than 10 milliseconds apart
                lastUpdate = curTime;

                // Sum of movements on all three axes
                float x = event.values[0];
                float y = event.values[1];
                float z = event.values[2];
                // Example: a sum change of 2.0 over 20 ms gives 2.0/20*10000 = 1000. Axes are
                // summed before the absolute value is taken, so equal and opposite changes on two
                // axes cancel. The first reading is compared with the starting -1 values.
                float speed = Math.abs(x + y + z - lastX - lastY - lastZ) / diffTime * 10000;
                // Let's check if it's high enough to be considered a shake
                if (speed > threshold) {
                    shakeCount++;
                    if (shakeCount >= 6) {
                        // Within a second of the last shake the count is not reset, so the first
                        // fast reading after that second fires at once.
                        if (curTime - lastShakeTime > 1000) {
                            // Shaking for long enough
                            lastShakeTime = curTime; // Updating last shaking time
                            shakeCount = 0;

                            if (listener != null) {
                                // We have a listener
                                listener.onShake();
                            }
                        }
                    }
                    // Updated only on fast readings, so the 500 ms window runs from the last fast
                    // one.
                    lastMoveTime = curTime; // Updating last movement time
                }
                // Stored for every processed reading, fast or not, so speed always compares
                // consecutive processed readings.
                lastX = event.values[0];
                lastY = event.values[1];
                lastZ = event.values[2];
            }
        }
    }
}
