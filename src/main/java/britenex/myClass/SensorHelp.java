package britenex.myClass;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

public class SensorHelp {
	public SensorManager sensorMgr;
	public int x;
	public Sensor sensor;

	public SensorHelp(Context context) {
		sensorMgr=(SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// sensor is null on a device with no accelerometer.
		sensor=sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
	}

}
