/*
 * Keeps one page's string entries in a local map loaded from a distributed cache region tied to
 * the account and page id, and writes back only what changed. The put and remove methods edit the
 * map and record each key in either a changed set or a removed set, taking it out of the other, so
 * a key sits in at most one. saveChanges sends changed values with the page cache timeout, then
 * deletes removed keys, and clears both sets. Reads use only the local map, and the typed getters
 * parse its JSON strings with fastjson.
 */
package kd.ai.ids.core.cache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.resource.cache.CacheKeyUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 页面级分布式缓存
 */
public class IdsPageCache {
    private final String pageId;
    private final String regionKey;
    /**
     * Replaced as a whole by restore with whatever the distributed region returns.
     */
    private Map<String, String> cacheMap = new HashMap<>(16);
    private final Set<String> changeSet = new HashSet<>();
    private final Set<String> removedKeys = new HashSet<>();

    private static final DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory().getDistributeSessionlessCache("ids-form-cache");

    /**
     * 构造方法
     *
     * @param pageId 页面id
     */
    public IdsPageCache(String pageId) {
        this.pageId = pageId;
        // Putting the account id in the region key keeps the same page id under different accounts
        // in separate regions.
        this.regionKey = CacheKeyUtil.getAcctId() + ".idsformcache." + this.pageId;
        this.restore();
    }

    public String getPageId() {
        return this.pageId;
    }

    /**
     * 缓存页面对象
     *
     * @param keyName 缓存键
     * @param value   值
     */
    public void put(String keyName, String value) {
        if (value == null) {
            this.remove(keyName);
        } else if (!value.equals(this.cacheMap.get(keyName))) {
            this.cacheMap.put(keyName, value);
            this.changeSet.add(keyName);
            this.removedKeys.remove(keyName);
        }

    }

    public void put(String keyName, List<?> value) {
        if (value == null) {
            this.remove(keyName);
        } else {
            // A list is stored as its fastjson string, and a null list counts as a removal.
            String json = JSON.toJSONString(value);
            this.put(keyName, json);
        }
    }

    /**
     * 缓存页面对象
     *
     * @param values 键值对
     */
    public void put(Map<String, String> values) {
        // Unlike the single put there is no equality check, so every given key is marked changed.
        cacheMap.putAll(values);
        changeSet.addAll(values.keySet());
        removedKeys.removeAll(values.keySet());
    }

    /**
     * 获取缓存值
     *
     * @param keyName 缓存键
     * @return 值
     */
    public String get(String keyName) {
        return cacheMap.get(keyName);
    }

    public void removeWithKeyPrefix(String keyPrefix) {
        // Keys are gathered first and removed afterwards, because removing from cacheMap while
        // iterating its entry set would throw ConcurrentModificationException.
        List<String> keyList = new ArrayList<>();
        for (Map.Entry<String, String> mapEntry : this.cacheMap.entrySet()) {
            String key = mapEntry.getKey();
            // The match ignores case, so prefix "Row" also matches "row1".
            if (StringUtils.startsWithIgnoreCase(key, keyPrefix)) {
                keyList.add(key);
            }
        }
        if (keyList != null && !keyList.isEmpty()) {
            for (String key : keyList) {
                this.remove(key);
            }
        }
    }

    /**
     * 获取缓存值列表
     *
     * @param keyName 缓存键
     * @param clazz   类型
     * @param <T>     类型
     * @return 值列表
     */
    public <T> List<T> getAsList(String keyName, Class<T> clazz) {
        String s = this.get(keyName);
        // A missing or empty value yields a new empty list, whereas getAsObject and getAsArray
        // return null.
        if (StringUtils.isEmpty(s)) {
            return new ArrayList<>();
        }
        return JSON.parseArray(s, clazz);
    }

    /**
     * 获取缓存值对象
     *
     * @param keyName 缓存键
     * @param clazz   类型
     * @param <T>     类型
     * @return 值对象
     */
    public <T> T getAsObject(String keyName, Class<T> clazz) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseObject(s, clazz);
    }

    /**
     * 获取缓存值对象
     *
     * @param keyName 缓存键
     * @return 值对象
     */
    public JSONObject getAsObject(String keyName) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseObject(s);
    }

    /**
     * 获取缓存值数组
     *
     * @param keyName 缓存键
     * @return 值数组
     */
    public JSONArray getAsArray(String keyName) {
        String s = this.get(keyName);
        if (StringUtils.isEmpty(s)) {
            return null;
        }
        return JSON.parseArray(s);
    }

    /**
     * 移除缓存值
     *
     * @param keyName 缓存键
     */
    public void remove(String keyName) {
        this.cacheMap.remove(keyName);
        this.changeSet.remove(keyName);
        // The key is recorded even if it was never stored, so saveChanges asks the region to
        // delete it anyway.
        this.removedKeys.add(keyName);
    }

    /**
     * 恢复缓存
     */
    public void restore() {
        // Only the map is reloaded; keys already in the changed and removed sets stay pending.
        this.cacheMap = cache.getAll(this.regionKey);
    }

    /**
     * 保存缓存变更
     */
    public void saveChanges() {
        if (!this.changeSet.isEmpty()) {
            Map<String, String> changes = new HashMap<>(16);
            for (String key : this.changeSet) {
                // Values are read at save time, so the latest put for a key is what gets written.
                changes.put(key, this.cacheMap.get(key));
            }

            // All changed entries go in one call, each with the page cache timeout.
            cache.put(this.regionKey, changes, CacheKeyUtil.getPageCacheKeyTimeout());
            this.changeSet.clear();
        }

        if (!this.removedKeys.isEmpty()) {
            String[] keys = this.removedKeys.toArray(new String[0]);
            cache.remove(this.regionKey, keys);
            this.removedKeys.clear();
        }
    }

    /**
     * 释放缓存
     */
    public void release() {
        // Deletes the whole region, and the local map is set to null.
        cache.remove(this.regionKey);
        this.cacheMap = null;
    }

}
