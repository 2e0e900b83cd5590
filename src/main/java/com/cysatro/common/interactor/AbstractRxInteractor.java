package com.cysatro.common.interactor;

import io.reactivex.Scheduler;

/**
 * @deprecated Please use the {@link RxUtilsProvider}  in new code
 */
@Deprecated
public class AbstractRxInteractor {
    /**
     * A scheduler that represents a background thread typically used for doing work before passing
     * the result off to the client's {@link AbstractRxInteractor#mainScheduler}
     */
    protected final Scheduler backgroundScheduler;
    /**
     * A scheduler that represents the main thread typically used for adding work to the main thread
     * (such as an update to the Android UI by the client)
     */
    protected final Scheduler mainScheduler;

    /**
     * Process the {@link Builder} object.
     * @param builder Reference to the Builder extension of this class.
     */
    @Deprecated
    protected AbstractRxInteractor(final Builder<? extends Builder> builder) {
        // The schedulers are taken as set. If neither the setters nor useDefaultSchedulers were
        // called, both are null.
        this.backgroundScheduler = builder.backgroundScheduler;
        this.mainScheduler = builder.mainScheduler;
    }

    /**
     * Builder for the {@link AbstractRxInteractor}.
     * @param <T> A reference to the instance passed in.
     */
    protected static abstract class Builder<T extends Builder<T>> {
        private Scheduler backgroundScheduler;
        private Scheduler mainScheduler;

        @Deprecated
        public T backgroundScheduler(final Scheduler backgroundScheduler) {
            this.backgroundScheduler = backgroundScheduler;
            // self() returns the subclass type, so chained calls keep the subclass setters
            // available.
            return self();
        }

        @Deprecated
        public T mainScheduler(final Scheduler mainScheduler) {
            this.mainScheduler = mainScheduler;
            return self();
        }

        /**
         * This will return a reference to the instance extension.
         * @return The instance typed as the extension.
         */
        @Deprecated
        @SuppressWarnings("unchecked")
        protected abstract T self();

        /**
         * The IO pool handles background work and the Android main thread receives results. This
         * overwrites schedulers set earlier, so the last call wins.
         */
        @Deprecated
        public T useDefaultSchedulers() {
            this.backgroundScheduler = RxSchedulers.getIoScheduler();
            this.mainScheduler = RxSchedulers.getMainThreadScheduler();

            return self();
        }
    }
}
