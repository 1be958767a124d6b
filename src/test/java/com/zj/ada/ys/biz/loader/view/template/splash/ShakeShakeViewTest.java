/*
 * Checks that the splash shake prompt turns accelerometer samples into a single click report. An
 * ImageSplashAdView is switched to shake mode, the shadow sensor manager feeds it three samples,
 * and the detector listener records both raw readings and clicks. After reporting the shake, the
 * view must have dropped its sensor listeners, so a later direct callback reports nothing more.
 */
package com.zj.ada.ys.biz.loader.view.template.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.widget.TextView;

import com.zj.ada.ys.R;
import com.zj.ada.ys.biz.detector.AdDetectorListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

/** The splash "shake to open" prompt reading the phone's sensors. */
@RunWith(RobolectricTestRunner.class)
public class ShakeShakeViewTest {
    /**
     * Each click is recorded as the lengths of its down and up coordinate arrays.
     */
    private final List<String> clicks = new ArrayList<>();
    /**
     * Each reading is recorded as its first speed value followed by the extra string.
     */
    private final List<String> readings = new ArrayList<>();

    @Test
    public void j123_shakeIsReportedOnceAsAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
        // Both sensor types are added before the view is created, so any sensor lookups it makes
        // can succeed.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE));
        ImageSplashAdView splash = new ImageSplashAdView(activity, new AdDetectorListener() {
            @Override public void onAdVibrateDetect(int[] downXY, int[] upXY) { clicks.add(downXY.length + "," + upXY.length); }
            @Override public void onAdSensorChanged(float[] speed, float[] angle, String extra) { readings.add(speed[0] + " " + extra); }
        });
        // The arguments 2, 10f and 30f come back as combType, rockSpeed and rockAngle in the extra
        // string checked below.
        splash.selectClickView(1, 2, 10f, 30f);
        ShakeShakeView shake = splash.getShakeView();
        assertEquals("摇一摇，了解更多", ((TextView) shake.contentView.findViewById(R.id.zjadc_tv_click)).getText().toString());
        assertFalse(sensors.getListeners().isEmpty());

        // A resting sample and then a small move; neither may count as a shake.
        sensors.sendSensorEventToListeners(accel(0f, 0f, 9.8f));
        sensors.sendSensorEventToListeners(accel(3f, 1f, 9.8f));
        assertTrue(clicks.isEmpty());
        // The third sample triggers the click. Its speed reading of 13.0 matches the x change from
        // the previous sample, 16 - 3.
        sensors.sendSensorEventToListeners(accel(16f, 1f, 9.8f));
        assertEquals(List.of("2,2"), clicks);
        assertEquals("13.0 combType:2,rockSpeed:10.0,rockAngle:30.0", readings.get(2));
        // The listeners are gone once the shake is reported. Calling the callback directly
        // afterwards still leaves a single click.
        assertTrue(sensors.getListeners().isEmpty());
        shake.fireShakeCallback();
        assertEquals(1, clicks.size());
    }

    /**
     * Builds an accelerometer event that carries the three axis values.
     */
    private static SensorEvent accel(float x, float y, float z) {
        return SensorEventBuilder.newBuilder()
                .setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {x, y, z}).build();
    }
}
