// Stand-in for the platform's data set: the rows of a query, read once from the start.
package kd.bos.algo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DataSet implements AutoCloseable {
    private final List<Row> rows;
    private int position;

    public DataSet(List<Row> rows) {
        this(rows, 0);
    }

    private DataSet(List<Row> rows, int position) {
        this.rows = rows;
        this.position = position;
    }

    public boolean hasNext() {
        return position < rows.size();
    }

    public Row next() {
        return rows.get(position++);
    }

    /** A data set over the rows not read yet, which leaves this one where it is. */
    public DataSet copy() {
        return new DataSet(rows, position);
    }

    /** Counts the remaining rows' values of the field (non-null ones), or their distinct values. */
    public int count(String field, boolean distinct) {
        Set<Object> seen = new HashSet<>();
        int count = 0;
        for (Row row : rows.subList(position, rows.size())) {
            Object value = row.get(field);
            if (value != null && (!distinct || seen.add(value))) {
                count++;
            }
        }
        position = rows.size();
        return count;
    }

    @Override
    public void close() {
        position = rows.size();
    }
}
