/*
 * Drops each item whose key equals the key of the item just before it, passing the rest on. Keys
 * come from keySelector and are compared with comparer. subscribeActual wraps the downstream in a
 * conditional or a plain subscriber. Both keep the last key and a flag for whether a key is stored
 * yet. When pushing, a dropped item either returns false from tryOnNext or causes a request for
 * one more, so the downstream's demand is still met. With queue fusion, poll does the same
 * filtering while it drains. For example, items with keys 1, 1, 2, 2, 1 emit the first, third and
 * fifth.
 */
package app.ui;

import io.reactivex.functions.BiPredicate;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.ConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableConditionalSubscriber;
import io.reactivex.internal.subscribers.BasicFuseableSubscriber;
import org.reactivestreams.Subscriber;

import io.reactivex.annotations.Nullable;

public final class FlowableDistinctUntilChanged<T, K> extends FlowableOperator<T, T> {
   public final Function<? super T, K> keySelector;
   public final BiPredicate<? super K, ? super K> comparer;

   public FlowableDistinctUntilChanged(ValueSource<T> source, Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
      super(source);
      this.keySelector = keySelector;
      this.comparer = comparer;
   }

   @Override
   public void subscribeActual(Subscriber<? super T> s) {
      // A ConditionalSubscriber downstream gets the conditional wrapper, so acceptance can be
      // reported through tryOnNext without extra requests.
      if (s instanceof ConditionalSubscriber) {
         this.source.subscribe(new DistinctUntilChangedConditionalSubscriber((ConditionalSubscriber)s, this.keySelector, this.comparer));
      } else {
         this.source.subscribe(new DistinctUntilChangedSubscriber(s, this.keySelector, this.comparer));
      }

   }

   public static final class DistinctUntilChangedConditionalSubscriber<T, K> extends BasicFuseableConditionalSubscriber<T, T> {
      /**
       * Key of the last item seen, whether it was emitted or dropped.
       */
      public K last;
      /**
       * False until the first item arrives, and the first item is always emitted.
       */
      public boolean hasValue;
      public final Function<? super T, K> keySelector;
      public final BiPredicate<? super K, ? super K> comparer;

      public DistinctUntilChangedConditionalSubscriber(ConditionalSubscriber<? super T> actual, Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
         super(actual);
         this.keySelector = keySelector;
         this.comparer = comparer;
      }

      @Override
      public boolean tryOnNext(T t) {
         if (this.done) {
            return false;
         } else if (this.sourceMode != 0) {
            return this.downstream.tryOnNext(t);
         } else {
            try {
               K k = this.keySelector.apply(t);
               boolean match;
               if (this.hasValue) {
                  match = this.comparer.test(this.last, k);
               } else {
                  this.hasValue = true;
                  match = false;
               }

               // The key is stored even when it matches, so each item is compared with the one
               // right before it.
               this.last = k;
               if (match) {
                  return false;
               }
            } catch (Throwable error) {
               // An error from keySelector or comparer cancels the upstream and signals onError.
               // Returning true avoids asking for a replacement.
               this.fail(error);
               return true;
            }

            this.downstream.onNext(t);
            return true;
         }
      }

      @Override
      public void onNext(T t) {
         // A dropped item still used up one unit of demand, so one more is requested to keep the
         // downstream's count right.
         if (!this.tryOnNext(t)) {
            this.upstream.request(1L);
         }

      }

      @Override
      @Nullable
      public T poll() throws Exception {
         while(true) {
            T v = this.qs.poll();
            if (v == null) {
               return null;
            }

            K k = this.keySelector.apply(v);
            if (!this.hasValue) {
               this.hasValue = true;
               this.last = k;
               return v;
            }

            boolean match = this.comparer.test(this.last, k);
            this.last = k;
            if (!match) {
               return v;
            }

            // Synchronous fusion (mode 1) has no request accounting, so only the other modes ask
            // the upstream for a replacement.
            if (this.sourceMode != 1) {
               this.upstream.request(1L);
            }
         }
      }

      @Override
      public int requestFusion(int requestedMode) {
         // Fusion is refused across a thread boundary, since keySelector and comparer would then
         // run in poll on the consumer's thread.
         return this.transitiveBoundaryFusion(requestedMode);
      }
   }

   /**
    * Also acts as a ConditionalSubscriber, so a fused upstream can call tryOnNext and skip
    * requests for dropped items.
    */
   public static final class DistinctUntilChangedSubscriber<T, K> extends BasicFuseableSubscriber<T, T> implements ConditionalSubscriber<T> {
      public K last;
      public boolean hasValue;
      public final Function<? super T, K> keySelector;
      public final BiPredicate<? super K, ? super K> comparer;

      public DistinctUntilChangedSubscriber(Subscriber<? super T> actual, Function<? super T, K> keySelector, BiPredicate<? super K, ? super K> comparer) {
         super(actual);
         this.keySelector = keySelector;
         this.comparer = comparer;
      }

      @Override
      public int requestFusion(int mode) {
         return this.transitiveBoundaryFusion(mode);
      }

      @Override
      public boolean tryOnNext(T t) {
         if (!this.done) {
            // Only unfused mode filters here. In fused modes the signal goes on unchanged and poll
            // does the filtering.
            if (this.sourceMode == 0) {
               boolean match;
               try {
                  K key = this.keySelector.apply(t);
                  if (this.hasValue) {
                     match = this.comparer.test(this.last, key);
                  } else {
                     this.hasValue = true;
                     match = false;
                  }

                  this.last = key;
                  if (match) {
                     return false;
                  }
               } catch (Throwable error) {
                  this.fail(error);
                  return true;
               }
            }

            this.downstream.onNext(t);
            return true;
         } else {
            // After a terminal signal the item is refused, and onNext then requests one more that
            // is not used.
            return false;
         }
      }

      @Override
      public void onNext(T t) {
         if (!this.tryOnNext(t)) {
            this.upstream.request(1L);
         }

      }

      @Override
      @Nullable
      public T poll() throws Exception {
         while(true) {
            T v = this.qs.poll();
            if (v == null) {
               return null;
            }

            K key = this.keySelector.apply(v);
            // The first polled value sets the stored key and is returned without a comparison.
            if (!this.hasValue) {
               this.hasValue = true;
               this.last = key;
               return v;
            }

            boolean match = this.comparer.test(this.last, key);
            this.last = key;
            if (!match) {
               return v;
            }

            // Same rule as the conditional variant: no request during synchronous fusion.
            if (this.sourceMode != 1) {
               this.upstream.request(1L);
            }
         }
      }
   }
}
