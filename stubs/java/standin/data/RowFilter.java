// Stand-in for the host platform (kd.bos): parses a data set filter expression into a test on rows.
package standin.data;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kd.bos.algo.Row;

/**
 * Comparisons of columns and literals joined by and / or / not and parentheses:
 * {@code a = 'x'}, {@code b >= 10}, {@code c != d}, {@code e is [not] null}, {@code f [not] in ('x', 'y')},
 * {@code g [not] like 'x%'}; "==", "<>", "&&" and "||" are accepted too. Literals: 'text' or "text", numbers,
 * true, false, null. A text literal compared with a date column is read as yyyy-MM-dd[ HH:mm:ss].
 */
public final class RowFilter {

    private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:('(?:[^']|'')*')|(\"[^\"]*\")|(-?\\d+(?:\\.\\d+)?)|([A-Za-z_][\\w.]*)|(==|!=|<>|>=|<=|&&|\\|\\||[=<>(),]))");

    private final List<String> tokens = new ArrayList<>();
    private int pos;

    private RowFilter(String expression) {
        Matcher m = TOKEN.matcher(expression);
        int at = 0;
        while (at < expression.length() && !expression.substring(at).trim().isEmpty()) {
            if (!m.find(at) || m.start() != at) {
                throw new IllegalArgumentException("cannot read filter at " + at + ": " + expression);
            }
            tokens.add(m.group().trim());
            at = m.end();
        }
    }

    public static Predicate<Row> parse(String expression) {
        RowFilter parser = new RowFilter(expression);
        Predicate<Row> test = parser.or();
        if (parser.pos < parser.tokens.size()) {
            throw new IllegalArgumentException("unexpected '" + parser.tokens.get(parser.pos) + "' in filter: " + expression);
        }
        return test;
    }

    private Predicate<Row> or() {
        Predicate<Row> test = and();
        while (accept("or") || accept("||")) {
            test = test.or(and());
        }
        return test;
    }

    private Predicate<Row> and() {
        Predicate<Row> test = unary();
        while (accept("and") || accept("&&")) {
            test = test.and(unary());
        }
        return test;
    }

    private Predicate<Row> unary() {
        if (accept("not")) {
            return unary().negate();
        }
        if (accept("(")) {
            Predicate<Row> test = or();
            expect(")");
            return test;
        }
        Function<Row, Object> left = operand();
        String op;
        Function<Row, Object> right;
        if (accept("is")) {
            op = accept("not") ? "is not null" : "is null";
            expect("null");
            right = row -> null;
        } else {
            boolean not = accept("not");
            if (accept("in")) {
                expect("(");
                List<Function<Row, Object>> items = new ArrayList<>();
                do {
                    items.add(operand());
                } while (accept(","));
                expect(")");
                op = not ? "not in" : "in";
                right = row -> {
                    List<Object> values = new ArrayList<>();
                    items.forEach(item -> values.add(item.apply(row)));
                    return values;
                };
            } else if (accept("like")) {
                op = not ? "not like" : "like";
                right = operand();
            } else if (not) {
                throw new IllegalArgumentException("expected in or like after not");
            } else {
                op = next();
                right = operand();
            }
        }
        String cp = op;
        return row -> Values.matches(left.apply(row), cp, right.apply(row));
    }

    private Function<Row, Object> operand() {
        String t = next();
        Object literal;
        if (t.startsWith("'")) {
            literal = t.substring(1, t.length() - 1).replace("''", "'");
        } else if (t.startsWith("\"")) {
            literal = t.substring(1, t.length() - 1);
        } else if (Character.isDigit(t.charAt(0)) || t.startsWith("-")) {
            literal = new BigDecimal(t);
        } else if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) {
            literal = Boolean.valueOf(t);
        } else if (t.equalsIgnoreCase("null")) {
            literal = null;
        } else {
            return row -> row.get(t);
        }
        return row -> literal;
    }

    private boolean accept(String token) {
        if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(token)) {
            pos++;
            return true;
        }
        return false;
    }

    private void expect(String token) {
        if (!accept(token)) {
            throw new IllegalArgumentException("expected " + token + (pos < tokens.size() ? " at '" + tokens.get(pos) + "'" : " at the end"));
        }
    }

    private String next() {
        if (pos >= tokens.size()) {
            throw new IllegalArgumentException("filter ends too early");
        }
        return tokens.get(pos++);
    }
}
