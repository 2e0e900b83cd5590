/*
 * Value wrapper around a NetworkRequest held as a plain Object. It is compared, hashed and printed
 * by the wrapped value alone. getNetworkRequest casts the value back, so a wrapper built around
 * another type fails there with ClassCastException. The class also owns the WorkManager-prefixed
 * log tag, computed once at class load and exposed through Companion.
 */
package app.network.compat;

import android.net.NetworkRequest;

import androidx.work.Logger;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkRequestCompat {
    public static final Companion Companion = new Companion(null);
    private static final String TAG;
    private final Object wrapped;

    static {
        String tagWithPrefix = Logger.tagWithPrefix("NetworkRequestCompat");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"NetworkRequestCompat\")");
        TAG = tagWithPrefix;
    }

    public NetworkRequestCompat(Object request) {
        this.wrapped = request;
    }

    /**
     * Synthetic default-argument constructor: when bit 1 of mask is set, the request argument is
     * ignored and null is stored.
     */
    public NetworkRequestCompat(Object request, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : request);
    }

    public final NetworkRequest getNetworkRequest() {
        return (NetworkRequest) this.wrapped;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkRequestCompat)) {
            return false;
        }
        NetworkRequestCompat networkRequestCompat = (NetworkRequestCompat) obj;
        if (!Intrinsics.areEqual(this.wrapped, networkRequestCompat.wrapped)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object value = this.wrapped;
        // A null wrapped value hashes to 0, which matches equals treating two null wrappers as
        // equal.
        return value == null ? 0 : value.hashCode();
    }

    @Override
    public String toString() {
        return "NetworkRequestCompat(wrapped=" + this.wrapped + ')';
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final String getTag() {
            return NetworkRequestCompat.TAG;
        }
    }
}
