/*
 * Single-method mapping contract from one value to another, consumed by DataMapper.
 */
package com.cysatro.common.baseutils;

public interface Function<T, R> {
    R apply(T data);
}
