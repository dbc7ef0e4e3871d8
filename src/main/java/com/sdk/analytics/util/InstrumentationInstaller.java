package com.sdk.analytics.util;

import android.app.Instrumentation;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Readies a wrapping Instrumentation to take the place of the one the system made: the wrapper
 * runs the base class's code, so it is given the original's state, field by field.
 */
public class InstrumentationInstaller {
  public static void install(Object original, Instrumentation wrapper) throws IllegalAccessException {
    // Only fields declared on Instrumentation itself are copied. Fields the wrapper's own subclass
    // adds keep their values.
    for (Field field : Instrumentation.class.getDeclaredFields()) {
      // Static fields belong to the class and are shared already, so copying them is skipped.
      if (Modifier.isStatic(field.getModifiers())) continue;
      // Needed because most of these fields are private.
      field.setAccessible(true);
      field.set(wrapper, field.get(original));
    }
  }
}
