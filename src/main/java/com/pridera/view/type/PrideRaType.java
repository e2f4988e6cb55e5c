/*
 * Integer codes shared by the app's screens, grouped by value ranges. Every value here is
 * distinct, so each code maps back to exactly one constant.
 */
package com.pridera.view.type;

public interface PrideRaType
{
	/**
	 * 添加车型
	 */
	public static final int add_new_car = 1;
	/**
	 * 车型编辑
	 */
	public static final int update_car = 2;
	public static final int order_car = 3;
	public static final int message = 4;
	public static final int invoice = 5;
	public static final int server = 9;
	/**
	 * 110, 120 and 121 sit apart from the order ranges.
	 */
	public static final int score_text = 110;
	
	/**
	 * 可预约
	 */
	public static final int done_server = 120;
	
	public static final int done_wash = 121;

	
	/**
	 * With new_order_browse 51 and finish_order_browse 53, this fills the range 51 to 53.
	 */
	public static final int finish_order_car = 52;
	/**
	 * 71 and 72 open the 70s range that the new-order codes 73 to 76 continue.
	 */
	public static final int server_item = 71;
	public static final int server_item_browse = 72;

	/**
	 * 查看保养完成订单 与保养点评订单（已取消）（OrderType(3)）？
	 */
	public static final int server_order_browse = 61;
	/**
	 * 评论保养订单（OrderType(3);OrderStatus(3)）--跳转
	 */
	public static final int server_order_comment = 101;

	/**
	 * 保养待施工订单编辑/保养订单已预约 ？（基本信息，OrderStatus(2)）
	 */
	public static final int server_order_edit = 91;

	/**
	 * 保养新建订单 ？（填写信息，OrderStatus(1)）
	 */
	public static final int server_order_new = 73;
	/**
	 * The codes follow the OrderType in the Javadoc. For new-order codes the last digit is the
	 * OrderType, so 73 is type 3 and 76 is type 6. Browse, edit and comment start at 61, 91 and
	 * 101 for type 3 and add one per later type, so insurance (type 6) uses 64, 94 and 104.
	 */
	public static final int wash_order_new = 74;
	public static final int check_order_new = 75;
	public static final int insurance_order_new = 76;
	
	/**
	 * 查看洗车完成订单 与洗车点评订单（已取消）（OrderType(4)）？
	 */
	public static final int wash_order_browse = 62;
	/**
	 * 评论洗車订单（OrderType(4);OrderStatus(3)）--跳转
	 */
	public static final int wash_order_comment = 102;
	/**
	 * 洗车待施工订单编辑/洗车订单已预约 ？（基本信息，OrderStatus(2)）
	 */
	public static final int wash_order_edit = 92;
	/**
	 * 查看检测已完成订单 与检测订单点评（已取消）（OrderType(5)）？
	 */
	public static final int check_order_browse = 63;
	/**
	 * 评论检测订单（OrderType(5);OrderStatus(3)）--跳转
	 */
	public static final int check_order_comment = 103;
	/**
	 * 检测待施工订单编辑/检测订单已预约 ？（基本信息，OrderStatus(2)）---暂时没有
	 */
	public static final int check_order_edit = 93;
	/**
	 * 查看车险已完成订单 与车险订单点评（已取消）（OrderType(6)）？
	 */
	public static final int insurance_order_browse = 64;
	/**
	 * 评论车险订单（OrderType(6);OrderStatus(3)）--跳转
	 */
	public static final int insurance_order_comment = 104;
	/**
	 * 车险待施工订单编辑/车险订单已预约 ？（基本信息，OrderStatus(2)）
	 */
	public static final int insurance_order_edit = 94;
	
	/**
	 * 历史消息
	 */
	public static final int HISTORY_LIST = 16;

	/**
	 * ORDER_UPKEEP 14 through car_del 21 form one unbroken run.
	 */
	public static final int ORDER_TRACK = 15;

	public static final int ORDER_UPKEEP = 14;

	public static final int Violation_LIST = 17;

	public static final int UPKEEP_HINT = 18;


	public static final int OPTION = 19;


	public static final int car_browse = 20;

	public static final int car_del = 21;


	/**
	 * 81 to 85 are the province and city codes for the user and the car.
	 */
	public static final int user_province = 81;

	public static final int user_city = 82;

	public static final int car_city = 83;

	public static final int car_province = 84;

	public static final int car_operation_city = 85;

	/**
	 * The 40s hold the four shop and station list codes.
	 */
	public static final int pridera_all_shop = 40;
	public static final int pridera_check_station = 41;
	public static final int pridera_wash_shop = 42;
	public static final int pridera_supplier_partner = 43;

	public static final int new_order_browse = 51;
	public static final int finish_order_browse = 53;

	/**
	 * 30 to 32 hold the order list codes.
	 */
	public static final int all_order = 30;

	public static final int finish_order = 31;

	public static final int shopping_order = 32;

}
