package cn.com.rendara.courier.utils;

import cn.com.rendara.courier.bean.CitySortBean;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CitySortBean> {

	@Override
	public int compare(CitySortBean o1, CitySortBean o2) {
		// "@" sorts before every other letter and "#" after all of them; other letters compare as
		// plain strings. Equal letters, "@" and "#" included, compare as equal.
		if (o1.getSortLetter().equals(o2.getSortLetter())) {
			return 0;
		} else if (o1.getSortLetter().equals("@")
				|| o2.getSortLetter().equals("#")) {
			return -1;
		} else if (o1.getSortLetter().equals("#")
				|| o2.getSortLetter().equals("@")) {
			return 1;
		} else {
			return o1.getSortLetter().compareTo(o2.getSortLetter());
		}
	}

}
