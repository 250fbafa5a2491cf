// Stand-in for the host platform's Redis helper: keys with expiry and locks, kept in this process's memory.
package com.selbelor.common.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

@Component
public class RedisUtil {

    private static final class Entry {
        private final Object value;
        private final long expiresAt;

        private Entry(Object value, long expiresAt) {
            this.value = value;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Entry> store = new ConcurrentHashMap<>();

    public Object get(String key) {
        Entry entry = store.get(key);
        if (entry == null) {
            return null;
        }
        if (entry.expiresAt <= System.currentTimeMillis()) {
            store.remove(key, entry);
            return null;
        }
        return entry.value;
    }

    /** Sets the key with an expiry in seconds. */
    public boolean set(String key, Object value, long seconds) {
        store.put(key, new Entry(value, System.currentTimeMillis() + seconds * 1000));
        return true;
    }

    public void del(String... keys) {
        for (String key : keys) {
            store.remove(key);
        }
    }

    /** Takes the lock key with the value for timeoutMillis, waiting up to waitMillis for it to be free. */
    public boolean tryLockWithTimeout(String key, String value, long timeoutMillis, long waitMillis) {
        long giveUpAt = System.currentTimeMillis() + waitMillis;
        do {
            long now = System.currentTimeMillis();
            Entry mine = new Entry(value, now + timeoutMillis);
            Entry held = store.compute(key, (k, old) -> old == null || old.expiresAt <= now ? mine : old);
            if (held == mine) {
                return true;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        } while (System.currentTimeMillis() < giveUpAt);
        return false;
    }

    /** Releases the lock only when it is held with this value. */
    public boolean releaseDistributedLock(String key, String value) {
        Entry entry = store.get(key);
        return entry != null && value.equals(entry.value) && store.remove(key, entry);
    }
}
