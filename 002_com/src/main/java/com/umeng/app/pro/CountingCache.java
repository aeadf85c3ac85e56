/*
 * Implements a reference-counted memory cache. Every cached entry lives in unexclusiveEntries. An
 * entry that is still cached and whose client references have all been closed is also put in
 * exclusiveEntries, the only pool that trimToLimits evicts from. get and put hand out
 * CloseableReferences whose release callback, onValueReleased, lowers the count, may move the
 * entry back into the idle pool and then trims. Limits come from a supplier that is re-read at
 * most every five minutes, and listener calls and the closing of values happen outside the monitor
 * lock.
 */
package com.umeng.app.pro;

import android.os.SystemClock;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.internal.Supplier;
import com.facebook.common.internal.VisibleForTesting;
import com.facebook.common.references.CloseableReference;
import com.facebook.common.references.ResourceReleaser;

import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;
import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class CountingCache<K, V> implements MemoryCache<K, V>, com.facebook.common.memory.b {
  /**
   * Measures a value's size; both maps measure their entries through it via createEntryDescriptor.
   */
  private final ValueDescriptor<V> valueDescriptor;
  @GuardedBy("this")
  protected CacheParams cacheParams;
  private final Supplier<CacheParams> paramsSupplier;

  /**
   * Uptime at the last supplier read; refreshParams compares it against ENTRY_STALE_TIMEOUT_MS.
   */
  @GuardedBy("this")
  private long lastParamsUpdateMs;

  @VisibleForTesting
  static final long ENTRY_STALE_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(5);

  /**
   * Holds idle entries: still cached with a reference count of zero, so they can be evicted or
   * handed over by reuse. Each of them is also in unexclusiveEntries.
   */
  @VisibleForTesting
  @GuardedBy("this")
  final CountingLruMap<K, Entry<K, V>> exclusiveEntries;

  /**
   * Holds all cached entries, idle or in use; getUnexclusiveCount and getUnexclusiveSize subtract
   * the exclusive map from it to get the in-use part.
   */
  @VisibleForTesting
  @GuardedBy("this")
  final CountingLruMap<K, Entry<K, V>> unexclusiveEntries;

  public CountingCache(
      ValueDescriptor<V> valueDescriptor,
      CacheMarker cacheMarker,
      Supplier<CacheParams> paramsSupplier) {
  
    new WeakHashMap();
    this.valueDescriptor = valueDescriptor;
    this.exclusiveEntries = new CountingLruMap<K, Entry<K, V>>(createEntryDescriptor(valueDescriptor));
    this.unexclusiveEntries = new CountingLruMap<K, Entry<K, V>>(createEntryDescriptor(valueDescriptor));
    this.paramsSupplier = paramsSupplier;
    this.cacheParams = this.paramsSupplier.get();
    this.lastParamsUpdateMs = SystemClock.uptimeMillis();
  }

  /**
   * Admits a value only if it fits on its own and, added to the entries in use, stays within the
   * totals. Example: maxCacheEntrySize 200, maxCacheEntries 10, maxCacheSize 1000, and 9 entries
   * in use holding 700: a value of 150 passes because 150 ≤ 200, 9 ≤ 9 and 700 ≤ 850, while a
   * tenth in-use entry would fail the count test.
   */
  private synchronized boolean isValueAllowed(V value) {
    int valueSize = this.valueDescriptor.getSize(value);
    return valueSize <= this.cacheParams.maxCacheEntrySize
        && this.getUnexclusiveCount() <= this.cacheParams.maxCacheEntries - 1
        && this.getUnexclusiveSize() <= this.cacheParams.maxCacheSize - valueSize;
  }

  
  /**
   * An entry returns to the idle pool only while it is still cached and no client holds it. The
   * result tells the caller whether listeners should hear that it became exclusive.
   */
  private synchronized boolean moveToExclusive(Entry<K, V> entry) {
    if (!entry.isOrphaned && entry.refCount == 0) {
      this.exclusiveEntries.put(entry.key, entry);
      return true;
    } else {
      return false;
    }
  }

  private static <K, V> void notifyExclusive(@Nullable Entry<K, V> entry) {
    if (entry != null) {
      CountingCache.EvictionListener<K> listener = entry.listener;
      if (listener != null) {
        listener.onExclusivityChanged(entry.key, true);
      }
    }

  }

  private static <K, V> void notifyUnexclusive(@Nullable Entry<K, V> entry) {
    if (entry != null) {
      CountingCache.EvictionListener<K> listener = entry.listener;
      if (listener != null) {
        listener.onExclusivityChanged(entry.key, false);
      }
    }

  }

  
  /**
   * Each handed-out reference adds one to refCount. The reference is a new one to the same value,
   * and closing it runs onValueReleased through the releaser.
   */
  private synchronized CloseableReference<V> createReference(final Entry<K, V> entry) {
    this.incrementRefCount(entry);
    return CloseableReference.of(entry.valueRef.get(), new ResourceReleaser<V>() {
      @Override
      public void release(V value) {
        CountingCache.this.onValueReleased(entry);
      }
    });
  }

  /**
   * Returns the cache's own handle only when the entry has left the cache and no client holds it,
   * which means the caller must now close it; otherwise returns null.
   */
  @Nullable
  private synchronized CloseableReference<V> getReferenceIfIdle(Entry<K, V> entry) {
    Preconditions.checkNotNull(entry);
    return entry.isOrphaned && entry.refCount == 0 ? entry.valueRef : null;
  }

  /**
   * The count and pool changes happen under the lock, while closing the value and notifying run
   * after it is released. Limits are then refreshed and the idle pool trimmed, since this entry
   * may have just joined it.
   */
  private void onValueReleased(Entry<K, V> entry) {
    Preconditions.checkNotNull(entry);
    boolean shouldNotify;
    CloseableReference<V> reference;
    synchronized(this) {
      this.decrementRefCount(entry);
      shouldNotify = this.moveToExclusive(entry);
      reference = this.getReferenceIfIdle(entry);
    }

    CloseableReference.closeSafely(reference);
    notifyExclusive(!shouldNotify ? null : entry);
    this.refreshParams();
    this.trimToLimits();
  }

  /**
   * Takes an idle entry out of the cache entirely and gives the caller the cache's own handle
   * without raising refCount, so ownership passes to the caller, who must close it. An entry that
   * is in use or absent yields null and is left in place.
   */
  @Nullable
  public CloseableReference<V> reuse(K key) {
    Preconditions.checkNotNull(key);
    Entry<K, V> oldExclusive;
    boolean shouldNotifyUnexclusive;
    CloseableReference reference;
    synchronized(this) {
      oldExclusive = this.exclusiveEntries.remove(key);
      shouldNotifyUnexclusive = false;
      if (oldExclusive != null) {
        Entry<K, V> unexclusive = this.unexclusiveEntries.remove(key);
        Preconditions.checkNotNull(unexclusive);
        Preconditions.b(unexclusive.refCount == 0);
        reference = unexclusive.valueRef;
        shouldNotifyUnexclusive = true;
      } else {
        reference = null;
      }
    }

    if (shouldNotifyUnexclusive) {
      notifyUnexclusive(oldExclusive);
    }

    return reference;
  }

  /**
   * Any cached entry, idle or not, yields a new counted reference, and the entry is removed from
   * the idle pool because it is now in use. notifyUnexclusive accepts null, so a miss or a hit on
   * an in-use entry notifies nobody.
   */
  @Override
  @Nullable
  public CloseableReference<V> get(K key) {
    Preconditions.checkNotNull(key);
    Entry<K, V> oldExclusive;
    CloseableReference reference;
    synchronized(this) {
      oldExclusive = this.exclusiveEntries.remove(key);
      Entry<K, V> unexclusive = this.unexclusiveEntries.get(key);
      reference = unexclusive != null ? this.createReference(unexclusive) : null;
    }

    notifyUnexclusive(oldExclusive);
    this.refreshParams();
    this.trimToLimits();
    return reference;
  }

  /**
   * Sizes an entry by its current value, so the map totals follow the value sizes.
   */
  private ValueDescriptor<Entry<K, V>> createEntryDescriptor(final ValueDescriptor<V> valueDescriptor) {
    return new ValueDescriptor<Entry<K, V>>() {
      @Override
      public int getSize(Entry<K, V> entry) {
        return valueDescriptor.getSize(entry.valueRef.get());
      }
    };
  }

  /**
   * Same as putWithListener with no listener.
   */
  @Override
  public CloseableReference<V> put(K key, CloseableReference<V> value) {
    return this.putWithListener(key, value, (CountingCache.EvictionListener)null);
  }

  /**
   * Replaces any existing entry for the key. The old entry is orphaned so it can no longer be
   * handed out, and its handle is closed now if it is idle, or later by its last onValueReleased.
   * The new value is cached only if isValueAllowed passes; otherwise null is returned and the key
   * stays uncached. The returned reference counts as a client, so the new entry becomes idle only
   * after the caller closes it.
   */
  public CloseableReference<V> putWithListener(K key, CloseableReference<V> valueRef, CountingCache.EvictionListener<K> listener) {
    Preconditions.checkNotNull(key);
    Preconditions.checkNotNull(valueRef);
    this.refreshParams();
    Entry<K, V> oldExclusive;
    CloseableReference<V> oldReference;
    CloseableReference<V> newReference = null;
    synchronized(this) {
      oldExclusive = this.exclusiveEntries.remove(key);
      Entry<K, V> oldUnexclusive = this.unexclusiveEntries.remove(key);
      if (oldUnexclusive != null) {
        this.markOrphaned(oldUnexclusive);
        oldReference = this.getReferenceIfIdle(oldUnexclusive);
      } else {
        oldReference = null;
      }

      if (this.isValueAllowed(valueRef.get())) {
        Entry<K, V> newEntry = Entry.create(key, valueRef, listener);
        this.unexclusiveEntries.put(key, newEntry);
        newReference = this.createReference(newEntry);
      }
    }

    CloseableReference.closeSafely(oldReference);
    notifyUnexclusive(oldExclusive);
    this.trimToLimits();
    return newReference;
  }


  /**
   * Reads the supplier again only once five minutes of uptime have passed since the last read;
   * calls in between keep the current params.
   */
  private synchronized void refreshParams() {
    if (this.lastParamsUpdateMs + ENTRY_STALE_TIMEOUT_MS <= SystemClock.uptimeMillis()) {
      this.lastParamsUpdateMs = SystemClock.uptimeMillis();
      this.cacheParams = this.paramsSupplier.get();
    }

  }

  
  /**
   * The idle pool may use whatever room the in-use entries leave, further capped by the
   * eviction-queue limits. Example: maxCacheEntries 10, maxEvictionQueueEntries 5 and 7 entries in
   * use give min(5, 3) = 3, so idle entries are evicted until at most 3 remain; bytes are limited
   * the same way.
   */
  private void trimToLimits() {
    ArrayList<Entry<K, V>> entriesToTrim;
    synchronized(this) {
      entriesToTrim = this.getEntriesToTrim(Math.min(this.cacheParams.maxEvictionQueueEntries, this.cacheParams.maxCacheEntries - this.getUnexclusiveCount()), Math.min(this.cacheParams.maxEvictionQueueSize, this.cacheParams.maxCacheSize - this.getUnexclusiveSize()));
      this.markForRemoval(entriesToTrim);
    }

    this.releaseReferences(entriesToTrim);
    this.notifyEntriesUnexclusive(entriesToTrim);
  }

  
  /**
   * Trimmed entries are orphaned and have refCount zero, so getReferenceIfIdle returns each one's
   * handle and the handle is closed here.
   */
  private void releaseReferences(@Nullable ArrayList<Entry<K, V>> entriesToRelease) {
    if (entriesToRelease != null) {
      for (Entry<K, V> entry : entriesToRelease) {
        CloseableReference.closeSafely(this.getReferenceIfIdle(entry));
      }
    }

  }

  /**
   * An orphaned entry must not gain new clients; the check fails if it would.
   */
  private synchronized void incrementRefCount(Entry<K, V> entry) {
    Preconditions.checkNotNull(entry);
    Preconditions.b(!entry.isOrphaned);
    ++entry.refCount;
  }

  /**
   * Fails if more references are released than were handed out.
   */
  private synchronized void decrementRefCount(Entry<K, V> entry) {
    Preconditions.checkNotNull(entry);
    Preconditions.b(entry.refCount > 0);
    --entry.refCount;
  }

  /**
   * Bytes held by entries that have open client references.
   */
  public synchronized int getUnexclusiveSize() {
    return this.unexclusiveEntries.getSizeInBytes() - this.exclusiveEntries.getSizeInBytes();
  }

  public synchronized int getUnexclusiveCount() {
    return this.unexclusiveEntries.getCount() - this.exclusiveEntries.getCount();
  }

  private void notifyEntriesUnexclusive(@Nullable ArrayList<Entry<K, V>> entries) {
    if (entries != null) {
      for (Entry<K, V> entry : entries) {
        notifyUnexclusive(entry);
      }
    }

  }

  private synchronized void markOrphaned(Entry<K, V> entry) {
    Preconditions.checkNotNull(entry);
    Preconditions.b(!entry.isOrphaned);
    entry.isOrphaned = true;
  }

  public synchronized boolean containsKey(K key) {
    return this.unexclusiveEntries.contains(key);
  }


  /**
   * Negative limits occur when in-use entries already exceed the totals; they are clamped to zero
   * so that every idle entry is evicted. Entries are taken from getFirstKey onward and removed
   * from both maps. A null result means nothing needed trimming.
   */
  @Nullable
  private synchronized ArrayList<Entry<K, V>> getEntriesToTrim(int maxCount, int maxSize) {
    int count = Math.max(maxCount, 0);
    int size = Math.max(maxSize, 0);
    if (this.exclusiveEntries.getCount() > count || this.exclusiveEntries.getSizeInBytes() > size) {
      ArrayList<Entry<K, V>> trimmedEntries = new ArrayList();

      while(this.exclusiveEntries.getCount() > count || this.exclusiveEntries.getSizeInBytes() > size) {
        K key = this.exclusiveEntries.getFirstKey();
        this.exclusiveEntries.remove(key);
        trimmedEntries.add(this.unexclusiveEntries.remove(key));
      }

      return trimmedEntries;
    } else {
      return null;
    }
  }


  /**
   * Orphans every trimmed entry so that no later call can hand it out.
   */
  private synchronized void markForRemoval(@Nullable ArrayList<Entry<K, V>> entries) {
    if (entries != null) {
      for (Entry<K, V> entry : entries) {
        this.markOrphaned(entry);
      }
    }

  }

  
  /**
   * Holds a key, the cache's own clone of the caller's reference, the number of client references
   * handed out, and whether the entry has left the cache. isOrphaned only ever changes from false
   * to true.
   */
  @VisibleForTesting
  static class Entry<K, V> {
    public final K key;
    public final CloseableReference<V> valueRef;
    public int refCount;
    public boolean isOrphaned;
    @Nullable
    public final CountingCache.EvictionListener<K> listener;

    /**
     * Clones the incoming reference, so the caller still owns its own reference and must close it;
     * a clone that comes back null fails the check.
     */
    private Entry(K key, CloseableReference<V> valueRef, @Nullable CountingCache.EvictionListener<K> listener) {
      Preconditions.checkNotNull(key);
      this.key = key;
      CloseableReference clonedRef = CloseableReference.cloneOrNull(valueRef);
      Preconditions.checkNotNull(clonedRef);
      this.valueRef = (CloseableReference)clonedRef;
      this.refCount = 0;
      this.isOrphaned = false;
      this.listener = listener;
    }

    @VisibleForTesting
    static <K, V> CountingCache.Entry<K, V> create(K key, CloseableReference<V> valueRef, @Nullable CountingCache.EvictionListener<K> listener) {
      return new CountingCache.Entry(key, valueRef, listener);
    }
  }

  /**
   * Receives true when an entry becomes idle in the cache, and false when it leaves that state
   * through get, reuse, replacement or trimming.
   */
  public interface EvictionListener<K> {
    void onExclusivityChanged(K key, boolean isExclusive);
  }

  public interface CacheMarker {
  }
}
