package com.lantavan.utils;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Calls a method by name on a class (static) or on an object.
 */
public class Reflect {
    private final Class<?> type;
    private final Object object;

    private Reflect(Class<?> type, Object object) {
        this.type = type;
        this.object = object;
    }

    public static Reflect on(Class<?> type) {
        return new Reflect(type, null);
    }

    /**
     * Finds a public method of that name whose parameters accept the arguments and calls it.
     */
    public Reflect call(String name, Object... args) throws Exception {
        for (Method m : type.getMethods()) {
            if (m.getName().equals(name) && accepts(m.getParameterTypes(), args)) {
                Object target = Modifier.isStatic(m.getModifiers()) ? null : object;
                Object result = m.invoke(target, args);
                return new Reflect(result == null ? m.getReturnType() : result.getClass(), result);
            }
        }
        throw new NoSuchMethodException(type.getName() + "." + name);
    }

    @SuppressWarnings("unchecked")
    public <T> T unwrap() {
        return (T) object;
    }

    private static boolean accepts(Class<?>[] params, Object[] args) {
        if (params.length != args.length) return false;
        for (int i = 0; i < params.length; i++) {
            if (args[i] != null && !params[i].isInstance(args[i])) return false;
        }
        return true;
    }

}
