package com.kwai.sogame;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.Interceptor;
import org.robolectric.internal.bytecode.MethodRef;
import org.robolectric.internal.bytecode.MethodSignature;
import org.robolectric.util.Function;

/**
 * Robolectric's runner with the device's direct buffers. On a device (ART) a buffer from
 * {@code ByteBuffer.allocateDirect} lives in a Java byte array, which {@code array()} gives; the
 * host JVM's direct buffers have none, and {@code array()} throws. Here a direct buffer that the
 * app's own code allocates (in a class that robolectric.properties instruments) is one over a
 * Java array, as the device's; the framework's own calls (Robolectric's Android, which is written
 * for the JVM's buffers) keep the JVM's.
 */
public class HostRunner extends RobolectricTestRunner {

    public HostRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected Collection<Interceptor> findInterceptors() {
        List<Interceptor> all = new ArrayList<>(super.findInterceptors());
        all.add(new DirectBuffers());
        all.add(new ProcessExit());
        all.add(new DrawingCaches());
        return all;
    }

    /**
     * {@code System.exit} of a service that the manifest puts in a process of its own (a class that
     * robolectric.properties instruments for it): this host runs one process, so the end of that
     * service's process ends it alone, as Android ends that process and leaves the app's, on whichever
     * thread its code ends it (its stop on the main thread; the crash handler that it installs, which this
     * one process also gives the crash of an app's thread): the app's handler of uncaught exceptions is
     * back at once, the host takes the service away ({@link #ENDED}) and the thread stops ({@link ProcessEnded}).
     * A thread that goes on in its code after its process ended (one that was in that crash handler as the
     * service ended it on the main thread) stops alone, its end no second one. Any other exit ends the host.
     */
    public static class ProcessExit extends Interceptor {
        /** The services that run in a process of their own, by class name (the host adds each as it starts it). */
        public static final java.util.Set<String> OWN_PROCESS = java.util.concurrent.ConcurrentHashMap.newKeySet();
        /** Those whose process runs, each with the app's handler of uncaught exceptions from before it started. */
        private static final java.util.Map<String, java.util.Optional<Thread.UncaughtExceptionHandler>> RUNNING = new java.util.concurrent.ConcurrentHashMap<>();
        /** Those whose process ended, for the host to take away. */
        public static final java.util.Queue<String> ENDED = new java.util.concurrent.ConcurrentLinkedQueue<>();
        private static final StackWalker WALKER = StackWalker.getInstance();

        public ProcessExit() {
            super(new MethodRef("java.lang.System", "exit"));
        }

        /** The host starts that service in its own process. */
        public static void started(String service) {
            OWN_PROCESS.add(service);
            RUNNING.put(service, java.util.Optional.ofNullable(Thread.getDefaultUncaughtExceptionHandler()));
        }

        static void exit(int status) {
            String service = WALKER.walk(frames -> frames.map(f -> f.getClassName().split("\\$")[0])
                    .filter(OWN_PROCESS::contains).findFirst().orElse(null));
            if (service == null) {
                System.exit(status);
            }
            java.util.Optional<Thread.UncaughtExceptionHandler> app = RUNNING.remove(service);
            if (app != null) {
                Thread.setDefaultUncaughtExceptionHandler(app.orElse(null));
                ENDED.add(service);
            }
            throw new ProcessEnded(service);
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                exit((Integer) params[0]);
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(ProcessExit.class, "exit", type);
        }
    }

    /** The process of a service that runs in its own ended (thrown from its {@code System.exit}). */
    public static class ProcessEnded extends Error {
        public final String service;

        ProcessEnded(String service) {
            super("the process of " + service + " ended");
            this.service = service;
        }
    }

    /** {@code ByteBuffer.allocateDirect} of the app's classes: a buffer with its array. */
    public static class DirectBuffers extends Interceptor {
        private static final StackWalker WALKER = StackWalker.getInstance(StackWalker.Option.RETAIN_CLASS_REFERENCE);
        private static final String[] FRAMEWORK = {"android.", "com.android.", "androidx.", "dalvik.", "libcore.", "org.robolectric."};

        public DirectBuffers() {
            super(new MethodRef("java.nio.ByteBuffer", "allocateDirect"));
        }

        static ByteBuffer allocateDirect(int capacity) {
            String caller = WALKER.getCallerClass().getName();
            for (String framework : FRAMEWORK) {
                if (caller.startsWith(framework)) {
                    return ByteBuffer.allocateDirect(capacity);
                }
            }
            return ByteBuffer.wrap(new byte[capacity]);
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> allocateDirect((Integer) params[0]);
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            return MethodHandles.lookup().findStatic(DirectBuffers.class, "allocateDirect", type);
        }
    }

    /**
     * The avatar crop's image view (a class that robolectric.properties instruments for it) turns its
     * drawing cache on, builds it and turns it off on the app's own thread; the turn-off recycles the cache.
     * The host draws the screen in software, which draws a view whose cache is on from that cache (a phone
     * draws in hardware, never from it), so these wait for the host's frame being drawn ({@link #FRAME}),
     * and the frame for them: the host never draws a cache as it is recycled (a native crash).
     */
    public static class DrawingCaches extends Interceptor {
        /** Held while the host draws a frame of the screen. */
        public static final Object FRAME = new Object();

        public DrawingCaches() {
            super(new MethodRef("android.widget.ImageView", "setDrawingCacheEnabled"), new MethodRef("android.widget.ImageView", "buildDrawingCache"));
        }

        static void buildDrawingCache(android.widget.ImageView view) {
            synchronized (FRAME) {
                view.buildDrawingCache();
            }
        }

        static void setDrawingCacheEnabled(android.widget.ImageView view, boolean enabled) {
            synchronized (FRAME) {
                view.setDrawingCacheEnabled(enabled);
            }
        }

        @Override
        public Function<Object, Object> handle(MethodSignature signature) {
            return (theClass, value, params) -> {
                if (params.length == 0) {
                    buildDrawingCache((android.widget.ImageView) value);
                } else {
                    setDrawingCacheEnabled((android.widget.ImageView) value, (Boolean) params[0]);
                }
                return null;
            };
        }

        @Override
        public MethodHandle getMethodHandle(String methodName, MethodType type) throws NoSuchMethodException, IllegalAccessException {
            try {
                return MethodHandles.lookup().findStatic(DrawingCaches.class, methodName, type);
            } catch (NoSuchMethodException e) {
                // another form (buildDrawingCache(boolean)): the view's own
                return MethodHandles.lookup().findVirtual(android.widget.ImageView.class, methodName, type.dropParameterTypes(0, 1));
            }
        }
    }
}
