package app.ui;

import io.reactivex.functions.Function;
import org.reactivestreams.Subscriber;

import io.reactivex.annotations.Nullable;

public final class jp0<T, K> extends FlowableOperator<T, T> {
   public final Function<? super T, K> e;
   public final om0<? super K, ? super K> f;

   public jp0(ValueSource<T> source, Function<? super T, K> keySelector, om0<? super K, ? super K> comparer) {
      super(source);
      this.e = keySelector;
      this.f = comparer;
   }

   @Override
   public void subscribeActual(Subscriber<? super T> s) {
      if (s instanceof Nm0) {
         this.source.subscribe(new jp0.a_2((Nm0)s, this.e, this.f));
      } else {
         this.source.subscribe(new jp0.b_2(s, this.e, this.f));
      }

   }

   public static final class a_2<T, K> extends Kx0<T, T> {
      public K j;
      public boolean k;
      public final Function<? super T, K> h;
      public final om0<? super K, ? super K> i;

      public a_2(Nm0<? super T> actual, Function<? super T, K> keySelector, om0<? super K, ? super K> comparer) {
         super(actual);
         this.h = keySelector;
         this.i = comparer;
      }

      @Override
      public boolean f(T t) {
         if (this.f) {
            return false;
         } else if (this.g != 0) {
            return this.c.f(t);
         } else {
            try {
               K k = this.h.apply(t);
               boolean match;
               if (this.k) {
                  match = this.i.a(this.j, k);
               } else {
                  this.k = true;
                  match = false;
               }

               this.j = k;
               if (match) {
                  return false;
               }
            } catch (Throwable error) {
               this.c(error);
               return true;
            }

            this.c.onNext(t);
            return true;
         }
      }

      @Override
      public void onNext(T t) {
         if (!this.f(t)) {
            this.d.request(1L);
         }

      }

      @Override
      @Nullable
      public T poll() throws Exception {
         while(true) {
            T v = this.e.poll();
            if (v == null) {
               return null;
            }

            K k = this.h.apply(v);
            if (!this.k) {
               this.k = true;
               this.j = k;
               return v;
            }

            boolean match = this.i.a(this.j, k);
            this.j = k;
            if (!match) {
               return v;
            }

            if (this.g != 1) {
               this.d.request(1L);
            }
         }
      }

      @Override
      public int requestFusion(int requestedMode) {
         return this.d(requestedMode);
      }
   }

   public static final class b_2<T, K> extends Lx0<T, T> implements Nm0<T> {
      public K j;
      public boolean k;
      public final Function<? super T, K> h;
      public final om0<? super K, ? super K> i;

      public b_2(Subscriber<? super T> actual, Function<? super T, K> keySelector, om0<? super K, ? super K> comparer) {
         super(actual);
         this.h = keySelector;
         this.i = comparer;
      }

      @Override
      public int requestFusion(int mode) {
         return this.d(mode);
      }

      @Override
      public boolean f(T t) {
         if (!this.f) {
            if (this.g == 0) {
               boolean match;
               try {
                  K key = this.h.apply(t);
                  if (this.k) {
                     match = this.i.a(this.j, key);
                  } else {
                     this.k = true;
                     match = false;
                  }

                  this.j = key;
                  if (match) {
                     return false;
                  }
               } catch (Throwable error) {
                  this.c(error);
                  return true;
               }
            }

            this.c.onNext(t);
            return true;
         } else {
            return false;
         }
      }

      @Override
      public void onNext(T t) {
         if (!this.f(t)) {
            this.d.request(1L);
         }

      }

      @Override
      @Nullable
      public T poll() throws Exception {
         while(true) {
            T v = this.e.poll();
            if (v == null) {
               return null;
            }

            K key = this.h.apply(v);
            if (!this.k) {
               this.k = true;
               this.j = key;
               return v;
            }

            boolean match = this.i.a(this.j, key);
            this.j = key;
            if (!match) {
               return v;
            }

            if (this.g != 1) {
               this.d.request(1L);
            }
         }
      }
   }
}
