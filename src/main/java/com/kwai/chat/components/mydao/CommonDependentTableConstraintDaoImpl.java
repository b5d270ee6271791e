package com.kwai.chat.components.mydao;

import android.content.ContentValues;
import android.content.Context;
import android.util.Pair;

import com.kwai.chat.components.mydao.db.DatabaseHelper;

import java.util.List;

/**
 * A DAO of a table whose rows are identified by a table constraint (such as UNIQUE on some
 * columns) rather than by _id: the subclass gives the selection of a data object's row, and
 * bulkInsert updates that row when it is there.
 */
public abstract class CommonDependentTableConstraintDaoImpl<T extends ContentValuesable> extends CommonDaoImpl<T> {

    public CommonDependentTableConstraintDaoImpl(DatabaseHelper databaseHelper, Context context) {
        super(databaseHelper, context);
    }

    /**
     * The selection and its arguments that find the row of the data object; null (the default)
     * when the subclass gives none, and the row is then inserted.
     */
    public Pair<String, String[]> getSelectionAndArgs(T dataObject) {
        return null;
    }

    @Override
    protected List<String> getLogicalPrimaryKeyColunmName() {
        return null;
    }

    @Override
    public int bulkInsert(ContentValues[] valuesArray, boolean notify) {
        if (valuesArray == null || valuesArray.length == 0) {
            return 0;
        }
        int written = 0;
        ContentValues[] toInsert = new ContentValues[valuesArray.length];
        int insertCount = 0;
        for (ContentValues values : valuesArray) {
            if (values == null) {
                continue;
            }
            Pair<String, String[]> pair = getSelectionAndArgs(getDataObject(values));
            if (pair != null && update(values, pair.first, pair.second, notify) > 0) {
                written++;
            } else {
                toInsert[insertCount++] = values;
            }
        }
        if (insertCount > 0) {
            ContentValues[] rest = new ContentValues[insertCount];
            System.arraycopy(toInsert, 0, rest, 0, insertCount);
            written += super.bulkInsert(rest, notify);
        }
        return written;
    }
}
