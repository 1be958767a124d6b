/*
 * Turns accelerometer readings into a shake speed and tests it against thresholds to decide
 * whether a shake counts as a click. start registers the listener, and onSensorChanged updates the
 * speed at most once every 70 ms. A preview threshold set through setAcceleratio can latch an
 * earlier shake so that the next isClick call reports it.
 */
package com.zj.adb.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zj.adb.ZJFLAdSdk;

public class ClickShakeListener implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private volatile double mSpeed;
    private boolean isStart;

    private static final int SPEED_SHRESHOLD = 3000; // 震动阈值，摇一摇的灵敏度
    private static final int UPTATE_INTERVAL_TIME = 70; // 传感器刷新频率
    private Context mContext;
    private int mAcceleratio = -1;// 预览加速度
    private boolean mIsPreClick = false;

    public static ClickShakeListener getInstance() {
        return new ClickShakeListener(ZJFLAdSdk.getInstance().getContext());
    }

    private ClickShakeListener(Context context) {
        mContext = context;
    }

    /**
     * A threshold of -1 turns the check off. Otherwise a latched preview shake wins and is used
     * up, which clears both the latch and the preview threshold. Without a latch, the current
     * speed must exceed the threshold, and the preview threshold is cleared either way.
     */
    public boolean isClick(int acceleratio) {
        boolean isclick = false;
        if (acceleratio == -1) {
            return isclick;
        } else {
            if (mIsPreClick) {
                isclick = true;
                mIsPreClick = false;
                mAcceleratio = -1;
            } else {
                mAcceleratio = -1;
                isclick = mSpeed > acceleratio;
            }
        }
        return isclick;
    }

    public boolean isPreviewClick() {
        if (mAcceleratio == -1) {
            return false;
        } else {
            if (mIsPreClick) {
                return true;
            } else {
                return mSpeed > mAcceleratio;
            }
        }
    }

    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME)
            return;
        lastUpdateTime = currentUpdateTime;
        // 传感器信息改变时执行该方法
        float[] values = event.values;
        float x = values[0]; // x轴方向的重力加速度，向右为正
        float y = values[1]; // y轴方向的重力加速度，向前为正
        float z = values[2]; // z轴方向的重力加速度，向上为正
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // 计算移动速度
        mSpeed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        // Once set, the latch stays true on later readings, because isPreviewClick returns true
        // while mIsPreClick is set. It resets only when isClick uses it or the preview threshold
        // is -1.
        mIsPreClick = isPreviewClick();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public void setAcceleratio(int acceleratio) {
        mAcceleratio = acceleratio;
    }

    public void start() {
        if (isStart || mContext == null)
            return;
        isStart = true;
        try {
            sensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
            if (sensorManager != null) {
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            }
            if (sensor != null)
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        } catch (Throwable e) {
        }
    }

    public void stop() {
        try {
            if (sensorManager != null)
                sensorManager.unregisterListener(this);
        } catch (Throwable e) {
        }
    }
}
