// Stand-in for io.realm.RealmQuery (Realm Java 2.x, not served): conditions on the fields of one model
// class, evaluated over the in-memory store; the "Async" finds answer at once (the rows are in memory).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Each condition is a closure over a reflective field read, and run() tests the rows against them
 * under the store's lock. A condition whose value type differs from the field's type just matches
 * no row here, where Realm throws IllegalArgumentException for the type mismatch.
 */
public class RealmQuery<E extends RealmModel> {

    /** One condition on a row. */
    interface Condition {
        boolean matches(Object row);
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();
    private boolean negateNext;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    // ---- conditions ----

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, equal(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, equal(value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, equal(value));
    }

    /** Negates the condition that follows. */
    public RealmQuery<E> not() {
        negateNext = !negateNext;
        return this;
    }

    public RealmQuery<E> contains(final String fieldName, final String value) {
        if (value == null) {
            throw new IllegalArgumentException("Cannot look for null in contains()");
        }
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object fieldValue) {
                return fieldValue instanceof String && ((String) fieldValue).contains(value);
            }
        });
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, final Date value) {
        return add(fieldName, new ValueTest() {
            @Override
            public boolean test(Object fieldValue) {
                return fieldValue instanceof Date && value != null && ((Date) fieldValue).compareTo(value) >= 0;
            }
        });
    }

    private interface ValueTest {
        boolean test(Object fieldValue);
    }

    private static ValueTest equal(final Object value) {
        return new ValueTest() {
            @Override
            public boolean test(Object fieldValue) {
                if (value == null || fieldValue == null) return value == fieldValue;
                if (value instanceof Number && fieldValue instanceof Number) {
                    return ((Number) value).longValue() == ((Number) fieldValue).longValue();
                }
                return value.equals(fieldValue);
            }
        };
    }

    private RealmQuery<E> add(final String fieldName, final ValueTest test) {
        field(clazz, fieldName);
        final boolean negate = negateNext;
        negateNext = false;
        conditions.add(new Condition() {
            @Override
            public boolean matches(Object row) {
                return test.test(read(row, fieldName)) != negate;
            }
        });
        return this;
    }

    // ---- finds ----

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, null, null);
    }

    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    /**
     * An empty fieldNames array is accepted here and gives unsorted results, unlike Realm, which
     * throws IllegalArgumentException when no field name is given.
     */
    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames.length != sortOrders.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        for (String fieldName : fieldNames) field(clazz, fieldName);
        return new RealmResults<>(this, fieldNames.clone(), sortOrders.clone());
    }

    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        return findAllSorted(fieldName, sortOrder);
    }

    public RealmResults<E> findAllSortedAsync(String[] fieldNames, Sort[] sortOrders) {
        return findAllSorted(fieldNames, sortOrders);
    }

    /** The first matching row, or null. */
    public E findFirst() {
        List<E> rows = run(null, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Answers at once; when no row matches, an empty object that is not stored (isValid() is false). */
    public E findFirstAsync() {
        E first = findFirst();
        if (first != null) return first;
        @SuppressWarnings("unchecked") E empty = (E) RealmStore.newInstance(clazz);
        return empty;
    }

    Realm getRealm() {
        return realm;
    }

    /** Runs the query over the store: matching rows in insertion order, then sorted (stable) if asked. */
    List<E> run(final String[] sortFields, final Sort[] sortOrders) {
        List<E> rows = new ArrayList<>();
        realm.store.lock.lock();
        try {
            for (RealmModel row : realm.store.table(clazz)) {
                boolean ok = true;
                for (Condition condition : conditions) {
                    if (!condition.matches(row)) {
                        ok = false;
                        break;
                    }
                }
                if (ok) rows.add(clazz.cast(row));
            }
            if (sortFields != null && sortFields.length > 0) {
                Collections.sort(rows, new Comparator<E>() {
                    @Override
                    public int compare(E a, E b) {
                        for (int i = 0; i < sortFields.length; i++) {
                            int c = compareValues(read(a, sortFields[i]), read(b, sortFields[i]));
                            if (c != 0) return sortOrders[i] == Sort.ASCENDING ? c : -c;
                        }
                        return 0;
                    }
                });
            }
        } finally {
            realm.store.lock.unlock();
        }
        return rows;
    }

    /** Nulls first, then the natural order (false before true, older dates first). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        if (a instanceof Comparable) return ((Comparable) a).compareTo(b);
        return 0;
    }

    // ---- reflection ----

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : RealmStore.fields(clazz)) {
            if (field.getName().equals(fieldName)) return field;
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in " + clazz.getSimpleName()
                + " (fields: " + Arrays.toString(RealmStore.fields(clazz).toArray()) + ")");
    }

    static Object read(Object row, String fieldName) {
        try {
            return field(row.getClass(), fieldName).get(row);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
