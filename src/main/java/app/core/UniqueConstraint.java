package app.core;

import com.kwai.chat.components.mydao.UniqueTableConstraint;

import com.kwai.chat.components.mydao.SqlKeywords;

import com.kwai.chat.components.mydao.Column;

/**
 * 字段 UNIQUE 约束
 */
public class UniqueConstraint extends ColumnConstraint {

    /**
     * 构建 UNIQUE 约束
     */
    public UniqueConstraint() {
        this.type = 3;
    }

    /**
     * 返回对应的 SQL 语句部分
     *
     * @return sql string
     */
    @Override
    public String toSql() {
        // Column-level UNIQUE with no column list. UniqueTableConstraint covers the multi-column
        // form.
        return SqlKeywords.UNIQUE;
    }
}
