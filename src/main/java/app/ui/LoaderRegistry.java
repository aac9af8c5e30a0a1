/*
 * Only nests types: LoaderRegistry and Entry have private constructors and no members, and
 * FactorySpec is empty.
 */
package app.ui;

/**
 * The loaders a LoadRequest can be served by.
 */
public final class LoaderRegistry {

    private LoaderRegistry() {
    }

    /** One registered loader. */
    public static final class Entry {

        private Entry() {
        }

        /** How the loader of an entry is made. */
        public static final class FactorySpec {
        }
    }
}
