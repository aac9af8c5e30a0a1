/*
 * A single-method wrapper that gives access to a loaded value of type Z through get.
 */
package app.ui;

/**
 * A loaded resource, such as a bitmap (Glide's Resource).
 */
public interface Resource<Z> {
    Z get();
}
