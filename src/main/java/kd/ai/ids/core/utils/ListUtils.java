/*
 * Null-tolerant list helpers: one builds a new list holding the first collection's elements minus
 * any element equal to one in the second, and the other trims a list down to its trailing
 * elements.
 */
package kd.ai.ids.core.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ListUtils {

    /**
     * 获取两个集合的差集
     */
    public static <T> List<T> diff(Collection<T> collection1, Collection<T> collection2) {
        List<T> list = new ArrayList<T>();
        if (collection1 != null) {
            for (T t : collection1) {
                list.add(t);
            }
        }
        if (collection2 != null) {
            // removeAll drops every copy of a matched element, so diff([a, a, b], [a]) gives [b].
            list.removeAll(collection2);
        }
        return list;
    }

    /**
     * 截取集合的最后N个元素
     *
     * @param list 待截取的集合
     * @param n    小于等于原集合的长度
     */
    public static <T> List<T> subLastN(List<T> list, int n) {
        if (list != null) {
            int orgSize = list.size();
            if (orgSize > n) {
                list = list.subList(orgSize - n, orgSize);
            }
        }
        return list;
    }

}
