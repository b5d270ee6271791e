/*
 * Filter that names a sensor type and tag, and takes or returns that sensor's float values.
 */
package com.velbeno.gifshow.magicemoji.filter.morph;

public interface SensorFilter {
  int getSensorType();

  float[] getSensorValues();

  String getSensorTag();

  void setSensorValues(float[] sensorValues);
}
