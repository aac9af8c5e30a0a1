/*
 * Hands out strategy objects by numeric type, keeping one shared instance for type 2.
 */
package app.ui;

import java.util.HashMap;

public class StrategyFactory {

    private static final HashMap<Integer, BoostItem> cache = new HashMap<>();

    /**
     * create default BoostItem
     *
     * @return BoostItem
     */
    public static BoostItem getDefault() {
        // Type 2 is built once through create and reused on later calls.
        if (cache.containsKey(2)) {
            return cache.get(2);
        }
        BoostItem boostItem = create(2);
        cache.put(2, boostItem);
        return boostItem;
    }

    /**
     * Builds a new object on every call; any type other than 1 or 3, including 2, yields
     * DefaultStrategy.
     */
    public static BoostItem create(final int type) {
        switch (type) {
            case 1:
                return new TypeOneStrategy();

            case 3:
                return new TypeThreeStrategy();

            default:
                return new DefaultStrategy();
        }
    }
}
