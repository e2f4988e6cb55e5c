/*
 * Holds only string constants, with no methods or state. Because each is a public static final
 * String, the compiler inlines its value into every class that uses it. In most entries the value
 * spells the constant name exactly, but several differ in case, spelling or wording, and only the
 * value ever reaches code that uses it. Blank lines split the constants into loose groups that
 * share a name prefix.
 */
package com.pridera.model;

public class JSONKeys {
	/**
	 * This is the only entry ahead of the grouped constants, and both its name and its value are
	 * lowercase.
	 */
	public static final String pay = "pay";
	
	/**
	 * From here to ValidatePayPassword the names share Product, ShoppingOrder or Pay wording, and
	 * most values equal their names.
	 */
	public static final String ProductList = "ProductList";
	public static final String ProductDetail = "ProductDetail";
	public static final String ShoppingCart = "ShoppingCart";
	public static final String ShoppingOrders = "ShoppingOrders";
	public static final String ShoppingOrderDetail = "ShoppingOrderDetail";
	public static final String ShoppingOrderProducts = "ShoppingOrderProducts";
	public static final String PlaceShoppingOrderDefaultInfo = "PlaceShoppingOrderDefaultInfo";
	public static final String CreateShoppingOrder = "CreateShoppingOrder";
	public static final String GetShoppingOrderPayInfo = "GetShoppingOrderPayInfo";
	public static final String CancelShoppingOrder = "CancelShoppingOrder";
	public static final String GetShoppingOrderState = "GetShoppingOrderState";
	public static final String ShoppingOrderPayVerify = "ShoppingOrderPayVerify";
	public static final String GetWechatPrepayId = "GetWechatPrepayId";
	/**
	 * This value and the next start with a lowercase letter, unlike their names, so the exact case
	 * must be kept in any comparison.
	 */
	public static final String PayShoppingOrderByPridera = "payShoppingOrderByPridera";
	public static final String ValidatePayPassword = "validatePayPassword";
	
	
	
	/**
	 * In this group the values from GetQuickPayShops to PayQuickPayOrderByPridera start lowercase,
	 * while GetQuickPayOrderState keeps a capital. No single case rule holds across the group.
	 */
	public static final String OrderDetailHistory = "OrderDetailHistory";
	public static final String GetQuickPayShops = "getQuickPayShops";
	public static final String GetQuickPayPageInfo = "getQuickPayPageInfo";
	public static final String CreateQuickPayOrder = "createQuickPayOrder";
	public static final String CancelQuickPayOrder = "cancelQuickPayOrder";
	public static final String PayQuickPayOrderByPridera = "payQuickPayOrderByPridera";
	public static final String GetQuickPayOrderState = "GetQuickPayOrderState";
	/**
	 * The name is capitalised, but the value is lowercase.
	 */
	public static final String Violation = "violation";
	
	/**
	 * These product constants are kept apart from the shopping block above, and their values equal
	 * their names.
	 */
	public static final String ProductProperty = "ProductProperty";
	public static final String SearchProducts = "SearchProducts";
	public static final String ProductSubCategory = "ProductSubCategory";
	
	/**
	 * Each value in this group of car constants equals its name.
	 */
	public static final String AddCarInfo = "AddCarInfo";
	public static final String UpdateCarInfo = "UpdateCarInfo";
	public static final String DelCar = "DelCar";
	public static final String UserCar = "UserCar";
	public static final String UserCarDetail = "UserCarDetail";
	public static final String UserCarBasicInfo = "UserCarBasicInfo";
	
	/**
	 * This long run has no grouping, and its values equal their names except where noted below.
	 */
	public static final String Login = "Login";
	public static final String PassForget = "PassForget";
	public static final String PassReset = "PassReset";
	public static final String SetPass = "SetPass";
	public static final String GetAuthCode = "GetAuthCode";
	public static final String CheckAuthCode = "CheckAuthCode";
	public static final String GetAd = "GetAd";
	public static final String AllBooks = "AllBooks";
	public static final String CheckDay = "CheckDay";
	public static final String WashInfo = "WashInfo";
	public static final String WashOrderEdit = "WashOrderEdit";
	public static final String UserInfo = "UserInfo";
	public static final String WashComment = "WashComment";
	public static final String WashOrder = "WashOrder";
	public static final String Knowledge = "Knowledge";
	public static final String ScoreDetail = "ScoreDetail";
	public static final String InsuranceOrder = "InsuranceOrder";
	public static final String AddContact = "AddContact";
	public static final String InsuranceShop = "InsuranceShop";
	public static final String UserContact = "UserContact";
	public static final String InsuranceComment = "InsuranceComment";
	public static final String WashTime = "WashTime";
	public static final String InsuranceDefaultInfo = "InsuranceDefaultInfo";
	public static final String DelContact = "DelContact";
	public static final String Operation_City = "Operation_City";
	public static final String InsuranceOrderEdit = "InsuranceOrderEdit";
	public static final String FinishOrderCar = "FinishOrderCar";
	public static final String DelTitle = "DelTitle";
	public static final String ServerOrder = "ServerOrder";
	public static final String ServerOrderEdit = "ServerOrderEdit";
	public static final String ServerOrderDetail = "ServerOrderDetail";
	/**
	 * The value ends in an underscore. The NewOrder_ constants further down begin with the same
	 * text, but each writes its full value out instead of adding to this one.
	 */
	public static final String NewOrder = "NewOrder_";
	public static final String FinishOrder = "FinishOrder";
	public static final String KnowledgeDetail = "KnowledgeDetail";
	public static final String AllStationsList = "AllStationsList";
	public static final String UpdateUserInfo = "UpdateUserInfo";
	public static final String ServerComment = "ServerComment";
	public static final String ServerDay = "ServerDay";
	public static final String ServerTime = "ServerTime";
	public static final String UpdateNews = "UpdateNews";
	public static final String News = "News";
	public static final String NewsDetail = "NewsDetail";
	public static final String ServerDefaultInfo = "ServerDefaultInfo";
	public static final String InsuranceOrderDetail = "InsuranceOrderDetail";
	public static final String WashOrderDelete = "WashOrderDelete";
	public static final String AddAddress = "AddAddress";
	public static final String UpkeepHint = "UpkeepHint";
	public static final String DelAddress = "DelAddress";
	/**
	 * The value keeps the spelling Submint, as its name does, and ServerSubmint below uses the
	 * same spelling.
	 */
	public static final String WashSubmint = "WashSubmint";
	public static final String WashOrderDetail = "WashOrderDetail";
	public static final String ServerSubmint = "ServerSubmint";
	/**
	 * The name says DoneDetail, but the value is WashFinishHint. The next line maps
	 * ServerDoneDetail to ServerFinishHint in the same way.
	 */
	public static final String WashDoneDetail = "WashFinishHint";
	public static final String ServerDoneDetail = "ServerFinishHint";
	public static final String ServerHint = "ServerHint";
	/**
	 * The value Logogram shares no wording with the name ProvinceShortName.
	 */
	public static final String ProvinceShortName = "Logogram";
	public static final String InsuranceOrderDelete = "InsuranceOrderDelete";
	public static final String WashDay = "WashDay";
	public static final String UserAddress = "UserAddress";
	public static final String UpdatePayPassword = "UpdatePayPassword";
	public static final String CheckDefaultInfo = "CheckDefaultInfo";
	public static final String WashDefaultInfo = "WashDefaultInfo";
	public static final String AllShopsList = "AllShopsList";
	
	/**
	 * This starts a run of values that equal their names.
	 */
	public static final String ServerOrderDelete = "ServerOrderDelete";
	public static final String InsuranceDay = "InsuranceDay";
	public static final String CheckShop = "CheckShop";
	public static final String CheckStation = "CheckStation";
	public static final String ServerShop = "ServerShop";
	
	public static final String ServerItem = "ServerItem";
	public static final String ServerItemChange = "ServerItemChange";
	public static final String CheckOrder = "CheckOrder";
	public static final String CheckOrderDetail = "CheckOrderDetail";
	public static final String UserHint = "UserHint";
	public static final String ServerHintDetail = "ServerHintDetail";
	public static final String CheckComment = "CheckComment";
	public static final String Brand = "Brand";
	public static final String City = "City";
	public static final String Province = "Province";
	public static final String Banner = "Banner";
	public static final String CheckOrderEdit = "CheckOrderEdit";
	
	/**
	 * WashShopList and WashShopsList differ by one letter and hold different values, and WashShop
	 * below is a third, separate value.
	 */
	public static final String WashShopList = "WashShopList";
	public static final String WashShopsList = "WashShopsList";
	public static final String CheckOrderDelete = "CheckOrderDelete";
	public static final String AddProductToCart = "AddProductToCart"; 
	public static final String PickupShops = "PickupShops";
	public static final String WashShop = "WashShop";
	public static final String Image = "Image";
	public static final String UsualCompany = "UsualCompany";
	public static final String CarFinishOrder = "CarFinishOrder";
	public static final String UsualCompanyUpdate = "UsualCompanyUpdate";

	/**
	 * The value uses available_svc, not the service suffix of the constant name.
	 */
	public static final String NewOrder_service = "NewOrder_available_svc";
	
	/**
	 * Several NewOrder_ values below differ from their names. shops maps to NewOrder_get_shops,
	 * date to NewOrder_get_days, hours to NewOrder_get_hours, book to NewOrder_order_book, submit
	 * to NewOrder_submit_order, delete to NewOrder_del_book and modify to NewOrder_set_book_info.
	 * Only NewOrder_citys matches its name.
	 */
	public static final String SuppierPartnerList = "SuppierPartnerList";
	public static final String NewOrder_citys = "NewOrder_citys";
	public static final String NewOrder_shops = "NewOrder_get_shops";
	public static final String NewOrder_date = "NewOrder_get_days";
	public static final String NewOrder_hours = "NewOrder_get_hours";
	public static final String NewOrder_book = "NewOrder_order_book";
	/**
	 * FinishHint sits among the NewOrder_ constants but has no prefix, and its value differs from
	 * WashFinishHint and ServerFinishHint above.
	 */
	public static final String FinishHint = "FinishHint";
	public static final String NewOrder_submit = "NewOrder_submit_order";
	public static final String NewOrder_delete = "NewOrder_del_book";
	public static final String NewOrder_modify = "NewOrder_set_book_info";
	public static final String OrderHistory = "OrderHistory";
	public static final String OrderList = "OrderList";
	
	/**
	 * Every value in this last group equals its name.
	 */
	public static final String SecondHandCarCity = "SecondHandCarCity";
	public static final String SecondHandCarBrand = "SecondHandCarBrand";
	public static final String SecondHandCarType = "SecondHandCarType";
	public static final String SecondHandCars = "SecondHandCars";
	public static final String SecondHandCarDetail = "SecondHandCarDetail";
	/**
	 * Branch, BranchYear and BranchYearType share a prefix, and each value equals its name.
	 */
	public static final String Branch = "Branch";
	public static final String BranchYear = "BranchYear";
	public static final String BranchYearType = "BranchYearType";

}
