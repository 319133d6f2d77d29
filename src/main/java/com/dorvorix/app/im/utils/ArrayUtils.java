package com.dorvorix.app.im.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ArrayUtils {
    /**
     * 根据属性去重
     */
    public static <T> List<T> distinctByProperty(List<T> list, PropertyGetter<T> propertyGetter) {
        // Null or empty input gives a new empty list, never null.
        if (list == null || list.isEmpty()) {
            return new ArrayList<>();
        }

        // Keeps the first item for each property value, in the original order. Equality follows
        // the property's equals and hashCode, and null counts as one value. Example: properties a,
        // b, a keep items 1 and 2.
        Set<Object> seen = new HashSet<>();
        List<T> result = new ArrayList<>();

        for (T item : list) {
            Object property = propertyGetter.getProperty(item);

            if (!seen.contains(property)) {
                seen.add(property);
                result.add(item);
            }
        }

        return result;
    }

    // 返回 list1 中字段值不为空且不在 list2 中出现的元素
    public static <T, U> List<T> findMissingByField(List<T> list1, List<U> list2,
                                                    fieldExtractor<T> field1Getter,
                                                    field2Extractor<U> field2Getter) {
        if (list1 == null || list1.isEmpty()) {
            return new ArrayList<>();
        }

        // With no list2, every item of list1 whose field is not null is returned.
        if (list2 == null || list2.isEmpty()) {
            list2 = new ArrayList<>();
        }

        Set<String> list2Ids = new HashSet<>();
        for (U item : list2) {
            String id = field2Getter.extractField2(item);
            // Null ids from list2 are skipped, so they can never match an item.
            if (id != null) {
                list2Ids.add(id);
            }
        }

        List<T> missingItems = new ArrayList<>();
        for (T item : list1) {
            String id = field1Getter.extractField(item);
            // Items with a null id are excluded, and matching is exact string equality.
            if (id != null && !list2Ids.contains(id)) {
                missingItems.add(item);
            }
        }

        return missingItems;
    }

    /**
     * 用于获取对象属性的接口
     *
     * @param <T> 对象类型
     */
    public interface PropertyGetter<T> {
        /**
         * 获取对象的属性值
         *
         * @param item 对象
         * @return 属性值
         */
        Object getProperty(T item);
    }

    /**
     * 用于从第一个列表对象中提取字段
     *
     * @param <T> 第一个列表对象类型
     */
    public interface fieldExtractor<T> {
        /**
         * 从第一个列表对象中提取字段值
         *
         * @param item 第一个列表中的对象
         * @return 字段值
         */
        String extractField(T item);
    }

    /**
     * 用于从第二个列表对象中提取字段
     *
     * @param <U> 第二个列表对象类型
     */
    public interface field2Extractor<U> {
        /**
         * 从第二个列表对象中提取字段值
         *
         * @param item 第二个列表中的对象
         * @return 字段值
         */
        String extractField2(U item);
    }

}
