/*
 * Orders category records by their pos value, breaking ties by ID, and can first repair pos values
 * before sorting. The constructor picks the path from the mode, and getSortedCategories() returns
 * the result. The caller's list is sorted in place and returned. check() also writes to the
 * records' pos fields, so callers see those changes on their own objects.
 */
package com.app.ugooslauncher.helpers;

import com.app.ugooslauncher.utils.DBApps;
import com.app.ugooslauncher.utils.DBCategories;

import java.util.Collections;
import java.util.List;

public class SortHelperCategories{
	public static final int MODE_CHECK = 0;
	public static final int MODE_SORT = 1;
	private List<DBApps> sortedAppsList;
	private List<DBCategories> sortedCategories;
	
	
	public SortHelperCategories(List<DBCategories> cats){
		sortedCategories = startSort(cats);
	}
	
	/**
	 * In MODE_CHECK, check() runs once for each category whose pos is 0, and then the list is
	 * sorted. Any other mode value leaves sortedCategories null.
	 */
	public SortHelperCategories(List<DBCategories> cats,int mode){
		switch(mode){
			case MODE_CHECK:
			for(int i=0;i<cats.size();i++){
				if(cats.get(i).getPos()==0){
					sortedCategories = check(cats);
				}
			}
			sortedCategories = startSort(cats);
			break;
			case MODE_SORT:
			sortedCategories = startSort(cats);
			break;
		}
	}
	
	/**
	 * Replaces colliding or zero positions with the record's own ID. In each pair with equal pos,
	 * the record with the larger ID takes its ID as pos: IDs 2 and 5 both at pos 3 leave record 5
	 * at pos 5. A record at pos 0 takes its ID too.
	 */
	private List<DBCategories> check(List<DBCategories> cats){
		for(int i=0;i<cats.size();i++){
			for(int j =0;j<cats.size();j++){
				if((i!=j) && (cats.get(i).getPos()==cats.get(j).getPos())){
					if(cats.get(i).getID()>cats.get(j).getID()){
						cats.get(i).setPos(cats.get(i).getID());
				} else {
					cats.get(j).setPos(cats.get(j).getID());
					}
				} else if(cats.get(i).getPos()==0){
					cats.get(i).setPos(cats.get(i).getID());
				}
			}
		}
		return cats;
	}
	
	/**
	 * When two pos values are equal, the pair is ordered by ID. Sorting leaves the pos fields as
	 * they are.
	 */
	private List<DBCategories> startSort(List<DBCategories> appInfoList) {
		// Lower pos sorts first. For example, (pos 2, ID 9) comes before (pos 3, ID 1), and (pos
		// 2, ID 4) comes before (pos 2, ID 7).
		Collections.sort(appInfoList, (lhs, rhs) -> {
			int result = -1;
			if (lhs.getPos()==rhs.getPos()) {
				if (lhs.getID()>=rhs.getID()) {
					result = 1;
				} else {
					result = -1;
				}
			} else if (lhs.getPos()>=rhs.getPos()) {
				if (lhs.getPos()>rhs.getPos()) {
					result = 1;
				} else {
					result = 0;
				}
			} else {
				result = -1;
			}
			return  result;
		});
		return  appInfoList;
	}
	
	public List<DBCategories> getSortedCategories(){
		return sortedCategories;
	}
}
