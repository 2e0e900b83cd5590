/*
 * Builds the ListeningExecutorService operations on top of a subclass's execute method. Each
 * submit and invokeAll wraps every task in a ListenableFutureTask and hands it to execute, so
 * callers get futures they can attach listeners to. Both invokeAll variants use a done flag with a
 * finally block: any early exit, exception or interruption cancels every future created so far.
 * invokeAny is delegated to MoreExecutors.invokeAnyImpl.
 */
package com.google.common.util.concurrent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nullable;

public abstract class AbstractListeningExecutorService implements ListeningExecutorService {
   @Override
   public ListenableFuture<?> submit(Runnable task) {
      // The wrapped runnable completes the future with null.
      ListenableFutureTask<Void> future = ListenableFutureTask.create(task, null);
      this.execute(future);
      return future;
   }

   @Override
   public <T> ListenableFuture<T> submit(Runnable task, @Nullable T result) {
      ListenableFutureTask<T> future = ListenableFutureTask.create(task, result);
      this.execute(future);
      return future;
   }

   @Override
   public <T> ListenableFuture<T> submit(Callable<T> task) {
      ListenableFutureTask<T> future = ListenableFutureTask.create(task);
      this.execute(future);
      return future;
   }

   @Override
   public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
      Objects.requireNonNull(tasks);
      // Set only after every task has finished, so the finally block cancels with interruption if
      // execute throws or get is interrupted.
      boolean done = false;
      List<Future<T>> futures = new ArrayList<>(tasks.size());

      try {
         for (Callable<T> task : tasks) {
            ListenableFutureTask<T> future = ListenableFutureTask.create(task);
            futures.add(future);
            this.execute(future);
         }

         // Waits in submission order; task failures and cancellations are ignored here because
         // they stay recorded in the returned futures.
         for (Future<T> future : futures) {
            if (!future.isDone()) {
               try {
                  future.get();
               } catch (ExecutionException | CancellationException ignored) {
               }
            }
         }

         done = true;
      } finally {
         if (!done) {
            for (Future<T> future : futures) {
               future.cancel(true);
            }
         }
      }

      return futures;
   }

   @Override
   public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException {
      Objects.requireNonNull(tasks);
      Objects.requireNonNull(unit);
      // Remaining budget, reduced by the time elapsed after each execute and each wait.
      long timeoutNanos = unit.toNanos(timeout);
      boolean done = false;
      List<Future<T>> futures = new ArrayList<>(tasks.size());

      try {
         Iterator<? extends Callable<T>> it = tasks.iterator();

         while (it.hasNext()) {
            // All tasks are wrapped before any starts, so the returned list holds one future per
            // task.
            futures.add(ListenableFutureTask.create(it.next()));
         }

         long startTime = System.nanoTime();

         // Start the tasks, giving up (and cancelling all) once the timeout is used up
         Iterator<Future<T>> futureIt = futures.iterator();
         while (futureIt.hasNext()) {
            this.execute((Runnable) futureIt.next());
            long now = System.nanoTime();
            // Example: a 1 ms timeout is 1,000,000 ns; if this execute took 300,000 ns, 700,000 ns
            // remain for the rest.
            timeoutNanos -= now - startTime;
            if (timeoutNanos <= 0L) {
               // Returning here leaves done false, so the finally block cancels every future,
               // started or not, before the list is returned.
               return futures;
            }
            startTime = now;
         }

         for (Future<T> future : futures) {
            if (!future.isDone()) {
               if (timeoutNanos <= 0L) {
                  return futures;
               }

               try {
                  // Waits only for the remaining budget; a timeout returns early and, as above,
                  // cancels all futures.
                  future.get(timeoutNanos, TimeUnit.NANOSECONDS);
               } catch (ExecutionException | CancellationException ignored) {
               } catch (TimeoutException timedOut) {
                  return futures;
               }

               long now = System.nanoTime();
               timeoutNanos -= now - startTime;
               startTime = now;
            }
         }

         done = true;
      } finally {
         if (!done) {
            for (Future<T> future : futures) {
               future.cancel(true);
            }
         }
      }

      return futures;
   }

   @Override
   public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
      try {
         return MoreExecutors.invokeAnyImpl(this, tasks, false, 0L);
      } catch (TimeoutException e) {
         // The untimed call passes false and 0, so a timeout there is treated as impossible.
         throw new AssertionError();
      }
   }

   @Override
   public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
      // Converts the timeout to nanoseconds and leaves enforcing it to invokeAnyImpl.
      return MoreExecutors.invokeAnyImpl(this, tasks, true, unit.toNanos(timeout));
   }
}
