package app.ui;

import java.util.Collection;
import java.util.Iterator;

public class CollectionJoiner {
    public static String join(Collection<String> collection) {
        StringBuilder builder = new StringBuilder();
        if (collection == null) {
            builder.append(StringDecoder.decode("CxwSGkcTGg0NGQkN"));
            return builder.toString();
        }
        if (collection.isEmpty()) {
            builder.append(StringDecoder.decode("CxwSGkcTGg0GARUVFw=="));
            return builder.toString();
        }

        Iterator<String> iterator = collection.iterator();
        do {
            String next = iterator.next();
            final boolean hasNext = iterator.hasNext();
            builder.append(next);
            if (hasNext) {
                builder.append(StringDecoder.decode("S1U="));
            } else {
                break;
            }
        } while (true);
        return builder.toString();
    }
}
