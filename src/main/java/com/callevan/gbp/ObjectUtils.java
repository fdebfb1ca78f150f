package com.callevan.gbp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

public class ObjectUtils {

    /**
     * True when obj is null or none of its object fields (own and inherited) holds a value. Empty
     * strings, collections and maps count as no value; primitive and static fields are not looked at.
     */
    public static boolean checkObjAllFieldsIsNull(Object obj) {
        if (obj == null) {
            return true;
        }
        try {
            for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getType().isPrimitive() || Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                        continue;
                    }
                    field.setAccessible(true);
                    Object value = field.get(obj);
                    if (value == null
                            || value instanceof CharSequence && ((CharSequence) value).length() == 0
                            || value instanceof Collection && ((Collection<?>) value).isEmpty()
                            || value instanceof Map && ((Map<?, ?>) value).isEmpty()) {
                        continue;
                    }
                    return false;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return true;
    }
}
