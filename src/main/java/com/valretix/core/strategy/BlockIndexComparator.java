/*
 * Orders BlockConfig entries by ascending index; arguments that are not BlockConfig make the casts
 * throw ClassCastException.
 */
package com.valretix.core.strategy;

import com.valretix.core.bean.AggregationConfigBean.BlockConfig;

import java.util.Comparator;

/**
 * 第三方广告平台的指数比较器
 */
public class BlockIndexComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        BlockConfig config1 = (BlockConfig) o1;
        BlockConfig config2 = (BlockConfig) o2;
        return compareBlockIndex(config1, config2);
    }

    public int compareBlockIndex(BlockConfig config1, BlockConfig config2) {
        // Nulls, equal objects and equal indexes give 0, so a stable sort such as Collections.sort
        // keeps those entries in their prior order.
        if (config1 == null || config2 == null || config1.equals(config2)
                || config1.index == config2.index) {
            return 0;
        }
        return config1.index > config2.index ? 1 : -1;
    }
}
