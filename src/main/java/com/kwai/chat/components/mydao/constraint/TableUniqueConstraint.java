package com.kwai.chat.components.mydao.constraint;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UNIQUE( . . .) 表级约束，只有名字有效的字段才会加入
 */
public class TableUniqueConstraint extends TableConstraint {

    private final List<String> uniqueColumnNames = new ArrayList<String>();

    public TableUniqueConstraint() {
    }

    public TableUniqueConstraint addUniqueColumnName(String columnName) {
        if (!TextUtils.isEmpty(columnName)) {
            uniqueColumnNames.add(columnName);
        }
        return this;
    }

    public List<String> getUniqueColumnNames() {
        return uniqueColumnNames;
    }

    /**
     * For a and b this gives " UNIQUE (a,b)"; null when no column was added.
     */
    @Override
    public String getSqlString() {
        if (uniqueColumnNames.isEmpty()) {
            return null;
        }
        return " UNIQUE (" + TextUtils.join(",", uniqueColumnNames) + ")";
    }
}
