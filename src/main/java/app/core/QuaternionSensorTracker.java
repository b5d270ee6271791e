package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;

import java.util.LinkedList;
import java.util.ListIterator;

/**
 * Samples arrive on a handler thread while queries come from another thread, so the sample list is
 * only touched while holding this object's lock.
 */
public class QuaternionSensorTracker implements SensorEventListener {

    // Clase usada para encapsular un quaternion y su momento de muestreo
    class TimedQuaternion {
        public TimedQuaternion(Long timestamp, float[] quaternion) {
            this.timestamp = timestamp;
            this.quaternion = quaternion;
        }
        // Milisegundos desde boot (SystemClock.elapsedRealTime())
        public long timestamp;
        public float[] quaternion;

    }

    SensorManager sensorManager;
    private HandlerThread sensorThread;
    private Sensor rotationSensor;
    /**
     * At most 1000 samples are kept, and the oldest are dropped first.
     */
    private final int maxSamples = 1000;
    private LinkedList<Long> timestamps = new LinkedList<Long>();
    private LinkedList<float[]> rotations = new LinkedList<float[]>();

    // Para cada muestra de un sensor el timestamp en milisegundos junto
    // a la rotación medida
    private LinkedList<TimedQuaternion> samples = new LinkedList<TimedQuaternion>();

    // Si o no el sensor está activo
    private boolean running = false;

    // Ultimo quaternion muestreado
    float[] lastQuaternion = new float[16];

    private static final int DEFAULT_TIMEOUT = 10000;

    /**
     * Inicializa el seguimiento con el sensor de rotación
     * @param sman Gestor de sensores
     */
    public QuaternionSensorTracker (SensorManager sman) {
        this.clearBuffers();
        sensorManager = sman;
        rotationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Sensor delivery starts as soon as the tracker is built.
        this.start();
    }

    public final void start() {

        // While running, start does nothing. After stop it creates a new thread. 0.707 is about
        // √2/2, so the default is a 45 degree rotation about x.
        if (!running) {
            sensorThread = new HandlerThread("Sensor thread", android.os.Process.THREAD_PRIORITY_BACKGROUND);
            sensorThread.start();
            Handler sensorHandler = new Handler(sensorThread.getLooper());
            // Rate 0 is SENSOR_DELAY_FASTEST, and callbacks run on sensorThread.
            sensorManager.registerListener(this, rotationSensor, 0, sensorHandler);
            running = true;

            // Default camera position
            lastQuaternion = new float[] {
                    1.0f,  0.000f,  0.000f,   0.0f,
                    0.0f,  0.707f, -0.707f,   0.0f,
                    0.0f,  0.707f,  0.707f,   0.0f,
                    0.0f,    0.0f,    0.0f,   1.0f};

        }
    }

    public final void stop() {
        // Does nothing unless running. The listener is unregistered before the thread's looper is
        // quit.
        if (running) {
            sensorManager.unregisterListener(this, rotationSensor);
            sensorThread.quit();
            running = false;
            clearBuffers();
        }
    }

    public final void clearBuffers() {
        synchronized(this) {
            rotations.clear();
            timestamps.clear();
            samples.clear();
        }
    }

    public final boolean isRunning() { return running; }

    public final boolean hasSamples() {
        boolean result = false;
        synchronized(this) {
            result = samples.size()>0;
        }
        return result;
    }

    /**
     * Efectúa una intepolación temporal esférica de los quaternion,
     * produciendo la rotación del dispositivo en el momento solicitado.
     * Las muestras anteriores al instante dado son descartadas.
     * @param ms Momento solicita expresado como tiempo de boot en milisegundos
     * @return Una matriz de rotación (float[16]); sin muestras, el último valor recibido
     */
    public float[] getQuaternionAt(long ms) {
        synchronized(this) {
            // With no samples, lastQuaternion itself is returned, not a copy.
            if (samples.isEmpty()) return lastQuaternion;
            ListIterator<TimedQuaternion> iter =  samples.listIterator();
            boolean typeb = false;
            while (iter.hasNext()) {
                // Finds the first sample at or after ms, and typeb is true only when one exists.
                if (ms<=iter.next().timestamp) {
                    typeb = true;
                    break;
                }
            }

            float[] result;
            if (typeb && iter.previousIndex() == 0) {
                // Tenemos el primer elemento y caemos exactamente en él
                result = samples.getFirst().quaternion.clone();
            }

            // Esto es el caso típico y superior que verse
            // entre dos muestras y calcular el valor interpolado
            else if (typeb) {
                float[] q1,q2;
                long t1,t2;
                iter.previous();
                t1 = iter.previous().timestamp;
                iter.next();
                long diff = iter.next().timestamp-t1;
                if (diff==0) return iter.next().quaternion;

                // Interpolación SLERP entre dos quaternion con coeficiente
                // proporcional a la distancia en tiempo de la muestra a dos
                // puntos de muestreo
                double dt = (double)(ms-t1);
                // tc is the fraction of the gap covered. With t1 = 100, the next sample at 120 and
                // ms = 105, tc is 0.25.
                double tc = dt/(double)diff;
                q2 = iter.previous().quaternion;
                q1 = iter.previous().quaternion;
                t2 = t1;

                // Quitamos todo aquello anterior al punto de interpolación, pues no querremos
                // utilizarlo de nuevo
                while (samples.getFirst().timestamp<t2) samples.removeFirst();

                result = QuaternionMath.slerpQuaternion(q1,q2,(float)tc);

            } else {
                // Past the newest sample nothing is extrapolated: only the newest is kept and
                // returned.
                TimedQuaternion q;
                q = samples.getLast();
                samples.clear(); samples.addLast(q);
                result = q.quaternion.clone();
            }

            // Protección frente a quaternion nulo
            float qmod = result[1]*result[1]+result[2]*result[2]+result[3]*result[3]+result[0]*result[0];
            // A squared norm below 0.001 (norm under about 0.032) gives the default 45 degree
            // matrix instead.
            if (!(qmod<0.001)) {
                return QuaternionMath.quaternionToRotationMatrix(result);
            }
            Log.e("ar","wrong_quat");
        }
        return new float[] {
                1.0f,  0.000f,  0.000f,   0.0f,
                0.0f,  0.707f, -0.707f,   0.0f,
                0.0f,  0.707f,  0.707f,   0.0f,
                0.0f,    0.0f,    0.0f,   1.0f};
    }

    /* (non-Javadoc)
     * @see android.hardware.SensorEventListener#onSensorChanged(android.hardware.SensorEvent)
     */
    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            long timestamp = event.timestamp;
            // Samples are stamped with their delivery time from elapsedRealtime in ms, so query
            // times must use that clock.
            long ms = SystemClock.elapsedRealtime();
            float[] quaternion = new float[4];

            // Convertir a quaternion
            SensorManager.getQuaternionFromVector(quaternion, event.values);
            // lastQuaternion is written outside the lock.
            lastQuaternion = quaternion.clone();

            synchronized(this) {
                samples.addLast(new TimedQuaternion(ms, quaternion));
                while (samples.size()>maxSamples) samples.removeFirst();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.hardware.SensorEventListener#onAccuracyChanged(android.hardware.Sensor, int)
     */
    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
