package com.veldatro.combocounter.client;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

/**
 * Creates key bindings reflectively so the mod works with both the string-category
 * constructor and the newer constructor that takes a category object.
 */
public final class KeyBindingCompat {
    private static Object category;

    private KeyBindingCompat() {
    }

    public static class_304 create(String name, int glfwKey, String legacyCategory, String modId, String categoryPath) {
        try {
            Constructor<class_304> legacy = class_304.class.getConstructor(String.class, class_3675.class_307.class, int.class, String.class);
            return legacy.newInstance(name, class_3675.class_307.field_1668, glfwKey, legacyCategory);
        } catch (NoSuchMethodException ignored) {
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }

        for (Constructor<?> constructor : class_304.class.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            if (params.length != 4 || params[0] != String.class || params[1] != class_3675.class_307.class || params[2] != int.class) {
                continue;
            }

            try {
                if (params[3].isPrimitive() || params[3] == String.class) {
                    continue;
                }

                Object keyCategory = category(params[3], modId, categoryPath);
                return (class_304) constructor.newInstance(name, class_3675.class_307.field_1668, glfwKey, keyCategory);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }

        throw new IllegalStateException("No usable KeyBinding constructor");
    }

    private static synchronized Object category(Class<?> categoryClass, String modId, String categoryPath)
            throws ReflectiveOperationException {
        if (category != null) {
            return category;
        }

        for (Method method : categoryClass.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            if (method.getParameterTypes()[0] != class_2960.class || method.getReturnType() != categoryClass) {
                continue;
            }

            try {
                category = method.invoke(null, class_2960.method_60655(modId, categoryPath));
                return category;
            } catch (Throwable ignored) {
            }
        }

        for (Field field : categoryClass.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != categoryClass) {
                continue;
            }

            category = field.get(null);
            return category;
        }

        throw new IllegalStateException("No key category available");
    }
}
