package com.welvotro.sdk;

import com.braralio.MuzApplication;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * The app as the tests run it (robolectric.properties). One JVM runs many tests, each with its own
 * application, so when a test's application ends, its analytics library ends as with its process:
 * shut down and forgotten, and the host's own Instrumentation back in place of the library's
 * wrapper.
 */
public class TestMuzApplication extends MuzApplication {
    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            // Reflection reaches the private singleton; it is shut down before the field is
            // cleared, since afterwards nothing here can reach it.
            Field instance = Insight.class.getDeclaredField("instance");
            instance.setAccessible(true);
            if (instance.get(null) != null)
                ((Insight) instance.get(null)).shutdown();
            instance.set(null, null);
            Object thread = RuntimeEnvironment.getActivityThread();
            Field instrumentation = thread.getClass().getDeclaredField("mInstrumentation");
            instrumentation.setAccessible(true);
            Object wrapper = instrumentation.get(thread);
            // Assumes the thread holds the library's wrapper; a class without a delegate field
            // makes this throw, failing the teardown.
            Field delegate = wrapper.getClass().getDeclaredField("delegate");
            delegate.setAccessible(true);
            instrumentation.set(thread, delegate.get(wrapper));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Insight.application = null;
        Insight.started = false;
    }
}
