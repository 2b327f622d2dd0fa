package com.pritania.plugs;

/**
 * Typed result callback (ScoreModel passes the ScoreBean).
 */
public interface Callable<T> {
    void call(T t);
}
