/*
 * List helpers: a test for null or empty, and a merge that appends entries the target lacks.
 */
package com.melnodex.lib.utils;

import java.util.List;

/**
 * List工具类
 */
public class ListUtils {

	/** null或没有元素 */
	public static boolean isEmpty(List<?> list) {
		return list == null || list.size() == 0;
	}

	/**
	 * 把entryList中sourceList还没有的元素(equals判断)加到sourceList末尾
	 *
	 * @return 加入的个数
	 */
	public static <V> int addDistinctList(List<V> sourceList, List<V> entryList) {
		if (sourceList == null || isEmpty(entryList)) {
			return 0;
		}
		int count = 0;
		for (V entry : entryList) {
			// contains scans the list on each check, so the merge costs source size times entry
			// size. A duplicate inside entryList is added once, because the earlier copy is
			// already in sourceList.
			if (!sourceList.contains(entry)) {
				sourceList.add(entry);
				count++;
			}
		}
		return count;
	}
}
