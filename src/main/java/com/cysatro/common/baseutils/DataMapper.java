/*
 * Applies a caller-supplied Function to one value, or to each list element in order, collecting
 * the results into a new ArrayList.
 */
package com.cysatro.common.baseutils;

import java.util.ArrayList;
import java.util.List;

public class DataMapper {

    public static <T, R> List<R> mapDataList(List<T> data, Function<T, R> functor) {
        List<R> result = new ArrayList<>();
        for (T t : data) {
            result.add(mapData(t, functor));
        }

        return result;
    }

    public static <T, R> R mapData(T data, Function<T, R> functor) {
        return functor.apply(data);
    }
}
