/*
 * Maps the four quick-pay categories to the codes 1 to 4; getQuickPayType reverses the mapping by
 * scanning values() and returns null for an unknown code.
 */
package com.pridera.view.mine.quickpay;

public enum QuickPayType {
	QUICK_PAY_FOR_MAINTENANCE_CAR(1),
	QUICK_PAY_FOR_WASH_CAR(2),
	QUICK_PAY_FOR_WASH_CLOTHES(3),
	QUICK_PAY_FOR_COORPERATION(4);
	
	private int code;
	
	private QuickPayType(int code){
		this.code = code;
	}
	
	public int getCode(){
		return this.code;
	}
	
	public static QuickPayType getQuickPayType(int code){
		for (QuickPayType type : QuickPayType.values()){
			if (type.getCode()==code){
				return type;
			}
		}
		return null;
	}
}
