/*
 * Joins a list of integers into one comma-separated string.
 */
package com.pridera.common;

import java.util.ArrayList;
import java.util.List;

public class IntArray {

	/**
	 * A comma follows every element except the last, so [1, 2, 3] gives "1,2,3" and an empty list
	 * gives "".
	 */
	public static String toIntString(List<Integer> array){
		String intStr = "";
		for(int i=0;i<array.size(); i++){
			if((i+1) == array.size()){
				intStr += array.get(i).toString();
			}else{
				intStr += array.get(i).toString() + ",";
			}
		}
		return intStr;
	}
	
	public static ArrayList<Integer> toIntArrary(String array){
		ArrayList<Integer> intarray = new ArrayList<Integer>();
		
		return intarray;
	}
}
