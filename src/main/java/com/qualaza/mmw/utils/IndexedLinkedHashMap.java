package com.qualaza.mmw.utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * A LinkedHashMap whose entries can also be read by their position in insertion order.
 */
public class IndexedLinkedHashMap<K, V> extends LinkedHashMap<K, V> {

    /**
     * Only add() fills this list, so positions count the keys added through it, in first-added
     * order. Replacing a value keeps its position.
     */
    private final ArrayList<K> keys = new ArrayList<>();

    public IndexedLinkedHashMap() {
        super();
    }

    /**
     * Adds or replaces the value; a new key goes to the end of the order.
     */
    public void add(K key, V value) {
        if (!containsKey(key)) {
            keys.add(key);
        }
        put(key, value);
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0..size-1 of that list.
     */
    public V getItemByIndex(int index) {
        return get(keys.get(index));
    }

    public K getKeyByIndex(int index) {
        return keys.get(index);
    }

    /**
     * The keys in insertion order, as text.
     */
    public String[] returnKeyList() {
        String[] list = new String[keys.size()];
        for (int i = 0; i < keys.size(); i++) {
            list[i] = String.valueOf(keys.get(i));
        }
        return list;
    }
}
