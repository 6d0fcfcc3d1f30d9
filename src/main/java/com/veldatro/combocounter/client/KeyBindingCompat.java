/*
 * Builds a KeyMapping with whichever public constructor this KeyMapping class offers. It tries the
 * four-argument form with a string category first. If that form is absent, it scans the
 * constructors for one whose fourth parameter is a non-string object type. It obtains that
 * category object by reflection and caches it in a shared static field.
 */
package com.veldatro.combocounter.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.client.KeyMapping;
import net.minecraft.resources.Identifier;

/**
 * Creates key bindings reflectively so the mod works with both the string-category
 * constructor and the newer constructor that takes a category object.
 */
public final class KeyBindingCompat {
    /**
     * Caches the first category object resolved; later calls return it whatever modId and
     * categoryPath they pass.
     */
    private static Object category;

    private KeyBindingCompat() {
    }

    public static KeyMapping create(String name, int glfwKey, String legacyCategory, String modId, String categoryPath) {
        try {
            // A NoSuchMethodException means only that the string form is absent, so control falls
            // through to the scan; any other reflective failure is wrapped and rethrown.
            Constructor<KeyMapping> legacy = KeyMapping.class.getConstructor(String.class, InputConstants.Type.class, int.class, String.class);
            return legacy.newInstance(name, InputConstants.Type.KEYSYM, glfwKey, legacyCategory);
        } catch (NoSuchMethodException ignored) {
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }

        for (Constructor<?> constructor : KeyMapping.class.getConstructors()) {
            Class<?>[] params = constructor.getParameterTypes();
            // Only String, InputConstants.Type, int and one further parameter match, mirroring the
            // arguments passed to newInstance below.
            if (params.length != 4 || params[0] != String.class || params[1] != InputConstants.Type.class || params[2] != int.class) {
                continue;
            }

            try {
                // Primitive and String fourth parameters are skipped because the string form was
                // already tried above.
                if (params[3].isPrimitive() || params[3] == String.class) {
                    continue;
                }

                Object keyCategory = category(params[3], modId, categoryPath);
                return (KeyMapping) constructor.newInstance(name, InputConstants.Type.KEYSYM, glfwKey, keyCategory);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
        }

        throw new IllegalStateException("No usable KeyBinding constructor");
    }

    /**
     * Synchronized so that concurrent first calls do not race on the shared cache.
     */
    private static synchronized Object category(Class<?> categoryClass, String modId, String categoryPath)
            throws ReflectiveOperationException {
        if (category != null) {
            return category;
        }

        // Prefers a static factory that takes an Identifier and returns the category type.
        for (Method method : categoryClass.getMethods()) {
            if (!Modifier.isStatic(method.getModifiers()) || method.getParameterCount() != 1) {
                continue;
            }
            if (method.getParameterTypes()[0] != Identifier.class || method.getReturnType() != categoryClass) {
                continue;
            }

            try {
                // Any failure from invoke is swallowed and the next candidate method is tried.
                category = method.invoke(null, Identifier.fromNamespaceAndPath(modId, categoryPath));
                return category;
            } catch (Throwable ignored) {
            }
        }

        // As a fallback, takes the first public static field of the category type.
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
