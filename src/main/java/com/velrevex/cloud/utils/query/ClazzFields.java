/*
 * Collects the declared fields of a class and then of each superclass in turn, moving upward, and
 * stops before Object or at an excluded class. Fields of the starting class come first and each
 * ancestor's follow in order.
 */
package com.velrevex.cloud.utils.query;

import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * 获取整个超类中所有字段的工具类
 * <p>Title: ClazzFields</p>
 */

public class ClazzFields {


    /**
     * <p>Description:获取整个超类中所有字段 </p>
     */
    public static List<Field> getAllFields(Class targetClazz) {
        // Passing null means no exclusion, so the walk runs up to, but not into, Object.
        return ClazzFields.getAllFields(targetClazz, null);
    }


    //获取整个超类中所有字段
    public static List<Field> getAllFields(Class targetClazz, Class excludeClass) {
        List<Field> list = Lists.newArrayList();
        //获取自身所有字段
        list.addAll(Arrays.asList(targetClazz.getDeclaredFields()));

        //获取超类
        while (targetClazz.getSuperclass() != null && targetClazz.getSuperclass() != Object.class) {
            targetClazz = targetClazz.getSuperclass();

            // Matching is by simple name only, so a same-named class in another package also ends
            // the walk. The starting class itself is never checked, and neither the matched class
            // nor anything above it contributes fields.
            if (excludeClass != null && targetClazz.getSimpleName().equals(excludeClass.getSimpleName())) {
                break;
            }

            list.addAll(Arrays.asList(targetClazz.getDeclaredFields()));
        }

        // Nothing is deduplicated, so a field name hidden in a subclass appears once for each
        // declaring class.
        return list;
    }


}
