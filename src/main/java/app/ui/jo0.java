package app.ui;

import java.util.concurrent.atomic.AtomicReference;

public final class jo0 extends Yk0 {
   public final el0 c;
   public final Fl0 d;

   public jo0(el0 source, Fl0 scheduler) {
      this.c = source;
      this.d = scheduler;
   }

   @Override
   public void I0(bl0 observer) {
      this.c.a(new a_2(observer, this.d));
   }

   public static final class a_2 extends AtomicReference<Wl0>
           implements bl0, Wl0, Runnable {

      private static final long serialVersionUID = 8571289934935992137L;
      public final bl0 c;
      public final Fl0 d;
      public Throwable e;

      public a_2(bl0 downstream, Fl0 scheduler) {
         this.c = downstream;
         this.d = scheduler;
      }

      @Override
      public void onSubscribe(Wl0 d) {
         if (Gm0.setOnce(this, d)) {
            this.c.onSubscribe(this);
         }
      }

      @Override
      public void onComplete() {
         Gm0.replace(this, this.d.e(this));
      }

      @Override
      public void onError(Throwable e) {
         this.e = e;
         Gm0.replace(this, this.d.e(this));
      }

      @Override
      public void dispose() {
         Gm0.dispose(this);
      }

      @Override
      public boolean isDisposed() {
         return Gm0.isDisposed(this.get());
      }

      @Override
      public void run() {
         Throwable e = this.e;
         if (e != null) {
            this.e = null;
            this.c.onError(e);
         } else {
            this.c.onComplete();
         }
      }
   }
}
