// Stand-in for the host platform (kd.bos): a filter condition, evaluated in memory by the store.
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import standin.data.Values;

public class QFilter {

    private final String property;
    private final String cp;
    private final Object value;
    /** Conditions joined on, left to right: {"and" | "or", QFilter}. */
    private final List<Object[]> nests = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        this.property = property;
        this.cp = cp;
        this.value = value;
    }

    public QFilter and(String property, String cp, Object value) {
        return and(new QFilter(property, cp, value));
    }

    public QFilter and(QFilter filter) {
        nests.add(new Object[]{"and", filter});
        return this;
    }

    public QFilter or(QFilter filter) {
        nests.add(new Object[]{"or", filter});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** Whether a row matches; the resolver gives a property's value in that row. */
    public boolean test(Function<String, Object> resolver) {
        boolean result = Values.matches(resolver.apply(property), cp, value);
        for (Object[] nest : nests) {
            QFilter filter = (QFilter) nest[1];
            result = "and".equals(nest[0]) ? result & filter.test(resolver) : result | filter.test(resolver);
        }
        return result;
    }

    /** Adds every property this filter names. */
    public void properties(Collection<String> out) {
        out.add(property);
        for (Object[] nest : nests) {
            ((QFilter) nest[1]).properties(out);
        }
    }
}
