/*
 * Turns the raw bytes of a server reply into a BaseResponse whose payload bean matches the API
 * method that was called. getBaseResponseFromJson first builds an empty BaseResponse tagged with
 * the method name through getBaseResponseFromServer. It then looks up the bean class for that name
 * in getReponseBeanClass, and finally hands the bytes and that class to
 * BaseResponse.populateFromJSONObject. The lookup is a fixed chain of exact string comparisons, so
 * the method name is the only link between the request a caller made and the type its reply is
 * parsed into. The class declares no fields, so no state carries over from one call to the next.
 */
package com.pridera.model;

import android.util.Log;

import com.pridera.model.bean.AddProductToCartResponseBean;
import com.pridera.model.bean.AdvertisementResponseBean;
import com.pridera.model.bean.AllShopsListRespBean;
import com.pridera.model.bean.BannerResponseBean;
import com.pridera.model.bean.BaseResponseBean;
import com.pridera.model.bean.BranchResponseBean;
import com.pridera.model.bean.BranchYearResponseBean;
import com.pridera.model.bean.BranchYearTypeResponseBean;
import com.pridera.model.bean.BrandResponseBean;
import com.pridera.model.bean.CityResponseBean;
import com.pridera.model.bean.DoneDetailResponseBean;
import com.pridera.model.bean.FinishHintResponseBean;
import com.pridera.model.bean.FinishOrderCarResponseBean;
import com.pridera.model.bean.GetPickupShopsResponseBean;
import com.pridera.model.bean.GetQuickPayOrderStateResponseBean;
import com.pridera.model.bean.GetQuickPayPageInfoResponseBean;
import com.pridera.model.bean.GetQuickPayShopsResponseBean;
import com.pridera.model.bean.GetShoppingOrderStateResponseBean;
import com.pridera.model.bean.KnowledgeDetailResponseBean;
import com.pridera.model.bean.KnowledgeResponseBean;
import com.pridera.model.bean.LoginResponseBean;
import com.pridera.model.bean.NewOrderBookRespBean;
import com.pridera.model.bean.NewOrderGetDayRespBean;
import com.pridera.model.bean.NewOrderGetServiceRespBean;
import com.pridera.model.bean.NewOrderGetShopsRespBean;
import com.pridera.model.bean.NewOrderGetTimeRespBean;
import com.pridera.model.bean.NewOrderSubmitRespBean;
import com.pridera.model.bean.NewsDetailResponseBean;
import com.pridera.model.bean.NewsResponseBean;
import com.pridera.model.bean.OrderBookRespBean;
import com.pridera.model.bean.OrderCheckDefaultInfoResponseBean;
import com.pridera.model.bean.OrderCheckDetailResponseBean;
import com.pridera.model.bean.OrderDayRespBean;
import com.pridera.model.bean.OrderDefaultInfoResponseBean;
import com.pridera.model.bean.OrderFinishRespBean;
import com.pridera.model.bean.OrderHistoryDetailResponseBean;
import com.pridera.model.bean.OrderHistoryResponseBean;
import com.pridera.model.bean.OrderInsuranceDefaultInfoResponseBean;
import com.pridera.model.bean.OrderInsuranceDetailResponseBean;
import com.pridera.model.bean.OrderInsuranceShopResponseBean;
import com.pridera.model.bean.OrderListResponseBean;
import com.pridera.model.bean.OrderRespBean;
import com.pridera.model.bean.OrderServerDetailResponseBean;
import com.pridera.model.bean.OrderServerRespBean;
import com.pridera.model.bean.OrderSubmitResponseBean;
import com.pridera.model.bean.OrderWashDetailResponseBean;
import com.pridera.model.bean.OrderWashInfoResponseBean;
import com.pridera.model.bean.PayResponseBean;
import com.pridera.model.bean.PlaceShoppingOrderDefaultInfoResponseBean;
import com.pridera.model.bean.ProductCategoryResponseBean;
import com.pridera.model.bean.ProductDetailResponseBean;
import com.pridera.model.bean.ProductListResponseBean;
import com.pridera.model.bean.ProductPropertyResponseBean;
import com.pridera.model.bean.ProvinceResponseBean;
import com.pridera.model.bean.ProvinceShortNameResponseBean;
import com.pridera.model.bean.QuickPayOrder;
import com.pridera.model.bean.ScoreDetailResponseBean;
import com.pridera.model.bean.SearchSecondHandCarResponseBean;
import com.pridera.model.bean.SecondHandCarBean;
import com.pridera.model.bean.SecondHandCarTypeResponseBean;
import com.pridera.model.bean.ServerHintDetailResponseBean;
import com.pridera.model.bean.ServerHintResponseBean;
import com.pridera.model.bean.ShoppingCartBean;
import com.pridera.model.bean.ShoppingOrderListResponseBean;
import com.pridera.model.bean.ShoppingOrderPayInfoResponseBean;
import com.pridera.model.bean.ShoppingOrderPayVerifyResponseBean;
import com.pridera.model.bean.ShoppingOrderProductsResponseBean;
import com.pridera.model.bean.ShoppingOrderResponseBean;
import com.pridera.model.bean.StationListRespBean;
import com.pridera.model.bean.UpKeepHintResponseBean;
import com.pridera.model.bean.UpdateImageResponseBean;
import com.pridera.model.bean.UserAddressResponseBean;
import com.pridera.model.bean.UserCarDetailResponseBean;
import com.pridera.model.bean.UserCarResponseBean;
import com.pridera.model.bean.UserContactResponseBean;
import com.pridera.model.bean.UserHintResponseBean;
import com.pridera.model.bean.UserInfoResponseBean;
import com.pridera.model.bean.UsualCompanyNameResponseBean;
import com.pridera.model.bean.ViolationResponseBean;
import com.pridera.model.bean.WechatPrepayResponseBean;
import com.pridera.model.manager.BaseResponse;
import com.pridera.model.manager.IResponseFromServer;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;

/**
 * Implements IResponseFromServer with no instance fields; each call works only from its arguments,
 * so one instance can handle any number of replies.
 */
public class ResponseManager implements IResponseFromServer {

    /**
     * Produces a response for one reply: nameMethod selects both the tag on the response and the
     * bean class, and readData is the raw body. nameMethod must not be null, because the class
     * lookup calls equals on it before anything is checked. When readData is null, the response is
     * returned tagged with the method name but with no bean parsed into it. JSONException is
     * declared rather than caught, so a body that fails to parse reaches the caller as an
     * exception instead of as a half-filled response.
     */
    @Override
    public BaseResponse getBaseResponseFromJson(byte[] readData, String nameMethod) throws JSONException {
        // Created before the class lookup. getBaseResponseFromServer in this class always returns
        // a new instance, so in practice only readData decides whether parsing happens below.
        BaseResponse mBaseResponse = getBaseResponseFromServer(nameMethod);
        // Resolved even when readData is null, and it may be null itself. For a name absent from
        // the table, the null class is still passed to populateFromJSONObject when a body is
        // present. Example: "Login" yields LoginResponseBean, while "login" yields null because
        // the comparison is case-sensitive.
        Class<?> cls = getReponseBeanClass(nameMethod);
        // Only a null array skips parsing. An empty array is not null, so it still goes through
        // the log and populateFromJSONObject.
        if(mBaseResponse != null && readData != null){
            // The decoding here serves only the log line. The bytes given to
            // populateFromJSONObject are the same untouched array, not this decoded string.
            try {
                // Writes the whole reply body to the debug log under the ResponseManager tag, so
                // every reply, however large, appears there in full before parsing.
                Log.d("ResponseManager","the resp data is: "+new String(readData,"UTF-8").toString());
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform is required to support, so this branch is
                // not expected to run. Even if it did, only the log line is lost and parsing below
                // still goes ahead.
                e.printStackTrace();
            }
            // Receives the untouched bytes together with the looked-up class, so the fields filled
            // depend entirely on the table in getReponseBeanClass. For example, a "SetPass" reply
            // is parsed as a plain BaseResponseBean, while a "ProductDetail" reply is parsed as
            // ProductDetailResponseBean.
            mBaseResponse.populateFromJSONObject(readData,cls);//构建bean对象，并将bean，设置到response对象中
        }
        // Returned whether or not parsing took place, and it always carries the method name set
        // when it was created.
        return mBaseResponse;
    }

    /**
     * Builds the empty shell for a reply: a fresh BaseResponse carrying only the method name. Each
     * call makes a new object, so two replies never share a response instance.
     * getBaseResponseFromJson relies on it to create the object it later fills. Because it is part
     * of the IResponseFromServer contract, it can also be called directly to get a tagged response
     * with no payload.
     */
    @Override
    public BaseResponse getBaseResponseFromServer(String nameMethod) {
        BaseResponse response = null;
        // Logs every name, including names the class table in getReponseBeanClass does not
        // recognize. The log therefore shows which request a reply belonged to even when its bean
        // class resolves to null.
        Log.d("ResponseManager", "nameMethod=" + nameMethod);
        response = new BaseResponse();
        // Set before any parsing, so the tag is present even on a response that never receives a
        // bean.
        response.setMethodName(nameMethod);
        return response;
    }

    /**
     * Maps an API method name to the bean class its JSON reply is parsed into. Matching uses
     * String.equals, so it is exact and case-sensitive, and each key must stay exactly as callers
     * spell it. For example, "violation" and "pay" are lowercase, and "WashSubmint" and
     * "SuppierPartnerList" are matched as written. Branches are tried top to bottom and the first
     * match wins, so a second branch added for an existing key would never be reached. Any name
     * not listed returns null.
     */
    private Class<?> getReponseBeanClass(String nameMethod){
        // Keys that differ by one letter are separate entries. "WashShopsList" and "WashShopList"
        // each have their own branch, though both lead to AllShopsListRespBean. A name close to a
        // key but not identical to it falls through to the final else.
        Class<?> cls = null;
        // Several names share one class because their replies are parsed the same way. Calls that
        // only report an outcome, such as "GetAuthCode", "DelCar" or "CancelShoppingOrder", map to
        // BaseResponseBean. Many shop and station listings, such as "AllShopsList", "WashShop",
        // "CheckShop" and "AllStationsList", map to AllShopsListRespBean. Changing one of these
        // shared classes changes parsing for every name mapped to it. Lookup is a linear scan, so
        // a name near the end, such as "GetShoppingOrderState", is found only after every earlier
        // comparison has failed.
        if(nameMethod.equals("Login"))
            cls = LoginResponseBean.class;
        else if(nameMethod.equals("GetAuthCode"))
            cls = BaseResponseBean.class;
        else if(nameMethod.equals("CheckAuthCode"))
            cls = BaseResponseBean.class;
        else if(nameMethod.equals("GetAd"))
            cls = AdvertisementResponseBean.class;
        else if(nameMethod.equals("SetPass"))
            cls = BaseResponseBean.class;
        else if(nameMethod.equals("UserCar"))
            cls = UserCarResponseBean.class;
        else if(nameMethod.equals("Brand"))
            cls = BrandResponseBean.class;
        else if(nameMethod.equals("Branch"))
            cls = BranchResponseBean.class;
        else if(nameMethod.equals("BranchYear"))
            cls = BranchYearResponseBean.class;
        else if(nameMethod.equals("BranchYearType"))
            cls = BranchYearTypeResponseBean.class;
        else if(nameMethod.equals("UpdateUserInfo"))
            cls = BaseResponseBean.class;
        else if(nameMethod.equals("AddCarInfo"))
            cls = BaseResponseBean.class;
        else if(nameMethod.equals("UserCarDetail"))
            cls = UserCarDetailResponseBean.class;
        else if(nameMethod.equals("Province"))
            cls = ProvinceResponseBean.class;
        else if(nameMethod.equals("City"))
            cls = CityResponseBean.class;
        else if(nameMethod.equals("OrderList"))
            cls = OrderListResponseBean.class;
        else if(nameMethod.equals("OrderHistory"))
            cls = OrderHistoryResponseBean.class;
        else if (nameMethod.equals("AllShopsList"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("WashShopsList"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("OrderDetailHistory"))
            cls = OrderHistoryDetailResponseBean.class;
        else if (nameMethod.equals("ServerComment")
                || nameMethod.equals("WashComment")
                || nameMethod.equals("CheckComment")
                || nameMethod.equals("InsuranceComment"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("Logogram"))
            cls = ProvinceShortNameResponseBean.class;
        else if (nameMethod.equals("violation"))
            cls = ViolationResponseBean.class;
        else if (nameMethod.equals("Banner"))
            cls = BannerResponseBean.class;
        else if (nameMethod.equals("NewsDetail"))
            cls = NewsDetailResponseBean.class;
        else if (nameMethod.equals("UpkeepHint"))
            cls = UpKeepHintResponseBean.class;
        else if (nameMethod.equals("News"))
            cls = NewsResponseBean.class;
        else if (nameMethod.equals("FinishHint"))
            cls = FinishHintResponseBean.class;
        else if (nameMethod.equals("PassReset"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("PassForget"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("UpdatePayPassword"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("UsualCompany"))
            cls = UsualCompanyNameResponseBean.class;
        else if (nameMethod.equals("UsualCompanyUpdate"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("Image"))
            cls = UpdateImageResponseBean.class;
        else if (nameMethod.equals("UserInfo"))
            cls = UserInfoResponseBean.class;
        else if (nameMethod.equals("Knowledge"))
            cls = KnowledgeResponseBean.class;
        else if (nameMethod.equals("KnowledgeDetail"))
            cls = KnowledgeDetailResponseBean.class;
        else if (nameMethod.equals("UserHint"))
            cls = UserHintResponseBean.class;
        else if (nameMethod.equals("DelCar"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("UpdateNews"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("UpdateCarInfo"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("DelTitle"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("UserCarBasicInfo"))
            cls = UserCarDetailResponseBean.class;
        else if (nameMethod.equals("NewOrder_available_svc"))
            cls = NewOrderGetServiceRespBean.class;
        else if (nameMethod.equals("NewOrder_get_shops"))
            cls = NewOrderGetShopsRespBean.class;
        else if (nameMethod.equals("NewOrder_citys"))
            cls = NewOrderGetShopsRespBean.class;
        else if (nameMethod.equals("NewOrder_get_days"))
            cls = NewOrderGetDayRespBean.class;
        else if (nameMethod.equals("NewOrder_get_hours"))
            cls = NewOrderGetTimeRespBean.class;
        else if (nameMethod.equals("NewOrder_order_book"))
            cls = NewOrderBookRespBean.class;
        else if (nameMethod.equals("NewOrder_submit_order"))
            cls = NewOrderSubmitRespBean.class;
        else if (nameMethod.equals("NewOrder_del_book"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("NewOrder_set_book_info"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("AllBooks"))
            cls = OrderBookRespBean.class;
        else if (nameMethod.equals("FinishOrder"))
            cls = OrderFinishRespBean.class;
        else if (nameMethod.equals("WashShop"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("WashDay"))
            cls = NewOrderGetDayRespBean.class;
        else if (nameMethod.equals("WashTime"))
            cls = NewOrderGetTimeRespBean.class;
        else if (nameMethod.equals("WashOrder"))
            cls = OrderRespBean.class;
        else if (nameMethod.equals("WashDefaultInfo"))
            cls = OrderDefaultInfoResponseBean.class;
        else if (nameMethod.equals("WashSubmint"))
            cls = OrderSubmitResponseBean.class;
        else if (nameMethod.equals("ServerItem"))
            cls = OrderServerRespBean.class;
        else if (nameMethod.equals("ServerDefaultInfo"))
            cls = OrderDefaultInfoResponseBean.class;
        else if (nameMethod.equals("ServerShop"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("ServerDay"))
            cls = NewOrderGetDayRespBean.class;
        else if (nameMethod.equals("ServerTime"))
            cls = NewOrderGetTimeRespBean.class;
        else if (nameMethod.equals("ServerOrder"))
            cls = OrderRespBean.class;
        else if (nameMethod.equals("ServerSubmint"))
            cls = OrderSubmitResponseBean.class;
        else if (nameMethod.equals("CheckDefaultInfo"))
            cls = OrderCheckDefaultInfoResponseBean.class;
        else if (nameMethod.equals("CheckStation"))
            cls = StationListRespBean.class;
        else if (nameMethod.equals("CheckShop"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("CheckDay"))
            cls = OrderDayRespBean.class;
        else if (nameMethod.equals("CheckOrder"))
            cls = OrderRespBean.class;
        else if (nameMethod.equals("InsuranceDefaultInfo"))
            cls = OrderInsuranceDefaultInfoResponseBean.class;
        else if (nameMethod.equals("InsuranceDay"))
            cls = OrderDayRespBean.class;
        else if (nameMethod.equals("InsuranceShop"))
            cls = OrderInsuranceShopResponseBean.class;
        else if (nameMethod.equals("InsuranceOrder"))
            cls = OrderRespBean.class;
        else if (nameMethod.equals("ShoppingOrders"))
            cls = ShoppingOrderListResponseBean.class;
        else if (nameMethod.equals("AllStationsList"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("WashShopList"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("SuppierPartnerList"))
            cls = AllShopsListRespBean.class;
        else if (nameMethod.equals("FinishOrderCar"))
            cls = FinishOrderCarResponseBean.class;
        else if (nameMethod.equals("ServerOrderDetail"))
            cls = OrderServerDetailResponseBean.class;
        else if (nameMethod.equals("WashOrderDetail"))
            cls = OrderWashDetailResponseBean.class;
        else if (nameMethod.equals("CheckOrderDetail"))
            cls = OrderCheckDetailResponseBean.class;
        else if (nameMethod.equals("InsuranceOrderDetail"))
            cls = OrderInsuranceDetailResponseBean.class;
        else if (nameMethod.equals("ServerOrderDelete"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("WashOrderDelete"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("CheckOrderDelete"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("InsuranceOrderDelete"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("pay"))
            cls = PayResponseBean.class;
        else if (nameMethod.equals("Operation_City")) {
            // "City", "SecondHandCarCity" and this name all parse into CityResponseBean. Any
            // change to that bean affects all three replies alike.
            cls = CityResponseBean.class;
        } else if (nameMethod.equals("CarFinishOrder")) {
            // Shares OrderBookRespBean with "AllBooks". The braces on this branch and the previous
            // one make no difference, since each branch holds the same kind of single assignment
            // as the unbraced branches.
            cls = OrderBookRespBean.class;
        } else if (nameMethod.equals("ServerOrderEdit"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("WashOrderEdit"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("CheckOrderEdit"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("InsuranceOrderEdit"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("ServerHint"))
            cls = ServerHintResponseBean.class;
        else if (nameMethod.equals("ServerHintDetail"))
            cls = ServerHintDetailResponseBean.class;
        else if (nameMethod.equals("ServerFinishHint"))
            cls = DoneDetailResponseBean.class;
        else if (nameMethod.equals("WashFinishHint"))
            cls = DoneDetailResponseBean.class;
        else if (nameMethod.equals("ScoreDetail"))
            cls = ScoreDetailResponseBean.class;
        else if (nameMethod.equals("WashInfo"))
            cls = OrderWashInfoResponseBean.class;
        else if (nameMethod.equals("ProductSubCategory"))
            cls = ProductCategoryResponseBean.class;
        else if (nameMethod.equals("ProductList"))
            cls = ProductListResponseBean.class;
        else if (nameMethod.equals("SearchProducts"))
            cls = ProductListResponseBean.class;
        else if (nameMethod.equals("ProductDetail"))
            cls = ProductDetailResponseBean.class;
        else if (nameMethod.equals("ProductProperty"))
            cls = ProductPropertyResponseBean.class;
        else if (nameMethod.equals("AddProductToCart"))
            cls = AddProductToCartResponseBean.class;
        else if (nameMethod.equals("ShoppingCart"))
            cls = ShoppingCartBean.class;
        else if (nameMethod.equals("UserAddress"))
            cls = UserAddressResponseBean.class;
        else if (nameMethod.equals("DelAddress"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("AddAddress"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("UserContact"))
            cls = UserContactResponseBean.class;
        else if (nameMethod.equals("DelContact"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("AddContact"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("PickupShops"))
            cls = GetPickupShopsResponseBean.class;
        else if (nameMethod.equals("CreateShoppingOrder"))
            cls = ShoppingOrderResponseBean.class;
        else if (nameMethod.equals("PlaceShoppingOrderDefaultInfo"))
            cls = PlaceShoppingOrderDefaultInfoResponseBean.class;
        else if (nameMethod.equals("CancelShoppingOrder"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("payShoppingOrderByPridera"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("GetShoppingOrderPayInfo"))
            cls = ShoppingOrderPayInfoResponseBean.class;
        else if (nameMethod.equals("GetWechatPrepayId"))
            cls = WechatPrepayResponseBean.class;
        else if (nameMethod.equals("ShoppingOrderDetail"))
            cls = ShoppingOrderResponseBean.class;
        else if (nameMethod.equals("ShoppingOrderPayVerify"))
            cls = ShoppingOrderPayVerifyResponseBean.class;
        else if (nameMethod.equals("ShoppingOrderProducts"))
            cls = ShoppingOrderProductsResponseBean.class;
        else if (nameMethod.equals("SecondHandCars"))
            cls = SearchSecondHandCarResponseBean.class;
        else if (nameMethod.equals("SecondHandCarDetail"))
            cls = SecondHandCarBean.class;
        else if (nameMethod.equals("SecondHandCarCity"))
            cls = CityResponseBean.class;
        else if (nameMethod.equals("SecondHandCarBrand"))
            cls = BrandResponseBean.class;
        else if (nameMethod.equals("SecondHandCarType"))
            cls = SecondHandCarTypeResponseBean.class;
        else if (nameMethod.equals("getQuickPayPageInfo"))
            cls = GetQuickPayPageInfoResponseBean.class;
        else if (nameMethod.equals("createQuickPayOrder"))
            cls = QuickPayOrder.class;
        else if (nameMethod.equals("cancelQuickPayOrder"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("getQuickPayShops"))
            cls = GetQuickPayShopsResponseBean.class;
        else if (nameMethod.equals("validatePayPassword"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("payQuickPayOrderByPridera"))
            cls = BaseResponseBean.class;
        else if (nameMethod.equals("GetQuickPayOrderState"))
            cls = GetQuickPayOrderStateResponseBean.class;
        else if (nameMethod.equals("GetShoppingOrderState"))
            cls = GetShoppingOrderStateResponseBean.class;
        else
            return null;

        // Reached only after some branch has assigned a class, so the value returned here is never
        // null. A name matching no key has already left through the final else with null.
        return cls;
    }

}
