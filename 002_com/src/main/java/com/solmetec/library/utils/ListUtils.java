/*
 * Static helpers for set-style operations on lists and for index access that clamps or returns
 * null instead of throwing. union and intersection both start from a copy of a, so neither input
 * list is changed. Both compare elements with equals through removeAll and retainAll, and
 * symmetricDifference is built from the two of them.
 */
package com.solmetec.library.utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Description: 列表处理工具类<br>
 */
public final class ListUtils {

    /**
     * 对称差集,得到集合A和集合B的并集 - 集合A和集合B的交集
     */
    public static <T> List<T> symmetricDifference(List<T> a, List<T> b) {
        // For example, with a = [1,2,3] and b = [2,4], union gives [1,3,2,4] and intersection
        // gives [2], so the result is [1,3,4]. A null a throws a NullPointerException.
        List<T> result = union(a, b);
        result.removeAll(intersection(a, b));
        return result;
    }

    /**
     * 交集,集合A和集合B的交集
     */
    public static <T> List<T> intersection(List<T> a, List<T> b) {
        // The list is presized with nulls because Collections.copy needs a destination at least as
        // long as the source. The result keeps a's order and its duplicates, so a = [1,1,2] and b
        // = [1] give [1,1].
        List<T> result = new ArrayList(Arrays.asList(new Object[a.size()]));
        Collections.copy(result, a);
        result.retainAll(b);
        return result;
    }

    /**
     * 并集,集合A和集合B的并集
     */
    public static <T> List<T> union(List<T> a, List<T> b) {
        List<T> result = new ArrayList(Arrays.asList(new Object[a.size()]));
        Collections.copy(result, a);
        // b's elements are removed first and then appended, so shared values appear once, taken
        // from b, at the end. For example, a = [1,2,3] and b = [2,4] give [1,3,2,4].
        result.removeAll(b);
        result.addAll(b);
        return result;
    }

    public static <T> boolean isEmpty(List<T> list) {
        return list == null || list.isEmpty();
    }

    /**
     * Both ends are inclusive and are clamped to the list. For example, a list of size 5 with
     * first = -2 and last = 10 returns indices 0 to 4. A null or empty list, or first > last,
     * returns an empty list.
     */
    public static <T> List<T> subList(List<T> list, int first, int last) {
        List<T> sublist = new ArrayList<T>();
        if (isNotEmpty(list)) {
            int from = first < 0 ? 0 : first;
            int to = last >= list.size() ? list.size() - 1 : last;
            for (; from <= to; from++) {
                sublist.add(list.get(from));
            }
        }
        return sublist;
    }

    public static <T> boolean isNotEmpty(List<T> list) {
        return !isEmpty(list);
    }

    /**
     * Uses the same clamping as subList, but returns the indices themselves. For example, size =
     * 3, first = 1 and last = 9 give [1,2]. A size of 0 or less gives an empty list.
     */
    public static <T> List<Integer> range(int size, int first, int last) {
        List<Integer> range = new ArrayList<Integer>();
        if (size > 0) {
            int from = first < 0 ? 0 : first;
            int to = last >= size ? size - 1 : last;
            for (; from <= to; from++) {
                range.add(from);
            }
        }
        return range;
    }

    /**
     * Returns null for a null or empty list or an index out of range. A null stored in the list
     * also comes back as null, and the two cases cannot be told apart.
     */
    public static <T> T getSafely(List<T> list, int index) {
        T result = null;
        if (index >= 0 && isNotEmpty(list) && index < list.size()) {
            result = list.get(index);
        }
        return result;
    }
}
