/*
 * Tests whether a value counts as empty: null, an empty string, a number whose int value is zero,
 * an empty collection or map, or a zero-length array. Any other object, including a blank string
 * such as " ", is not empty.
 */
package com.zenmeto.meeting.custom_view.banner;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

public class MyStrUtil {
    /**
     * 判断对象是否Empty(null、空字符串、数值0或元素为0)<br>
     * 实用于对如下对象做判断:String Number Collection及其子类 Map及其子类 数组
     *
     * @param pObj 待检查对象
     * @return boolean 返回的布尔值
     */
    public static boolean isEmpty(Object pObj) {
        if (pObj == null) {
            return true;
        }
        if (pObj instanceof String) {
            return ((String) pObj).equals("");
        } else if (pObj instanceof Number) {
            // The value is truncated to an int before the check, so 0.7 also counts as empty.
            return ((Number) pObj).intValue() == 0;
        } else if (pObj instanceof Collection) {
            return ((Collection) pObj).isEmpty();
        } else if (pObj instanceof Map) {
            return ((Map) pObj).isEmpty();
        } else if (pObj.getClass().isArray()) {
            return Array.getLength(pObj) == 0;
        }
        return false;
    }

}
