/*
 * Collects one value per row of a DynamicObjectCollection, taken from the object held at property
 * index 1 of each row. The one-argument overload delegates with a null key, so it returns primary
 * keys.
 */
package kd.ai.ids.core.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;

import org.apache.commons.lang3.StringUtils;

/**
 * DynamicObject工具类
 */
public class DynamicObjectUtils {

    public static List<Object> getPkValueListFromDoc(DynamicObjectCollection doc, String fieldKey) {
        List<Object> valueList = null;
        // A null or empty collection yields null, not an empty list.
        if (doc != null && doc.size() > 0) {
            valueList = new ArrayList<Object>(10);
            Iterator<DynamicObject> rowIterator = doc.iterator();
            while (rowIterator.hasNext()) {
                DynamicObject dynamicObject = rowIterator.next();
                // Every row is expected to hold a non-null DynamicObject at property index 1, and
                // its primary key is the default value.
                Object propertyValue = dynamicObject.getDynamicObject(1).getPkValue();
                // fieldKey only acts as a switch: any non-empty value returns the referenced
                // object's "name" instead, and the key text itself is never read.
                if (StringUtils.isNotEmpty(fieldKey)) {
                    propertyValue = dynamicObject.getDynamicObject(1).get("name");
                }
                valueList.add(propertyValue);
            }
        }
        return valueList;
    }

    public static List<Object> getPkValueListFromDoc(DynamicObjectCollection doc) {
        // Passes null, so the list holds the primary keys of the referenced objects.
        return getPkValueListFromDoc(doc, null);
    }

}
