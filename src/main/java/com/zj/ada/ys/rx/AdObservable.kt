/*
 * A small reactive stream: each AdObservable holds a subscribe function that pushes values into an
 * Emitter, and each operator returns a new AdObservable whose function calls the upstream function
 * with a wrapping Emitter that transforms or forwards calls to the downstream one. Nothing runs
 * until subscribeAsync posts subscribeWorker to the io executor, which wraps the caller's
 * callbacks and an AtomicDisposable in a SafeObserver and invokes the chain. Disposal travels
 * upstream through the isDisposed getters: most wrappers report the downstream state, while take
 * and timeout also report their own finished flag so that sources stop. Scheduled sources store
 * their Future in the SafeObserver's scheduledTask when the emitter they receive is one.
 */
package com.zj.ada.ys.rx

import com.zj.ada.AdDisposable
import com.zj.ada.AtomicDisposable
import com.zj.ada.Emitter
import com.zj.ada.RxPlugins
import com.zj.ada.SafeObserver
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference
import kotlin.jvm.JvmStatic

/**
 * Custom Observable
 */
class AdObservable<T : Any>(private val onSubscribe: Function1<in Emitter<T>, Unit>) {
  /**
   * Each upstream value is mapped to an inner observable that is subscribed at once on the same
   * thread, with its values and errors forwarded downstream; an exception from the mapper or the
   * inner subscribe becomes a downstream onError instead of reaching the source.
   */
  fun <R : Any> flatMap(mapper: Function1<T, AdObservable<R>>): AdObservable<R> {
    return AdObservable {
      onSubscribe.invoke(object : Emitter<T> {
        override val isDisposed: Boolean get() = it.isDisposed

        override fun onNext(t: T) {
          if (it.isDisposed) return
          try {
            val intermediateObservable = mapper.invoke(t)
            intermediateObservable.onSubscribe.invoke(object : Emitter<R> {
              override val isDisposed: Boolean get() = it.isDisposed

              override fun onNext(r: R) {
                it.onNext(r)
              }

              override fun onError(e: Throwable) {
                it.onError(e)
              }

              // Completion of an inner source does not complete the downstream
              override fun onComplete() {
              }
            })
          } catch (e: Throwable) {
            it.onError(e)
          }
        }

        override fun onError(e: Throwable) {
          it.onError(e)
        }

        override fun onComplete() {
          it.onComplete()
        }
      })
    }
  }

  /**
   * The mapper runs on the thread that calls onNext; if it throws, the exception goes to
   * downstream onError rather than propagating back into the source.
   */
  fun <R : Any> map(mapper: Function1<T, R>): AdObservable<R> {
    return AdObservable {
      onSubscribe.invoke(object : Emitter<T> {
        override val isDisposed: Boolean get() = it.isDisposed

        override fun onNext(t: T) {
          if (isDisposed.not()) {
            try {
              val r = mapper(t)
              it.onNext(r)
            } catch (e: Throwable) {
              it.onError(e)
            }
          }
        }

        override fun onError(e: Throwable) {
          it.onError(e)
        }

        override fun onComplete() {
          it.onComplete()
        }
      })
    }
  }

  /**
   * Only the upstream subscribe call moves to AdSchedulers.io, so the returned observable's
   * subscribe returns at once; the disposed check skips the work if the subscriber disposed before
   * the task ran.
   */
  fun subscribeOn(): AdObservable<T> {
    return AdObservable {
      AdSchedulers.io.execute {
        if (!it.isDisposed) {
          onSubscribe(it)
        }
      }
    }
  }

  fun take(count: Long): AdObservable<T> {
    return AdObservable {
      // Each value decrements this counter. With count 2 the values see 1 and 0, and the second
      // one triggers completion; a third would see -1 and be dropped. With count 0 the first value
      // sees -1, so nothing is forwarded.
      val remaining = AtomicLong(count)
      val done = AtomicBoolean(false)
      onSubscribe(object : Emitter<T> {
        // Once take has completed, upstream sees disposed, so a repeating source such as interval
        // stops.
        override val isDisposed: Boolean get() = done.get() || it.isDisposed

        override fun onNext(t: T) {
          val left = remaining.decrementAndGet()
          if (left >= 0 && !it.isDisposed) {
            it.onNext(t)
            if (left == 0L) {
              done.set(true)
              it.onComplete()
            }
          }
        }

        override fun onError(e: Throwable) {
          it.onError(e)
        }

        override fun onComplete() {
          it.onComplete()
        }
      })
    }
  }

  fun timeout(timeout: Long, unit: TimeUnit): AdObservable<T> {
    return AdObservable { outerObserver ->
      val timedOut = AtomicBoolean(false)
      // The one-shot timer covers the whole stream, not the gaps between values, because onNext
      // never reschedules it.
      val timeoutTask = AdSchedulers.scheduled.schedule({
        // timedOut also marks termination, so whichever of the timer, onError or onComplete wins
        // this compareAndSet delivers the only terminal signal.
        if (timedOut.compareAndSet(false, true) && !outerObserver.isDisposed) {
          outerObserver.onError(TimeoutException("Timed out after $timeout ${unit.name}"))
        }
      }, timeout, unit)

      onSubscribe.invoke(object : Emitter<T> {
        override val isDisposed: Boolean get() = timedOut.get() || outerObserver.isDisposed

        override fun onNext(t: T) {
          if (!timedOut.get() && !outerObserver.isDisposed) outerObserver.onNext(t)
        }

        override fun onError(e: Throwable) {
          // cancel(false) does not interrupt a timer task that is already running; the
          // compareAndSet below still keeps a second terminal signal from being delivered.
          timeoutTask.cancel(false)
          if (timedOut.compareAndSet(false, true)) outerObserver.onError(e)
        }

        override fun onComplete() {
          timeoutTask.cancel(false)
          if (timedOut.compareAndSet(false, true)) outerObserver.onComplete()
        }
      })
    }
  }

  /**
   * The action runs before the value is forwarded; if it throws, the value is withheld and
   * downstream gets onError instead.
   */
  fun doOnNext(action: Function1<T, Unit>): AdObservable<T> {
    return AdObservable {
      onSubscribe.invoke(object : Emitter<T> {
        override val isDisposed: Boolean get() = it.isDisposed

        override fun onNext(t: T) {
          if (isDisposed.not()) {
            try {
              action(t)
            } catch (error: Throwable) {
              it.onError(error)
              return
            }
            it.onNext(t)
          }
        }

        override fun onError(e: Throwable) {
          it.onError(e)
        }

        override fun onComplete() {
          it.onComplete()
        }
      })
    }
  }

  /**
   * The disposable is returned before the subscription exists; disposing it before the io task
   * runs makes subscribeWorker return without subscribing. By default, errors have their stack
   * trace printed.
   */
  fun subscribeAsync(
      onNext: Function1<T, Unit> = {},
      onError: Function1<Throwable, Unit> = { it.printStackTrace() },
      onComplete: () -> Unit = {}
  ): AdDisposable {
    val disposable = AtomicDisposable()
    AdSchedulers.io.execute {
      subscribeWorker(disposable, onNext, onError, onComplete, this)
    }
    return disposable
  }

  companion object {
    @JvmStatic
    fun <T : Any> create(block: Function1<in Emitter<T>, Unit>): AdObservable<T> {
      return AdObservable(block)
    }

    @JvmStatic
    fun <T : Any> just(value: T): AdObservable<T> {
      // Emits one value and then completes, or nothing if the emitter is already disposed.
      return create {
        if (!it.isDisposed) {
          it.onNext(value)
          it.onComplete()
        }
      }
    }

    @JvmStatic
    fun <T : Any> empty(): AdObservable<T> {
      return create {
        if (!it.isDisposed) it.onComplete()
      }
    }

    @JvmStatic
    fun <T : Any> error(error: Throwable): AdObservable<T> {
      return create {
        if (!it.isDisposed) it.onError(error)
      }
    }

    /**
     * The period also serves as the initial delay, so the first tick comes one period after
     * subscription.
     */
    @JvmStatic
    fun interval(period: Long, unit: TimeUnit): AdObservable<Long> {
      return interval(period, period, unit)
    }

    @JvmStatic
    fun interval(initialDelay: Long, period: Long, unit: TimeUnit): AdObservable<Long> {
      return create {
        val count = AtomicLong(0)
        val handle = AtomicReference<Future<*>?>(null)
        // Counting starts at 0, so the ticks emit 0, 1, 2 and so on. A tick that finds the
        // emitter disposed cancels the repeating task, also when the emitter is a wrapper and not
        // the SafeObserver.
        val task = AdSchedulers.scheduled.scheduleAtFixedRate({
          if (!it.isDisposed) {
            it.onNext(count.getAndIncrement())
          } else {
            // handle is filled only after scheduleAtFixedRate returns, so a tick that runs before
            // that finds null and skips the cancel; a later tick then cancels.
            handle.get()?.cancel(false)
          }
        }, initialDelay, period, unit)
        handle.set(task)
        (it as? SafeObserver<Long>)?.scheduledTask = task
      }
    }

    @JvmStatic
    fun timer(delay: Long, unit: TimeUnit): AdObservable<Long> {
      return create {
        // Emits 0L once after the delay and completes, unless disposed by then.
        val task = AdSchedulers.scheduled.schedule({
          if (!it.isDisposed) {
            it.onNext(0L)
            it.onComplete()
          }
        }, delay, unit)
        (it as? SafeObserver<Long>)?.scheduledTask = task
      }
    }

    @JvmStatic
    fun <T : Any> defer(block: () -> AdObservable<T>): AdObservable<T> {
      // block runs again for each subscription, so each subscriber gets a fresh observable. An
      // exception from block, or from the new observable's subscribe call, reaches onError only
      // while not disposed.
      return AdObservable {
        try {
          val newObservable = block()
          newObservable.onSubscribe.invoke(object : Emitter<T> {
            override val isDisposed: Boolean get() = it.isDisposed

            override fun onNext(t: T) {
              it.onNext(t)
            }

            override fun onError(e: Throwable) {
              it.onError(e)
            }

            override fun onComplete() {
              it.onComplete()
            }
          })
        } catch (error: Throwable) {
          if (!it.isDisposed) {
            it.onError(error)
          }
        }
      }
    }

    @JvmStatic
    fun <T : Any> mergeDelayError(sources: List<AdObservable<T>>): AdObservable<T> {
      // Sources are subscribed one after another, in list order, on the calling thread, and values
      // pass through as they arrive. Errors are collected and do not end the stream; the counter
      // starts at the number of sources, and each terminal event decrements it. With three
      // sources, the third terminal event calls finishMerge.
      return AdObservable { downstream ->
        if (sources.isEmpty()) {
          downstream.onComplete()
          return@AdObservable
        }
        val completed = AtomicInteger(sources.size)
        val errors = mutableListOf<Throwable>()
        // Sources may signal from different threads, so adds to errors are guarded by this lock;
        // finishMerge reads the list only after the final decrement.
        val errorLock = Any()
        sources.forEach { source ->
          source.onSubscribe.invoke(object : Emitter<T> {
            override val isDisposed: Boolean get() = downstream.isDisposed

            override fun onNext(t: T) {
              if (!downstream.isDisposed) downstream.onNext(t)
            }

            override fun onError(e: Throwable) {
              synchronized(errorLock) { errors.add(e) }
              if (completed.decrementAndGet() == 0) finishMerge(downstream, errors)
            }

            override fun onComplete() {
              if (completed.decrementAndGet() == 0) finishMerge(downstream, errors)
            }
          })
        }
      }
    }

    /**
     * With no errors it completes, and a single error is passed on unchanged. Two errors become a
     * RuntimeException "Multiple errors (2)" carrying both errors as suppressed exceptions.
     */
    private fun <T : Any> finishMerge(downstream: Emitter<T>, errors: List<Throwable>) {
      if (downstream.isDisposed) return
      when {
        errors.isEmpty() -> downstream.onComplete()
        errors.size == 1 -> downstream.onError(errors[0])
        else -> {
          val combined = RuntimeException("Multiple errors (${errors.size})")
          errors.forEach { combined.addSuppressed(it) }
          downstream.onError(combined)
        }
      }
    }

    private fun <T : Any> subscribeWorker(
        disposable: AtomicDisposable,
        onNext: Function1<T, Unit>,
        onError: Function1<Throwable, Unit>,
        onComplete: () -> Unit,
        observable: AdObservable<T>
    ) {
      if (disposable.disposed.get()) return
      val observer = SafeObserver(
          disposable = disposable,
          onNext = onNext,
          onError = onError,
          onComplete = onComplete,
          true
      )
      // An exception thrown synchronously while the chain subscribes is handed to
      // AdSchedulers.dispatch, and notifyError then checks disposal again before reporting it.
      try {
        observable.onSubscribe.invoke(observer)
      } catch (t: Throwable) {
        if (!disposable.disposed.get()) {
          AdSchedulers.dispatch { notifyError(disposable, onError, t) }
        }
      }
    }

    /**
     * An exception thrown by the user's onError is not rethrown; it goes to RxPlugins.errorHandler
     * when one is set, and otherwise its stack trace is printed.
     */
    private fun notifyError(
        disposable: AtomicDisposable,
        onError: Function1<Throwable, Unit>,
        t: Throwable
    ) {
      if (disposable.disposed.get()) return
      try {
        onError(t)
      } catch (inner: Throwable) {
        RxPlugins.errorHandler?.invoke(inner) ?: inner.printStackTrace()
      }
    }
  }
}
