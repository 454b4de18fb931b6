// Stand-in for the platform's distributed (redis) cache: get and put by key.
package kd.bos.cache;

public interface DistributeSessionlessCache {

    Object get(String key);

    void put(String key, Object value);
}
