/*
 * Runs chosen app services inside the test process. install creates a service and registers its
 * binder for bindService. deliver, called on every round of Start.Screens.settle, drains the start
 * and stop intents that Robolectric queued. Started intents reach onStartCommand of the matching
 * running service. A stop destroys the service and installs a fresh one, so each installed class
 * keeps one live instance until stopAll clears the map.
 */
package com.csh.chat.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the system's service manager under Robolectric (which only records service intents): an
 * installed service of the app runs in this process, binding hands out its real binder, started intents reach
 * its onStartCommand and a stop destroys it (the next bind or start gets a new one).
 */
final class Services {
    /**
     * Running controllers keyed by service class name, which intents' components are matched
     * against; insertion order is kept, so stopAll destroys the services in install order.
     */
    private static final Map<String, ServiceController<? extends Service>> RUNNING = new LinkedHashMap<>();
    /**
     * One start id shared by all services; it counts up from 1 for the whole process and is never
     * reset.
     */
    private static int startId;

    private Services() {
    }

    /** The service runs here from now on (created now, as a bind or start would create it). */
    static void install(Class<? extends Service> type) {
        Application app = RuntimeEnvironment.getApplication();
        // create runs onCreate now, not on the first bind or start.
        ServiceController<? extends Service> service = Robolectric.buildService(type).create();
        RUNNING.put(type.getName(), service);
        // onBind is called once, with a plain intent for the class; its binder then serves every
        // later bind.
        android.os.IBinder binder = service.get().onBind(new Intent(app, type));
        // Robolectric keeps one binder for every bind: a started-only service (no binder) leaves the bound one's
        if (binder != null) {
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), binder);
        }
    }

    /** Hands the started and stopped intents waiting for the installed services to them. */
    @SuppressWarnings("unchecked")
    static void deliver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // The queue is peeked first: the loop stops at the first queued start for a service that
        // is not installed, leaving that intent and any behind it in Robolectric's queue.
        while ((intent = shadowOf(app).peekNextStartedService()) != null && installed(intent)) {
            shadowOf(app).getNextStartedService();
            // Flags are 0 and the start id is the next number, so the third start delivered in a
            // run gets id 3.
            RUNNING.get(intent.getComponent().getClassName()).withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = shadowOf(app).getNextStoppedService()) != null) {
            if (installed(intent)) {
                ServiceController<? extends Service> stopped = RUNNING.remove(intent.getComponent().getClassName());
                stopped.destroy();
                // Reinstalling creates the next instance and, if it returns a binder, registers
                // that binder for later binds.
                install((Class<? extends Service>) stopped.get().getClass());
            }
        }
    }

    /** Stops every installed service (end of a run or a test). */
    static void stopAll() {
        for (ServiceController<? extends Service> service : RUNNING.values()) {
            service.destroy();
        }
        // The map is cleared so the next install starts from an empty map.
        RUNNING.clear();
    }

    private static boolean installed(Intent intent) {
        return intent.getComponent() != null && RUNNING.containsKey(intent.getComponent().getClassName());
    }
}
