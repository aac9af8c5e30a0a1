package app.ui;

import kotlin.SinceKotlin;

public abstract class NoArgPropertyReference extends PropertyBase implements NoArgProperty {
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

    public KDeclaredFunction computeReflected() {
        return ReflectionSupport.createProperty(this);
    }

    @SinceKotlin(
        version = "1.1"
    )
    public Object getDelegate() {
        return ((NoArgProperty)this.getReflected()).getDelegate();
    }

    public Object invoke() {
        return this.get();
    }

    public KPropertyAccessor.Getter getGetter() {
        return ((NoArgProperty)this.getReflected()).getGetter();
    }

    public NoArgProperty.Setter getSetter() {
        return ((NoArgProperty)this.getReflected()).getSetter();
    }
}
