/*
 * Base for Kotlin reflection references to a mutable property with no arguments, built on
 * MutablePropertyReference. invoke reads the value through get(), and computeReflected returns the
 * reference itself. getGetter, getSetter and getDelegate defer to the KMutableProperty0 returned
 * by getReflected. The constructors pass the bound receiver, and optionally owner, name, signature
 * and flags, to the superclass.
 */
package app.ui;

import kotlin.SinceKotlin;
import kotlin.jvm.internal.MutablePropertyReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KMutableProperty0;
import kotlin.reflect.KProperty0;

public abstract class NoArgPropertyReference extends MutablePropertyReference implements KMutableProperty0 {
    public NoArgPropertyReference() {
    }

    @SinceKotlin(
        version = "1.1"
    )
    public NoArgPropertyReference(Object receiver) {
        super(receiver);
    }

    @SinceKotlin(
        version = "1.4"
    )
    public NoArgPropertyReference(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    public KCallable computeReflected() {
        return this;
    }

    @SinceKotlin(
        version = "1.1"
    )
    public Object getDelegate() {
        return ((KMutableProperty0)this.getReflected()).getDelegate();
    }

    public Object invoke() {
        return this.get();
    }

    public KProperty0.Getter getGetter() {
        return ((KMutableProperty0)this.getReflected()).getGetter();
    }

    public KMutableProperty0.Setter getSetter() {
        return ((KMutableProperty0)this.getReflected()).getSetter();
    }
}
