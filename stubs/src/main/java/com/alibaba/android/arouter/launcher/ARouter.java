// Stand-in for ARouter (its route tables need a Gradle plugin): init registers the app's declared @Route activities, navigation starts them with the extras, inject fills @Autowired fields.
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final ARouter INSTANCE = new ARouter();
    private static final Map<String, Class<?>> routes = new ConcurrentHashMap<>();
    private static volatile Context appContext;

    private ARouter() {
    }

    /**
     * Real ARouter throws an InitException here until init has run; this stub always returns the
     * instance, and before init every navigation just finds no route.
     */
    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Registers every Activity the app declares whose class carries @Route. */
    public static synchronized void init(Application application) {
        appContext = application;
        PackageInfo info;
        try {
            info = application.getPackageManager().getPackageInfo(application.getPackageName(), PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Cannot read the declared activities", e);
            return;
        }
        if (info.activities == null) {
            return;
        }
        for (ActivityInfo activity : info.activities) {
            try {
                Class<?> type = Class.forName(activity.name, false, application.getClassLoader());
                Route route = type.getAnnotation(Route.class);
                if (route != null) {
                    routes.put(route.path(), type);
                }
            } catch (ClassNotFoundException | LinkageError e) {
                Log.w(TAG, "Declared activity not loadable: " + activity.name);
            }
        }
    }

    /**
     * Real ARouter rejects an empty path with a HandlerException; this stub builds a Postcard for
     * any path, null included, and the miss only shows when navigation looks it up.
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Object navigation(Context context, Postcard postcard) {
        Class<?> target = routes.get(postcard.getPath());
        Context current = context != null ? context : appContext;
        // Real ARouter also passes an unmatched path to a registered DegradeService; this stub
        // only logs it and returns null.
        if (target == null || current == null) {
            Log.w(TAG, "There is no route match the path [" + postcard.getPath() + "]");
            return null;
        }
        Intent intent = new Intent(current, target);
        intent.putExtras(postcard.getExtras());
        intent.addFlags(postcard.getFlags());
        if (!(current instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            current.startActivity(intent);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> current.startActivity(intent));
        }
        return null;
    }

    /** Fills the @Autowired fields of an Activity from its Intent's extras (key = name, or the field name). */
    public void inject(Object thiz) {
        // Real ARouter also injects Fragments from their arguments; this stub returns at once for
        // anything that is not an Activity.
        if (!(thiz instanceof Activity)) {
            return;
        }
        Intent intent = ((Activity) thiz).getIntent();
        Bundle extras = intent != null ? intent.getExtras() : null;
        for (Class<?> type = thiz.getClass(); type != null && type != Activity.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                Autowired autowired = field.getAnnotation(Autowired.class);
                if (autowired == null) {
                    continue;
                }
                String key = autowired.name().isEmpty() ? field.getName() : autowired.name();
                Object value = extras != null ? extras.get(key) : null;
                if (value == null) {
                    if (autowired.required()) {
                        Log.e(TAG, "The field '" + field.getName() + "' is null, in class '" + type.getName() + "'");
                    }
                    continue;
                }
                if (!boxed(field.getType()).isInstance(value)) {
                    Log.w(TAG, "Extra '" + key + "' does not fit field '" + field.getName() + "' in " + type.getName());
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(thiz, value);
                } catch (IllegalAccessException e) {
                    Log.e(TAG, "Cannot set field '" + field.getName() + "'", e);
                }
            }
        }
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}
