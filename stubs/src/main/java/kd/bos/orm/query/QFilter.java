/*
 * Stand-in for the platform's query condition: one comparison plus the conditions joined onto it
 * with and/or, in the order they were joined. It builds and prints conditions; it queries nothing.
 */
package kd.bos.orm.query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

public class QFilter {

    private final String property;
    private final String comparison;
    private Object value;
    /** the value is another field's name (id = masterid), not a literal */
    private final boolean isExpressValue;
    private final List<QFilterNest> nests = new ArrayList<>();

    public QFilter(String property, String comparison, Object value) {
        this(property, comparison, value, false);
    }

    public QFilter(String property, String comparison, Object value, boolean isExpressValue) {
        this.property = property;
        this.comparison = comparison;
        this.value = value;
        this.isExpressValue = isExpressValue;
    }

    /** A condition written as a whole expression, such as 1=1. */
    public static QFilter of(String expression) {
        return new QFilter(expression, null, null);
    }

    public QFilter and(QFilter filter) {
        return join("AND", filter);
    }

    public QFilter or(QFilter filter) {
        return join("OR", filter);
    }

    private QFilter join(String op, QFilter filter) {
        if (filter != null) {
            nests.add(new QFilterNest(op, filter));
        }
        return this;
    }

    public String getProperty() {
        return property;
    }

    public void __setValue(Object value) {
        this.value = value;
    }

    /** The joined conditions; with deep, also those joined onto them, however deep. */
    public List<QFilterNest> getNests(boolean deep) {
        List<QFilterNest> all = new ArrayList<>();
        for (QFilterNest nest : nests) {
            all.add(nest);
            if (deep) {
                all.addAll(nest.getFilter().getNests(true));
            }
        }
        return all;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(property);
        if (comparison != null) {
            text.append(' ').append(comparison).append(' ').append(isExpressValue ? value : format(value));
        }
        for (QFilterNest nest : nests) {
            String nested = nest.getFilter().toString();
            text.append(' ').append(nest.op).append(' ')
                    .append(nest.getFilter().nests.isEmpty() ? nested : "(" + nested + ")");
        }
        return text.toString();
    }

    private static String format(Object value) {
        if (value instanceof Date) {
            return new SimpleDateFormat("yyyy-MM-dd").format((Date) value);
        }
        if (value instanceof Object[]) {
            value = Arrays.asList((Object[]) value);
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).stream().map(QFilter::format).collect(Collectors.joining(", ", "(", ")"));
        }
        if (value instanceof CharSequence || value instanceof Character) {
            return "'" + value + "'";
        }
        return String.valueOf(value);
    }

    public static class QFilterNest {

        private final String op;
        private final QFilter filter;

        QFilterNest(String op, QFilter filter) {
            this.op = op;
            this.filter = filter;
        }

        public QFilter getFilter() {
            return filter;
        }
    }
}
