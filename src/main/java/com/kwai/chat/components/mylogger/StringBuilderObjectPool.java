/*
 * Lends StringBuilderObject instances from a fixed ring of slots chosen by a shared atomic
 * counter, claiming one through its isIdle flag; busy slots trigger probes of later slots, and a
 * fresh unpooled object is the last resort.
 */
package com.kwai.chat.components.mylogger;

import java.util.concurrent.atomic.AtomicInteger;

public class StringBuilderObjectPool {
	/**
	 * 缓存池
	 */
	private StringBuilderObject[] mTable;

	private static final int RESET_MAX_NUM = 65536;
	/**
	 * 当前index
	 */
	private AtomicInteger mOrderNumber;

	public StringBuilderObjectPool(int poolSize) {
		mOrderNumber = new AtomicInteger(0);
		mTable = new StringBuilderObject[poolSize];
	}

	public void recycle(StringBuilderObject stringBuilderObject) {
		stringBuilderObject.recycle();
	}

	/**
	 * initCapacity 为新建对象的初始容量
	 */
	public StringBuilderObject obtain(final int initCapacity) {
		return obtain(0, mTable.length, initCapacity);
	}

	StringBuilderObject obtain(final int count, final int maxFetchSizeEveryTime, final int initCapacity) {
		int value = mOrderNumber.getAndIncrement();
		// Past 65536 the counter resets only if no other thread has touched it; past 131072 it is
		// forced to 0.
		if (value > RESET_MAX_NUM) {
			mOrderNumber.compareAndSet(value, 0);
			if (value > RESET_MAX_NUM * 2) {
				mOrderNumber.set(0);
			}
		}

		// 池长度为 2 的幂时, 按位与即取模
		int index = value & (mTable.length - 1);
		StringBuilderObject sbObject = mTable[index];
		if (sbObject == null) {
			// initCapacity only sizes newly created objects, and a reused one keeps its own
			// capacity.
			sbObject = new StringBuilderObject(initCapacity);
			mTable[index] = sbObject;
			sbObject.isIdle.set(false);
			return sbObject;
		}

		if (sbObject.isIdle.compareAndSet(true, false)) {
			return sbObject;
		}

		// 如果不大于请求大小,就重新查找,否则直接新建,不再增加maxFetchSizeEveryTime
		if (maxFetchSizeEveryTime > 0 && count < maxFetchSizeEveryTime) {
			return obtain(count + 1, maxFetchSizeEveryTime, initCapacity);
		}

		return new StringBuilderObject(initCapacity);
	}
}
