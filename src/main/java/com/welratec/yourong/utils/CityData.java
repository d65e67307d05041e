/*
 * Builds the city list for an indexable list widget. Each fixed city name is paired with a
 * tone-less pinyin spelling from pinyin4j, and the items are then sorted by CityItem.getFullName.
 * A fresh list is built and sorted on every call.
 */
package com.welratec.yourong.utils;

import com.welratec.arad.indexableListView.widget.ContactItemInterface;
import com.welratec.yourong.bean.CityItem;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The cities one can switch to, with their names in pinyin, in pinyin order.
 */
public class CityData {

	/**
	 * The full, fixed set of cities offered.
	 */
	private static final String[] CITIES = { "北京", "上海", "天津", "济南", "青岛", "烟台", "潍坊", "淄博",
			"临沂", "济宁", "泰安", "威海", "日照", "德州", "聊城", "滨州", "菏泽", "枣庄", "东营", "莱芜", "广州", "深圳",
			"杭州", "南京", "苏州", "武汉", "成都", "西安", "郑州", "石家庄", "太原", "沈阳", "大连", "长春", "哈尔滨", "合肥",
			"福州", "南昌", "长沙", "南宁", "海口", "昆明", "贵阳", "兰州", "西宁", "银川", "乌鲁木齐", "呼和浩特",
			"拉萨" };

	public static List<ContactItemInterface> getCityList() {
		List<ContactItemInterface> list = new ArrayList<>();
		for (String city : CITIES) {
			list.add(new CityItem(city, pinyin(city)));
		}
		Collections.sort(list, new Comparator<ContactItemInterface>() {
			@Override
			public int compare(ContactItemInterface a, ContactItemInterface b) {
				// The cast always holds because only CityItems are added above. String.compareTo
				// orders by character codes.
				return ((CityItem) a).getFullName().compareTo(((CityItem) b).getFullName());
			}
		});
		return list;
	}

	private static String pinyin(String name) {
		// With tones dropped, "北京" becomes "beijing".
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		StringBuilder pinyin = new StringBuilder();
		try {
			for (char c : name.toCharArray()) {
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
				// A character with no reading, which comes back as null, is kept as it is. A
				// character with several readings takes the first one listed.
				pinyin.append(readings == null ? String.valueOf(c) : readings[0]);
			}
		} catch (BadHanyuPinyinOutputFormatCombination e) {
			// If the format is rejected, the whole name is returned unchanged.
			return name;
		}
		return pinyin.toString();
	}
}
