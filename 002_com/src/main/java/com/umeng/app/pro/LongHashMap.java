/*
 * Maps primitive long keys to values using separate chaining: each bucket holds a singly linked
 * list of Node2 entries. New entries go at the head of their chain, and the table doubles when the
 * entry count exceeds four thirds of the bucket count. Null values can be stored, so a null from
 * get or remove does not tell an absent key from a null value. None of the methods are
 * synchronized.
 */
package com.umeng.app.pro;

import java.util.Arrays;

/**
 * long key hashmap
 *
 */
public final class LongHashMap<T> {

    private Node2<T>[] buckets;

    private int capacity;

    private int threshold;

    private int size;

    public LongHashMap() {
        this(16);
    }

    /**
     * capacity must be positive. Zero makes the modulo in every lookup throw ArithmeticException,
     * and a negative value fails the array allocation. With the default of 16 the threshold is 21.
     */
    public LongHashMap(int capacity) {
        this.capacity = capacity;
        this.threshold = capacity * 4 / 3;
        this.buckets = new Node2[capacity];
    }

    public T get(long key) {
        // Masking off the sign bit keeps the index non-negative. For example, key 0x100000002
        // hashes to 2 ^ 1 = 3, which lands in bucket 3 of 16.
        int index = (hash(key) & 0x7FFFFFFF) % capacity;
        Node2<T> node, next;
        node = this.buckets[index];
        while (node != null) {
            next = node.next;
            if (node.key == key) {
                return node.value;
            }
            node = next;
        }
        return null;
    }

    public T remove(long key) {
        int index = (hash(key) & 0x7FFFFFFF) % capacity;
        Node2<T> node, next, last;
        last = null;
        node = this.buckets[index];
        while (node != null) {
            next = node.next;
            if (node.key == key) {
                if (last == null) {
                    //this is the first node
                    this.buckets[index] = next;
                } else {
                    last.next = next;
                }
                size--;
                return node.value;
            }
            last = node;
            node = next;
        }
        return null;
    }

    public T put(long key, T _value) {
        int index = (hash(key) & 0x7FFFFFFF) % capacity;
        Node2<T> node, next, head;
        node = head = this.buckets[index];
        while (node != null) {
            next = node.next;
            // An existing key keeps its node and its position in the chain. Only the value is
            // swapped and the old value returned, and size does not change.
            if (node.key == key) {
                T cur = node.value;
                node.value = _value;
                return cur;
            }
            node = next;
        }

        this.buckets[index] = new Node2<T>(key, _value, head);
        size++;
        // With 16 buckets, the 22nd distinct key makes size 22, which exceeds 21, so the table
        // grows to 32 buckets with a threshold of 42.
        if (size > threshold) {
            rehash(capacity * 2);
        }
        return null;
    }

    private int hash(long key) {
        // Folds the high 32 bits into the low ones so that keys differing only above bit 31 still
        // spread across buckets.
        return (int) key ^ (int) (key >>> 32);
    }

    /**
     * The argument is the new bucket count, not an entry count. Every node is relinked into the
     * new array by recomputing its index, so chain order can change, and size is left untouched.
     */
    public void rehash(int size) {
        int index;
        Node2<T>[] newBuckets = new Node2[size];
        Node2<T> node, next;
        long key;
        int length = this.buckets.length;
        for (int i = 0; i < length; i++) {
            node = this.buckets[i];
            while (node != null) {
                key = node.key;
                index = (hash(key) & 0x7FFFFFFF) % size;
                next = node.next;
                node.next = newBuckets[index];
                newBuckets[index] = node;
                node = next;
            }
        }
        this.buckets = newBuckets;
        this.capacity = size;
        this.threshold = size * 4 / 3;
    }

    public void clear() {
        // Keeps the current bucket count and drops only the entries.
        this.size = 0;
        Arrays.fill(this.buckets, null);
    }

    public void ensureCapacity(int newSize) {
        // Sizes the table to five thirds of the expected entry count. For example, 30 gives 50
        // buckets and a threshold of 66, so 30 entries fit without further growth; a small
        // argument can also shrink the table.
        this.rehash(newSize * 5 / 3);
    }

    static final class Node2<T> {
        T value;
        final long key;
        Node2<T> next;

        Node2(long _key, T _value, Node2<T> _next) {
            this.key = _key;
            this.value = _value;
            this.next = _next;
        }
    }
}
