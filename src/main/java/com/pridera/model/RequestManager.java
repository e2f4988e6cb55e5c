/*
 * A static dispatch table for the app's server calls: each method sends one fixed endpoint address
 * and a string tag, and a caller-supplied request bean, through PrideRaBaseRequest. Every method
 * follows the same steps: construct a new PrideRaBaseRequest, store the endpoint with setUrl,
 * sometimes copy one value from the bean with setCallbackParam, then call doPost with the worker's
 * HTTP handler, the bean, the worker's connection manager and the tag. The class has no fields,
 * and every method is static and void, so no state is shared between calls. Nothing is returned,
 * so a caller sees a result only through the handler and connection manager it passed in. Within a
 * method, setUrl and any setCallbackParam must come before doPost, because doPost takes no URL or
 * extra argument and can only use what is already stored on the request object.
 */
package com.pridera.model;

import com.pridera.model.bean.AddAddressRequestBean;
import com.pridera.model.bean.AddCarInfoRequestBean;
import com.pridera.model.bean.AddContactRequestBean;
import com.pridera.model.bean.BaseCarIdJdWdRequestBean;
import com.pridera.model.bean.BaseCarIdOrderIdRequestBean;
import com.pridera.model.bean.BaseCarIdRequestBean;
import com.pridera.model.bean.BaseJdWdRequestBean;
import com.pridera.model.bean.BaseOrderIdRequestBean;
import com.pridera.model.bean.BaseRequestBean;
import com.pridera.model.bean.BaseShopIdRequestBean;
import com.pridera.model.bean.BranchRequestBean;
import com.pridera.model.bean.BranchYearRequestBean;
import com.pridera.model.bean.BranchYearTypeRequestBean;
import com.pridera.model.bean.CheckAuthCodeRequestBean;
import com.pridera.model.bean.CityRequestBean;
import com.pridera.model.bean.CommentRequestBean;
import com.pridera.model.bean.DelAddressRequestBean;
import com.pridera.model.bean.DelContactRequestBean;
import com.pridera.model.bean.DelTitleRequestBean;
import com.pridera.model.bean.KnowledgeDetailRequestBean;
import com.pridera.model.bean.LoginRequestBean;
import com.pridera.model.bean.NewOrderBookRequestBean;
import com.pridera.model.bean.NewOrderGetShopsRequestBean;
import com.pridera.model.bean.NewOrderGetTimeRequestBean;
import com.pridera.model.bean.NewOrderModifyRequestBean;
import com.pridera.model.bean.NewsDetailRequestBean;
import com.pridera.model.bean.OrderCheckRequestBean;
import com.pridera.model.bean.OrderDefaultInfoRequestBean;
import com.pridera.model.bean.OrderEditRequestBean;
import com.pridera.model.bean.OrderInsuranceRequestBean;
import com.pridera.model.bean.OrderInsuranceShopRequestBean;
import com.pridera.model.bean.OrderServerRequestBean;
import com.pridera.model.bean.OrderShopRequestBean;
import com.pridera.model.bean.OrderWashRequestBean;
import com.pridera.model.bean.PassForgetRequestBean;
import com.pridera.model.bean.PassResetByOldRequestBean;
import com.pridera.model.bean.PayRequestBean;
import com.pridera.model.bean.SetPassRequestBean;
import com.pridera.model.bean.UpdateCarInfoRequestBean;
import com.pridera.model.bean.UpdateImageRequestBean;
import com.pridera.model.bean.UpdateUserInfoRequestBean;
import com.pridera.model.bean.UsualCompanyNameUpdateRequestBean;
import com.pridera.model.manager.HttpHandler;
import com.pridera.model.manager.PrideRaBaseRequest;

/**
 * Request集合
 */
public class RequestManager {
    /**
     * 注册或忘记密码时获取验证码
     */
    public static void getAuthCode(HttpHandler.HttpWork worker,
                                   BaseRequestBean requestBean) {
        // Each call builds its own PrideRaBaseRequest, so two calls running at once never share or
        // overwrite one request object.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/get_vcode.php");
        // The worker is dereferenced here, so a null worker throws NullPointerException before
        // doPost runs. The tag "GetAuthCode" is also passed by getAuthCodeForForget.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetAuthCode");
    }

    /**
     * 注册或忘记密码时获取验证码
     */
    public static void getAuthCodeForForget(HttpHandler.HttpWork worker,
                                            BaseRequestBean requestBean) {
        // Same steps as getAuthCode but with a different endpoint. Both methods pass the tag
        // "GetAuthCode", so any handling keyed only on the tag treats their results alike.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/forget_get_vcode.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetAuthCode");
    }

    /**
     * 网络请求验证验证码是否正确
     */
    public static void checkAuthCode(HttpHandler.HttpWork worker,
                                     CheckAuthCodeRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/val_vcode.php");
        // The bean type is CheckAuthCodeRequestBean, narrower than the base bean used to request a
        // code. The separate tag "CheckAuthCode" keeps this result apart from the code-request
        // calls.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckAuthCode");
    }

    /**
     * 设置密码
     * */
    public static void doRegister(HttpHandler.HttpWork worker,
                                  SetPassRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/register.php");
        // Despite the method name, the tag sent is "SetPass", and the bean type is
        // SetPassRequestBean. A consumer that dispatches on tags must look for "SetPass" to
        // receive this result.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SetPass");
    }

    /**
     * 登录
     */
    public static void login(HttpHandler.HttpWork worker,
                             LoginRequestBean requestBean) {
        // Only a LoginRequestBean is accepted. The bean is forwarded untouched, because this
        // method neither reads nor sets any of its fields.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/login.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Login");
    }

    /**
     * 广告页
     */
    public static void getAdvertisement(HttpHandler.HttpWork worker,
                                        BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // setUrl must run before doPost. doPost takes no address argument, so a request without a
        // stored URL has nothing to post to.
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/get_ad.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetAd");
    }

    /**
     * 获取banner
     */
    public static void getBanner(HttpHandler.HttpWork worker,
                                 BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/misc/get_banners.php");
        // The tag "Banner" is the only value that tells this result apart in doPost. As in most
        // methods here, nothing from the bean is copied onto the request.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Banner");
    }

    /**
     * 用户爱车列表
     * */
    public static void getUserCar(HttpHandler.HttpWork worker,
                                  BaseRequestBean requestBean) {
        // Needs only a base bean, so no car id is required. Compare getUserCarDetail, which takes
        // a BaseCarIdRequestBean and reads the id from it.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_cars.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserCar");
    }

    /**
     * 用户爱车详情
     * */
    public static void getUserCarDetail(HttpHandler.HttpWork worker,
                                        BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // The car id is read from the bean and stored on the request before posting. A null
        // requestBean therefore fails here with NullPointerException instead of inside doPost.
        curRequest.setCallbackParam(requestBean.getCarId());
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_car/car_detail.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserCarDetail");
    }

    /**
     * 车子基本状态
     * */
    public static void getUserBasicInfo(HttpHandler.HttpWork worker,
                                        BaseCarIdJdWdRequestBean requestBean) {
        // The BaseCarIdJdWdRequestBean is passed through as is. Unlike getUserCarDetail, this
        // method reads no field from it and sets no callback parameter.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/car_basic_info.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserCarBasicInfo");
    }

    /**
     * 添加爱车汽车品牌
     * */
    public static void getBrand(HttpHandler.HttpWork worker,
                                BaseRequestBean requestBean) {
        // First call in a chain of four that use one endpoint directory. It takes only a base
        // bean, while the next three take bean types whose names add Branch, Year and Type in
        // turn.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_brand.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Brand");
    }

    /**
     * 添加爱车汽车子品牌
     * */
    public static void getBranch(HttpHandler.HttpWork worker,
                                 BranchRequestBean requestBean) {
        // Takes a BranchRequestBean, and its result is tagged "Branch". The bean contents are left
        // to the caller and are not checked here.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_branch.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Branch");
    }

    /**
     * 添加爱车年份
     * */
    public static void getBranchYear(HttpHandler.HttpWork worker,
                                     BranchYearRequestBean requestBean) {
        // The BranchYearRequestBean type name extends the one used by getBranch. The result is
        // tagged "BranchYear".
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_year.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "BranchYear");
    }

    /**
     * 添加爱车具体型号
     * */
    public static void getBranchYearType(HttpHandler.HttpWork worker,
                                         BranchYearTypeRequestBean requestBean) {
        // Last call in the brand, branch, year and type chain. Its bean type is
        // BranchYearTypeRequestBean, and its tag is "BranchYearType".
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_type.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "BranchYearType");
    }

    /**
     * 添加爱车完成
     * */
    public static void addCarInfo(HttpHandler.HttpWork worker,
                                  AddCarInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/add_car.php");
        // The AddCarInfoRequestBean goes to doPost unchanged. No car id is copied to the callback
        // parameter here, unlike the detail and delete calls.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AddCarInfo");
    }

    /**
     * 更新用户资料
     * */
    public static void updateUserInfo(HttpHandler.HttpWork worker,
                                      UpdateUserInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/set_person_info.php");
        // Sends an UpdateUserInfoRequestBean under the tag "UpdateUserInfo". This method does no
        // checking of the fields, so whatever the caller filled in is posted.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UpdateUserInfo");
    }

    /**
     * 查询车牌省份简写
     * */
    public static void getProvinceShortName(HttpHandler.HttpWork worker,
                                            BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_short_provincename.php");
        // The tag here is "Logogram", which does not follow the method name. Code that dispatches
        // on tags must use that exact string to pick up this result.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Logogram");
    }

    /**
     * 省份列表--添加爱车用
     * */
    public static void getProvince(HttpHandler.HttpWork worker,
                                   BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/get_province.php");
        // Shares the tag "Province" with getProvinceAll, though the endpoints differ. A listener
        // keyed only on "Province" cannot tell which of the two calls produced a response.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Province");
    }

    /**
     * 省份列表--用户信息用
     * */
    public static void getProvinceAll(HttpHandler.HttpWork worker,
                                      BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/get_province_all.php");
        // Counterpart of getProvince with the same tag and bean type but a different endpoint, so
        // the two lists arrive under one tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Province");
    }

    /**
     * 城市列表--添加爱车用
     * */
    public static void getCity(HttpHandler.HttpWork worker,
                               CityRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/get_city.php");
        // Shares the tag "City" and the CityRequestBean type with getCityAll. Only the endpoint
        // set here distinguishes the two requests.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "City");
    }

    /**
     * 获取所有operation city
     * */
    public static void getOperationCity(HttpHandler.HttpWork worker,
                                        BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/get_city.php");
        // Uses the tag "Operation_City", kept distinct from "City". Results of this call and of
        // the two city-list calls therefore do not collide on the tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Operation_City");
    }

    /**
     * 城市列表--用户信息用
     * */
    public static void getCityAll(HttpHandler.HttpWork worker,
                                  CityRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/get_city_all.php");
        // Same bean type and tag as getCity. Any code keyed on "City" has to handle both response
        // shapes, or track which call it issued.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "City");
    }

    /**
     * 订单列表，进行中的订单
     * */
    public static void getOrderList(HttpHandler.HttpWork worker,
                                    BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/view_book.php");
        // Takes a BaseCarIdRequestBean but, unlike getUserCarDetail, does not read the car id
        // itself. The whole bean is handed to doPost under "OrderList".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "OrderList");
    }

    /**
     * 订单列表，历史订单
     * */
    public static void getOrderHistoryList(HttpHandler.HttpWork worker,
                                           BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/view_history.php");
        // Same bean type as getOrderList, with the separate tag "OrderHistory". Ongoing and past
        // order lists can therefore be told apart by tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "OrderHistory");
    }

    /**
     * 城市列表--保养预约使用
     * */
    public static void getNewOrderCitys(HttpHandler.HttpWork worker,
                                        BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/citys.php");
        // Opens the family of tags that start with "NewOrder_". All of them are listed together,
        // and each suffix names the step.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_citys");
    }

    /**
     * 可提供的服务项目--保养预约使用
     * */
    public static void getNewOrderService(HttpHandler.HttpWork worker,
                                          BaseCarIdOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/service.php");
        // Takes a BaseCarIdOrderIdRequestBean, the same type used by getNewOrderDelete and
        // getOrderHistoryDetailList. The tag is "NewOrder_available_svc".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_available_svc");
    }

    /**
     * 4s店列表--保养预约使用
     * */
    public static void getNewOrderShops(HttpHandler.HttpWork worker,
                                        NewOrderGetShopsRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/shops.php");
        // NewOrderGetShopsRequestBean is used only by this method among those shown. The result
        // comes back under "NewOrder_get_shops".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_get_shops");
    }

    /**
     * 预约日期列表--保养预约使用
     * */
    public static void getNewOrderDate(HttpHandler.HttpWork worker,
                                       BaseShopIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/date.php");
        // Takes a BaseShopIdRequestBean, the same type as getWashDay and getServerDay. Each of
        // those three posts to its own endpoint with its own tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_get_days");
    }

    /**
     * 预约时间列表--保养预约使用
     * */
    public static void getNewOrderHours(HttpHandler.HttpWork worker,
                                        NewOrderGetTimeRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/hours.php");
        // NewOrderGetTimeRequestBean is shared with getWashTime and getServerTime. Only the
        // endpoint and the tag "NewOrder_get_hours" differ between them.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_get_hours");
    }

    /**
     * 提交预约信息--保养预约使用(过期)
     * */
    @Deprecated
    public static void getNewOrderBook(HttpHandler.HttpWork worker,
                                       NewOrderBookRequestBean requestBean) {
        // @Deprecated only makes the compiler warn callers. The body still builds and posts a
        // request exactly like the other methods.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/book.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_order_book");
    }

    /**
     * 获取所有预约
     * */
    public static void getAllBooks(HttpHandler.HttpWork worker,
                                   BaseRequestBean requestBean) {
        // Takes a base bean, so the compiler accepts any bean that doPost accepts. The result is
        // tagged "AllBooks".
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/view_books.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AllBooks");
    }

    /**
     * 查看爱车完成订单
     * */
    public static void getFinishOrder(HttpHandler.HttpWork worker,
                                      BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/view_done_cars.php");
        // The tag "FinishOrder" differs from "FinishOrderCar" (getHasFinishOrderCar) and
        // "CarFinishOrder" (getFinishOrderCar), so the three completed-order calls do not share
        // results by tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "FinishOrder");
    }

    /**
     * 删除当前订单
     * */
    public static void getNewOrderDelete(HttpHandler.HttpWork worker,
                                         BaseCarIdOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/delete.php");
        // Uses the same BaseCarIdOrderIdRequestBean type as getNewOrderService. This method does
        // not extract the ids, so the bean is the only carrier of which booking is meant.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_del_book");
    }

    /**
     * 提交修改结果--保养预约使用
     * */
    public static void getNewOrderSubmit(HttpHandler.HttpWork worker,
                                         BaseOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/submit.php");
        // Takes a BaseOrderIdRequestBean with no car id, unlike the delete call just above. The
        // tag is "NewOrder_submit_order".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_submit_order");
    }

    /**
     * 保存修改信息--保养预约使用
     * */
    public static void getNewOrderModify(HttpHandler.HttpWork worker,
                                         NewOrderModifyRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/modify.php");
        // Sends a NewOrderModifyRequestBean under "NewOrder_set_book_info". The tag text does not
        // follow the method name.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewOrder_set_book_info");
    }

    /**
     * 获取所有的WaSai店列表
     * */
    public static void getAllPrideRaShopList(HttpHandler.HttpWork worker,
                                           BaseRequestBean requestBean) {
        // First of five shop-list calls that all take a base bean. Each one posts to its own
        // endpoint under its own tag.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_nav/get_repair_shops.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AllShopsList");
    }

    /**
     * 获取美容店列表
     * */
    public static void getWashPrideRaShopList(HttpHandler.HttpWork worker,
                                            BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_nav/get_wash_shops.php");
        // The tag "WashShopsList" differs by one letter from "WashShopList" in getAllWashShopList.
        // Consumers must match each string exactly, or they will receive the other list.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashShopsList");
    }

    /**
     * 获取所有的车检店列表
     * */
    public static void getAllCheckShopList(HttpHandler.HttpWork worker,
                                           BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_nav/get_all_stations.php");
        // The tag "AllStationsList" is distinct from the other list tags. Apart from the endpoint,
        // this call is built the same way as its neighbours.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AllStationsList");
    }

    /**
     * 获取所有的洗衣店列表
     * */
    public static void getAllWashShopList(HttpHandler.HttpWork worker,
                                          BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_nav/get_clothes_shops.php");
        // Sends under "WashShopList" (singular Shop). The near-identical "WashShopsList" belongs
        // to getWashPrideRaShopList.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashShopList");
    }

    /**
     * 获取所有的WaSai商家列表
     * */
    public static void getAllPrideraPartnerList(HttpHandler.HttpWork worker,
                                              BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_nav/get_partner_shops.php");
        // The tag is "SuppierPartnerList", and any consumer has to match it character for
        // character as written.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SuppierPartnerList");
    }

    /**
     * 订单列表，历史订单详情
     * */
    public static void getOrderHistoryDetailList(HttpHandler.HttpWork worker,
                                                 BaseCarIdOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/view_history_detail.php");
        // Takes a BaseCarIdOrderIdRequestBean, like getNewOrderService and getNewOrderDelete. The
        // result is tagged "OrderDetailHistory".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "OrderDetailHistory");
    }

    /**
     * 获取违章代缴费
     * */
    public static void getViolation(HttpHandler.HttpWork worker,
                                    BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/get_violation.php");
        // The tag "violation" starts with a lowercase letter, unlike most tags here. Consumers
        // must use that exact casing.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "violation");
    }

    /**
     * 获取保养提示详情
     * */
    public static void getUpkeep(HttpHandler.HttpWork worker,
                                 BaseRequestBean requestBean) {
        // A base bean goes under the tag "UpkeepHint". Nothing is copied to the request beyond the
        // URL.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_msg/msg_num.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UpkeepHint");
    }

    /**
     * 获取新闻信息
     * */
    public static void getNews(HttpHandler.HttpWork worker,
                               BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_news/get_news.php");
        // Takes only a base bean. The follow-up getNewsDetail needs a NewsDetailRequestBean
        // instead.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "News");
    }

    /**
     * 获取新闻详情
     * */
    public static void getNewsDetail(HttpHandler.HttpWork worker,
                                     NewsDetailRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_news/get_news_detail.php");
        // The NewsDetailRequestBean is passed whole to doPost. This method does not read an id
        // from it.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "NewsDetail");
    }

    /**
     * 查看当前订单完成提示详情
     * */
    public static void getFinishHint(HttpHandler.HttpWork worker,
                                     BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/get_work_done.php");
        // Tagged "FinishHint", which is kept separate from "WashFinishHint" and "ServerFinishHint"
        // used by getWashDone and getServerDone.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "FinishHint");
    }

    /**
     * 确认修改密码
     * */
    public static void doResetPass(HttpHandler.HttpWork worker,
                                   PassResetByOldRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/change_pass.php");
        // PassResetByOldRequestBean is specific to this call. The tag "PassReset" keeps this
        // result apart from the forget-password flow's "PassForget".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "PassReset");
    }

    /**
     * 忘记密码-确认
     * */
    public static void doForgetPass(HttpHandler.HttpWork worker,
                                    PassForgetRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/forget_change_pass.php");
        // Uses PassForgetRequestBean and the tag "PassForget". It is the second half of a flow
        // whose code request is getAuthCodeForForget.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "PassForget");
    }

    /**
     * 修改支付密码
     * */
    public static void updatePayPassword(HttpHandler.HttpWork worker,
                                         BaseRequestBean requestBean) {
        // Unlike the login password calls, this takes only a base bean. The fields sent therefore
        // depend wholly on which bean object the caller passes.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/change_pay_pass.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UpdatePayPassword");
    }

    /**
     * 获取常用发票抬头
     * */
    public static void getCompanyName(HttpHandler.HttpWork worker,
                                      BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/get_used_title.php");
        // Reads the saved invoice titles with a base bean, under the tag "UsualCompany".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UsualCompany");
    }

    /**
     * 添加常用发票抬头
     * */
    public static void updateCompanyName(HttpHandler.HttpWork worker,
                                         UsualCompanyNameUpdateRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/update_used_title.php");
        // Takes a UsualCompanyNameUpdateRequestBean and tags the result "UsualCompanyUpdate".
        // Removing a title goes through DelTitle instead.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UsualCompanyUpdate");
    }

    /**
     * 上传头像
     * */
    public static void updateImage(HttpHandler.HttpWork worker,
                                   UpdateImageRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/upload_head_img.php");
        // The tag is simply "Image". The UpdateImageRequestBean is forwarded without inspection,
        // so whatever it holds is what doPost receives.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Image");
    }

    /**
     * 获取用户信息
     * */
    public static void getUserInfo(HttpHandler.HttpWork worker,
                                   BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_person/get_person_info.php");
        // Takes a base bean and tags the result "UserInfo". Updates go through updateUserInfo with
        // its own bean type.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserInfo");
    }

    /**
     * 获取知识库文章
     * */
    public static void getKnowledge(HttpHandler.HttpWork worker,
                                    BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_knowledge/get_knowledge.php");
        // Lists articles with a base bean. The detail call below needs a
        // KnowledgeDetailRequestBean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "Knowledge");
    }

    /**
     * 获取知识库文章详情
     * */
    public static void getKnowledgeDetail(HttpHandler.HttpWork worker,
                                          KnowledgeDetailRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_knowledge/get_knowledge_detail.php");
        // Forwards the KnowledgeDetailRequestBean unchanged under "KnowledgeDetail".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "KnowledgeDetail");
    }

    /**
     * 获取用户提示
     * */
    public static void getUserHint(HttpHandler.HttpWork worker,
                                   BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/msg_rms.php");
        // The tag "UserHint" is separate from "ServerHint", which getServerHint sends to a
        // different endpoint.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserHint");
    }

    /**
     * 删除爱车
     * */
    public static void delCar(HttpHandler.HttpWork worker,
                              BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // As in getUserCarDetail, the car id is copied from the bean onto the request before
        // posting. A null bean throws here.
        curRequest.setCallbackParam(requestBean.getCarId());
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_car/del_car.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "DelCar");
    }

    /**
     * Posts a base bean to a message-update endpoint under the tag "UpdateNews". Like most
     * methods, it sets no callback parameter.
     */
    public static void updateNews(HttpHandler.HttpWork worker,
                                  BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/car/mb/msg_news_update.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UpdateNews");
    }

    /**
     * 修改爱车
     * */
    public static void updateUserCar(HttpHandler.HttpWork worker,
                                     UpdateCarInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_car/set_car_info.php");
        // Takes an UpdateCarInfoRequestBean and forwards it whole. The car id is not copied out as
        // it is in delCar.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UpdateCarInfo");
    }

    /**
     * 删除常用发票抬头
     * */
    public static void DelTitle(HttpHandler.HttpWork worker,
                                DelTitleRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // The title is read from the bean and stored as the callback parameter before doPost. A
        // null requestBean throws NullPointerException at this line.
        curRequest.setCallbackParam(requestBean.getTitle());
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/del_used_title.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "DelTitle");
    }

    /**
     * 获取美容服务默认信息
     * */
    public static void getWashDefaultInfo(HttpHandler.HttpWork worker,
                                          OrderDefaultInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // OrderDefaultInfoRequestBean is shared by the default-info calls for wash, repair,
        // inspection and insurance. Each sends to its own endpoint and tag.
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_wash/wash_page.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashDefaultInfo");
    }

    /**
     * 获取美容店列表
     * */
    public static void getWashShop(HttpHandler.HttpWork worker,
                                   OrderShopRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_wash/get_shops.php");
        // OrderShopRequestBean is also taken by getServerShop, getCheckStation and getCheckShop.
        // The endpoint and the tag "WashShop" make this call distinct.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashShop");
    }

    /**
     * 获取预约日期
     * */
    public static void getWashDay(HttpHandler.HttpWork worker,
                                  BaseShopIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_wash/get_days.php");
        // Same BaseShopIdRequestBean type as getNewOrderDate and getServerDay. The result is
        // tagged "WashDay".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashDay");
    }

    /**
     * 获取预约时间
     * */
    public static void getWashTime(HttpHandler.HttpWork worker,
                                   NewOrderGetTimeRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_wash/get_hours.php");
        // Shares NewOrderGetTimeRequestBean with getNewOrderHours and getServerTime. The result is
        // tagged "WashTime".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashTime");
    }

    /**
     * 提交美容预约信息
     * */
    public static void addWashOrder(HttpHandler.HttpWork worker,
                                    OrderWashRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_wash/order_wash_book.php");
        // Sends an OrderWashRequestBean under "WashOrder". Submitting the order is a separate
        // call, doWashOrderSubmint, which takes only an order-id bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashOrder");
    }

    /**
     * 提交美容订单
     * */
    public static void doWashOrderSubmint(HttpHandler.HttpWork worker,
                                          BaseOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_wash/submit_wash_order.php");
        // The tag is spelled "WashSubmint" and must be matched exactly as written. The bean is a
        // BaseOrderIdRequestBean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashSubmint");
    }

    /**
     * 获取4S保养默认信息
     * */
    public static void getServerOrder(HttpHandler.HttpWork worker,
                                      BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/book_repair_page.php");
        // Takes a BaseCarIdRequestBean, while getServerOrderChange below takes a bean with both
        // car and order ids.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerItem");
    }

    /**
     * 获取4S保养默认信息(修改服务项目)
     * */
    public static void getServerOrderChange(HttpHandler.HttpWork worker,
                                            BaseCarIdOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/modify_repair_page.php");
        // The BaseCarIdOrderIdRequestBean carries both ids, and the separate tag
        // "ServerItemChange" keeps this apart from getServerOrder's "ServerItem".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerItemChange");
    }

    /**
     * 获取4S默认信息
     * */
    public static void getServerDefaultInfo(HttpHandler.HttpWork worker,
                                            OrderDefaultInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/repair_page.php");
        // Same bean type as getWashDefaultInfo, getCheckDefaultInfo and getInsuranceDefaultInfo.
        // The tag "ServerDefaultInfo" tells them apart.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerDefaultInfo");
    }

    /**
     * 获取4S店列表
     * */
    public static void getServerShop(HttpHandler.HttpWork worker,
                                     OrderShopRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/get_shops.php");
        // OrderShopRequestBean again. The result arrives under "ServerShop".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerShop");
    }

    /**
     * 获取4S店预约日期
     * */
    public static void getServerDay(HttpHandler.HttpWork worker,
                                    BaseShopIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/get_days.php");
        // Uses the BaseShopIdRequestBean type shared with the wash and new-order day calls, and
        // the tag "ServerDay".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerDay");
    }

    /**
     * 获取4S店预约时间
     * */
    public static void getServerTime(HttpHandler.HttpWork worker,
                                     NewOrderGetTimeRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/get_hours.php");
        // Third user of NewOrderGetTimeRequestBean, tagged "ServerTime".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerTime");
    }

    /**
     * 提交4S保养的预约信息
     * */
    public static void addServerOrder(HttpHandler.HttpWork worker,
                                      OrderServerRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/order_book.php");
        // Sends an OrderServerRequestBean under "ServerOrder". doServerOrderSubmint is the
        // separate call that submits it.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerOrder");
    }

    /**
     * 提交4S保养订单
     * */
    public static void doServerOrderSubmint(HttpHandler.HttpWork worker,
                                            BaseOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_repair/submit_order.php");
        // The tag "ServerSubmint" is spelled as written and must be matched exactly. The bean is a
        // BaseOrderIdRequestBean, as in doWashOrderSubmint.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerSubmint");
    }

    /**
     * 获取车检默认信息
     * */
    public static void getCheckDefaultInfo(HttpHandler.HttpWork worker,
                                           OrderDefaultInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ar/ar_page.php");
        // Shares OrderDefaultInfoRequestBean with the other default-info calls, and is tagged
        // "CheckDefaultInfo".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckDefaultInfo");
    }

    /**
     * 车检站列表
     * */
    public static void getCheckStation(HttpHandler.HttpWork worker,
                                       OrderShopRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ar/get_stations.php");
        // getCheckStation and getCheckShop take the same bean type but post to separate endpoints
        // with separate tags.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckStation");
    }

    /**
     * 车检店列表
     * */
    public static void getCheckShop(HttpHandler.HttpWork worker,
                                    OrderShopRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ar/get_shops.php");
        // Same OrderShopRequestBean as getCheckStation. Only the endpoint and the tag "CheckShop"
        // differ.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckShop");
    }

    /**
     * 车检预约日期
     * */
    public static void getCheckDay(HttpHandler.HttpWork worker,
                                   BaseJdWdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ar/get_days.php");
        // BaseJdWdRequestBean is also used by getInsuranceDay. Unlike the wash and repair day
        // calls, no shop-id bean is required here.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckDay");
    }

    /**
     * 车检提交
     * */
    public static void doCheckOrder(HttpHandler.HttpWork worker,
                                    OrderCheckRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ar/order_ar_book.php");
        // Sends an OrderCheckRequestBean under "CheckOrder". No separate submit call for this kind
        // of order is present.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckOrder");
    }

    /**
     * 获取保险默认信息
     * */
    public static void getInsuranceDefaultInfo(HttpHandler.HttpWork worker,
                                               OrderDefaultInfoRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ins/ins_page.php");
        // Fourth user of OrderDefaultInfoRequestBean, tagged "InsuranceDefaultInfo".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceDefaultInfo");
    }

    /**
     * 获取车保日历
     * */
    public static void getInsuranceDay(HttpHandler.HttpWork worker,
                                       BaseJdWdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ins/get_days.php");
        // Same BaseJdWdRequestBean type as getCheckDay. The tag is "InsuranceDay".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceDay");
    }

    /**
     * 获取车保店列表
     * */
    public static void getInsuranceShop(HttpHandler.HttpWork worker,
                                        OrderInsuranceShopRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ins/get_ins_shops.php");
        // OrderInsuranceShopRequestBean is used only here. The result is tagged "InsuranceShop".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceShop");
    }

    /**
     * 车保提交
     * */
    public static void doInsuranceOrder(HttpHandler.HttpWork worker,
                                        OrderInsuranceRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_garage/bz_book/bz_ins/order_ins_book.php");
        // Sends an OrderInsuranceRequestBean under "InsuranceOrder", with nothing copied to the
        // callback parameter.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceOrder");
    }

    /**
     * 查看爱车已经完成订单
     * */
    public static void getHasFinishOrderCar(HttpHandler.HttpWork worker,
                                            BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/view_dones_v3.php");
        // Takes a base bean under "FinishOrderCar". getFinishOrderCar uses the reversed tag
        // "CarFinishOrder" and needs a car-id bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "FinishOrderCar");
    }

    /**
     * 获取商场订单列表
     * */
    public static void getShoppingOrderList(HttpHandler.HttpWork worker,
                                            BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_eshop_books/view_orders.php");
        // Lists shop orders with a base bean under "ShoppingOrders". Details come from
        // getShoppingOrderDetail.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingOrders");
    }

    /**
     * 获取服务订单详情
     * */
    public static void getServerOrderDetail(HttpHandler.HttpWork worker,
                                            BaseOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/view_repair_book.php");
        // Takes a BaseOrderIdRequestBean, while the wash, inspection and insurance detail calls
        // below accept any base bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerOrderDetail");
    }

    /**
     * 获取美容订单详情
     * */
    public static void getWashOrderDetail(HttpHandler.HttpWork worker,
                                          BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/view_wash_book.php");
        // Typed as a base bean, so the compiler does not require an order id. The caller's bean
        // decides what doPost receives.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashOrderDetail");
    }

    /**
     * 获取车检订单详情
     * */
    public static void getCheckOrderDetail(HttpHandler.HttpWork worker,
                                           BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/view_ar_book.php");
        // Typed as a base bean, as in getWashOrderDetail. The result is tagged "CheckOrderDetail".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckOrderDetail");
    }

    /**
     * 获取车保订单详情
     * */
    public static void getInsuranceOrderDetail(HttpHandler.HttpWork worker,
                                               BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/view_ins_book.php");
        // Base bean again, tagged "InsuranceOrderDetail".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceOrderDetail");
    }

    /**
     * 删除服务订单
     * */
    public static void getServerOrderDelete(HttpHandler.HttpWork worker,
                                            BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/delete_repair.php");
        // All four order-delete calls take a base bean, so the compiler enforces no id. Each posts
        // to its own endpoint.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerOrderDelete");
    }

    /**
     * 删除美容订单
     * */
    public static void getWashOrderDelete(HttpHandler.HttpWork worker,
                                          BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/delete_wash.php");
        // Tagged "WashOrderDelete". Built the same way as the server delete call.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashOrderDelete");
    }

    /**
     * 删除车检订单
     * */
    public static void getCheckOrderDelete(HttpHandler.HttpWork worker,
                                           BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/delete_ar.php");
        // Tagged "CheckOrderDelete". Built the same way as the server delete call.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckOrderDelete");
    }

    /**
     * 删除车保订单
     * */
    public static void getInsuranceOrderDelete(HttpHandler.HttpWork worker,
                                               BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/delete_ins.php");
        // Tagged "InsuranceOrderDelete". The bean is forwarded without checks.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceOrderDelete");
    }

    /**
     * 支付
     * */
    public static void doPay(HttpHandler.HttpWork worker,
                             PayRequestBean requestBeanRequestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/pay_order.php");
        // The parameter requestBeanRequestBean fills the bean slot of doPost. The tag "pay" is
        // lowercase and must be matched as written.
        curRequest.doPost(worker.getHttpHandler(), requestBeanRequestBean, worker.getConManager(), "pay");
    }

    /**
     * 查看爱车已经完成订单
     * */
    public static void getFinishOrderCar(HttpHandler.HttpWork worker,
                                         BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/view_car_dones.php");
        // Needs a BaseCarIdRequestBean and uses the tag "CarFinishOrder". getHasFinishOrderCar
        // sends a base bean under "FinishOrderCar".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CarFinishOrder");
    }

    /**
     * 修改4S保养信息
     * */
    public static void editServerOrder(HttpHandler.HttpWork worker,
                                       OrderEditRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/modify_repair_info.php");
        // OrderEditRequestBean is shared by the four edit calls. Only the endpoint and tag change
        // between them.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerOrderEdit");
    }

    /**
     * 修改美容店保养信息
     * */
    public static void editWashOrder(HttpHandler.HttpWork worker,
                                     OrderEditRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/modify_wash_info.php");
        // Same OrderEditRequestBean as editServerOrder, tagged "WashOrderEdit".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashOrderEdit");
    }

    /**
     * 修改车检保养信息
     * */
    public static void editCheckOrder(HttpHandler.HttpWork worker,
                                      OrderEditRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/modify_ar_info.php");
        // Same edit bean, tagged "CheckOrderEdit".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckOrderEdit");
    }

    /**
     * 修改车保保养信息
     * */
    public static void editInsuranceOrder(HttpHandler.HttpWork worker,
                                          OrderEditRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/modify_ins_info.php");
        // Same edit bean, tagged "InsuranceOrderEdit".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceOrderEdit");
    }

    /**
     * 提交4S店评价信息
     * */
    public static void postServerComment(HttpHandler.HttpWork worker,
                                         CommentRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/score_repair.php");
        // CommentRequestBean is shared by all four comment calls. The endpoint alone selects which
        // kind of order the score goes to.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerComment");
    }

    /**
     * 提交美容评价信息
     * */
    public static void postWashComment(HttpHandler.HttpWork worker,
                                       CommentRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/score_wash.php");
        // Same CommentRequestBean as postServerComment, tagged "WashComment".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashComment");
    }

    /**
     * 提交车检评价信息
     * */
    public static void postCheckComment(HttpHandler.HttpWork worker,
                                        CommentRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/score_ar.php");
        // Same comment bean, tagged "CheckComment".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CheckComment");
    }

    /**
     * 提交车保评价信息
     * */
    public static void postInsuranceComment(HttpHandler.HttpWork worker,
                                            CommentRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_done/score_ins.php");
        // Same comment bean, tagged "InsuranceComment".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "InsuranceComment");
    }

    /**
     * 获取服务订单的用户提示
     * */
    public static void getServerHint(HttpHandler.HttpWork worker,
                                     BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_msg/msg_rms.php");
        // Tagged "ServerHint". The endpoint set here differs from the one getUserHint posts to.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerHint");
    }

    /**
     * 用户提示详情
     * */
    public static void getServerHintDetail(HttpHandler.HttpWork worker,
                                           BaseCarIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_msg/available_rms.php");
        // Takes a BaseCarIdRequestBean but does not read the car id itself. The tag is
        // "ServerHintDetail".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerHintDetail");
    }

    /**
     * 获取洗车店订单完成提示
     * */
    public static void getWashDone(HttpHandler.HttpWork worker,
                                   BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_msg/get_wash_done.php");
        // Tagged "WashFinishHint", which is distinct from getServerDone's "ServerFinishHint" and
        // getFinishHint's "FinishHint".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashFinishHint");
    }

    /**
     * 获取服务订单完成提示
     * */
    public static void getServerDone(HttpHandler.HttpWork worker,
                                     BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_msg/get_repair_done.php");
        // Base bean with the tag "ServerFinishHint". The structure is identical to getWashDone.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ServerFinishHint");
    }

    /**
     * 获取积分明细
     * */
    public static void getScoreDetail(HttpHandler.HttpWork worker,
                                      BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_msg/get_point_done.php");
        // Posts a base bean under "ScoreDetail". Nothing but the URL is set on the request.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ScoreDetail");
    }

    /**
     * 获取排队信息
     * */
    public static void doFlashWashInfo(HttpHandler.HttpWork worker,
                                       BaseOrderIdRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_books/get_queue_info.php");
        // Takes a BaseOrderIdRequestBean and uses the tag "WashInfo", which does not follow the
        // method name.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "WashInfo");
    }

    /**
     * 商城-获取子分类
     * */
    public static void getProductSubCategory(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        // From here on, the shop calls all accept a plain base bean, so the compiler enforces no
        // per-call fields. The caller must fill the bean with whatever each endpoint expects.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_subcategory.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ProductSubCategory");
    }

    /**
     * 商城-获取商品列表
     * */
    public static void getProductList(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_goods_list.php");
        // Tagged "ProductList". Filtering by attributes is a separate call, getProductProperty.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ProductList");
    }

    /**
     * 商城-搜索产品
     * */
    public static void searchProducts(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_goods_by_search.php");
        // Search parameters, if any, must already be in the bean. This method adds nothing beyond
        // the URL.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SearchProducts");
    }

    /**
     * 商城-获取商品详情
     * */
    public static void getProductDetail(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_goods_detail.php");
        // Base bean under "ProductDetail". The product to show is whatever the caller's bean
        // carries.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ProductDetail");
    }

    /**
     * 商城-根据属性筛选产品
     * */
    public static void getProductProperty(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_goods_by_property.php");
        // Tagged "ProductProperty" and built the same way as the other product calls.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ProductProperty");
    }

    /**
     * 商城-添加至购物车
     * */
    public static void addProductToCart(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/add_goods_to_cart.php");
        // The tag "AddProductToCart" is separate from "ShoppingCart", so an add result is not
        // treated as a cart listing by tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AddProductToCart");
    }

    /**
     * 商城-获取购物车列表
     * */
    public static void getShoppingCart(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_shopping_cart.php");
        // "ShoppingCart" is passed by this method and by the six cart-changing methods below. A
        // consumer keyed on it receives every one of those results as a cart response.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-全选购物车
     * */
    public static void selectAllShoppingCartItems(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/select_all_in_cart.php");
        // Reuses the tag "ShoppingCart" rather than a tag of its own. Only the endpoint differs
        // from getShoppingCart.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-取选购物车
     * */
    public static void deselectAllShoppingCartItems(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/select_none_in_cart.php");
        // Same tag "ShoppingCart" as the select-all call. The two are told apart only by the
        // endpoint set here.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-增加购物车商品数量
     * */
    public static void addCartItemQty(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/increase_num_in_cart.php");
        // Also tagged "ShoppingCart". Which item is changed must be in the caller's bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-减少购物车商品数量
     * */
    public static void minusCartItemQty(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/decrease_num_in_cart.php");
        // Mirrors addCartItemQty with a different endpoint and the same "ShoppingCart" tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-选择购物车商品
     * */
    public static void selectCartItem(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/select_one_in_cart.php");
        // Single-item selection, still under the "ShoppingCart" tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-取选购物车商品
     * */
    public static void deselectCartItem(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/deselect_one_in_cart.php");
        // Single-item deselection, reusing the "ShoppingCart" tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-修改购物车商品数量
     * */
    public static void updateCartItemQty(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/modify_num_in_cart.php");
        // Sets a quantity directly rather than stepping it. The result still arrives tagged
        // "ShoppingCart".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingCart");
    }

    /**
     * 商城-获取用户地址
     * */
    public static void getAddressList(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_used_addr.php");
        // Base bean tagged "UserAddress". Adding and deleting addresses use their own bean types
        // below.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserAddress");
    }

    /**
     * 商城-添加地址
     * */
    public static void addAddress(HttpHandler.HttpWork worker, AddAddressRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/update_used_addr.php");
        // Takes an AddAddressRequestBean under "AddAddress". No callback parameter is set, unlike
        // DelAddress.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AddAddress");
    }

    /**
     * 商城-删除地址
     * */
    public static void DelAddress(HttpHandler.HttpWork worker, DelAddressRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // The address is read from the bean and stored as the callback parameter before posting. A
        // null requestBean throws NullPointerException here.
        curRequest.setCallbackParam(requestBean.getAddr());
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/del_used_addr.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "DelAddress");
    }

    /**
     * 商城-获取联系人列表
     * */
    public static void getContactList(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_used_contact.php");
        // Base bean under "UserContact". This call is structured like getAddressList.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "UserContact");
    }

    /**
     * 商城-添加联系人
     * */
    public static void addContact(HttpHandler.HttpWork worker, AddContactRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/update_used_contact.php");
        // Takes an AddContactRequestBean under "AddContact", with nothing copied to the callback
        // parameter.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "AddContact");
    }

    /**
     * 商城-删除联系人
     * */
    public static void DelContact(HttpHandler.HttpWork worker, DelContactRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        // The contact is copied from the bean to the callback parameter before doPost, as
        // DelAddress does with the address.
        curRequest.setCallbackParam(requestBean.getContact());
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/del_used_contact.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "DelContact");
    }

    /**
     * 商城-获取自提点
     * */
    public static void getPickupShops(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_shops.php");
        // Base bean tagged "PickupShops". Nothing else is set on the request.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "PickupShops");
    }

    /**
     * 商城-创建订单
     * */
    public static void createShoppingOrder(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/order_book.php");
        // Tagged "CreateShoppingOrder". The order contents come entirely from the caller's bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CreateShoppingOrder");
    }

    /**
     * 商城-创建订单页
     * */
    public static void getPlaceShoppingOrderDefaultInfo(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/order_page.php");
        // Tagged "PlaceShoppingOrderDefaultInfo". This method is built the same way as the other
        // shop calls.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "PlaceShoppingOrderDefaultInfo");
    }

    /**
     * 商城-取消订单
     * */
    public static void cancelShoppingOrder(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/del_book.php");
        // Tagged "CancelShoppingOrder". Quick pay has its own cancel call, cancelQuickPayOrder,
        // with a separate tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "CancelShoppingOrder");
    }

    /**
     * 商城-获取付款页信息
     * */
    public static void getShoppingOrderPayInfo(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_pay_page.php");
        // Tagged "GetShoppingOrderPayInfo". The order in question must be identified inside the
        // bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetShoppingOrderPayInfo");
    }

    /**
     * 商城-获取微信预支付单
     * */
    public static void getWechatPrepayId(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/ms/bz_wxpay/unified_order.php");
        // Unlike its shop neighbours, the endpoint here sits outside the shop directory, but the
        // request is built and posted the same way under "GetWechatPrepayId".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetWechatPrepayId");
    }

    /**
     * 商城-WaSai支付验证
     * */
    public static void payShoppingOrderByPridera(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/pay_ws.php");
        // The tag "payShoppingOrderByPridera" starts lowercase and must be matched exactly. The
        // quick-pay counterpart uses "payQuickPayOrderByPridera".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "payShoppingOrderByPridera");
    }

    /**
     * 商城-获取用户的商场订单详情
     * */
    public static void getShoppingOrderDetail(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_eshop_books/view_order.php");
        // Tagged "ShoppingOrderDetail". Its endpoint sits with getShoppingOrderList's, not with
        // the shop calls.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingOrderDetail");
    }

    /**
     * 商城-再次验证
     * */
    public static void getShoppingOrderPayVerify(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/pay_verify.php");
        // Tagged "ShoppingOrderPayVerify". This is a separate endpoint from the pay call just
        // above.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingOrderPayVerify");
    }

    /**
     * 商城-获取订单状态
     * */
    public static void getShoppingOrderState(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/eshop/get_order_state.php");
        // Tagged "GetShoppingOrderState". The quick-pay state call uses "GetQuickPayOrderState".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetShoppingOrderState");
    }

    /**
     * 商城-获取订单商品
     * */
    public static void getShoppingOrderProducts(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_order/bz_eshop_books/view_goods.php");
        // Tagged "ShoppingOrderProducts", with the bean forwarded as given.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "ShoppingOrderProducts");
    }

    /**
     * 二手车-获取二手车列表
     * */
    public static void getSecondHandCars(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        // The second-hand car calls also take plain base beans, so any filters must already be set
        // in the bean by the caller.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/second_hand/second_hand.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SecondHandCars");
    }

    /**
     * 二手车-获取二手车详情
     * */
    public static void getSecondHandCarDetail(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/second_hand/car_detail.php");
        // Tagged "SecondHandCarDetail". The car to show comes from the caller's bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SecondHandCarDetail");
    }

    /**
     * 二手车-获取可用城市
     * */
    public static void getSecondHandCarCity(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/get_city.php");
        // Tagged "SecondHandCarCity", which is distinct from "City" and "Operation_City".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SecondHandCarCity");
    }

    /**
     * 二手车-获取品牌信息
     * */
    public static void getSecondHandCarBrand(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/second_hand/get_brand.php");
        // Tagged "SecondHandCarBrand". It is separate from the garage chain's "Brand" tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SecondHandCarBrand");
    }

    /**
     * 二手车-获取车型信息
     * */
    public static void getSecondHandCarType(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_life/second_hand/get_size.php");
        // Tagged "SecondHandCarType", and structured like the other second-hand calls.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "SecondHandCarType");
    }

    /**
     * 快捷付款-获取付款额和店列表
     * */
    public static void getQuickPayPageInfo(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        // The quick-pay tags below mostly begin lowercase and copy the method names. Consumers
        // must match them exactly.
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/pay_page.php");
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "getQuickPayPageInfo");
    }

    /**
     * 快捷付款-获取可用商店列表
     * */
    public static void getQuickPayShops(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/get_shops.php");
        // Tagged "getQuickPayShops". Only the URL is set before posting.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "getQuickPayShops");
    }

    /**
     * 快捷付款-创建订单
     * */
    public static void createQuickPayOrder(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/gen_order_test.php");
        // Tagged "createQuickPayOrder". Order fields come entirely from the supplied bean.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "createQuickPayOrder");
    }

    /**
     * 快捷付款-取消订单
     * */
    public static void cancelQuickPayOrder(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/del_order.php");
        // Tagged "cancelQuickPayOrder". It is separate from the shop order cancel tag.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "cancelQuickPayOrder");
    }

    /**
     * 快捷付款-验证付款密码
     * */
    public static void validatePayPassword(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/val_paypass.php");
        // Takes a plain base bean, unlike the password-change calls with their own bean types. The
        // tag is "validatePayPassword".
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "validatePayPassword");
    }

    /**
     * 快捷付款-WaSai支付验证
     * */
    public static void payQuickPayOrderByPridera(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/pay_ws.php");
        // Tagged "payQuickPayOrderByPridera". It mirrors payShoppingOrderByPridera with a
        // different endpoint.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "payQuickPayOrderByPridera");
    }

    /**
     * 快捷付款-获取订单状态
     * */
    public static void getQuickPayOrderState(HttpHandler.HttpWork worker, BaseRequestBean requestBean) {
        PrideRaBaseRequest curRequest = new PrideRaBaseRequest();
        curRequest.setUrl("http://test.api.example/wasi_v2/mb/tab_me/bz_pay/get_order_state.php");
        // Unlike the other quick-pay tags, "GetQuickPayOrderState" begins uppercase. It must be
        // matched exactly as written.
        curRequest.doPost(worker.getHttpHandler(), requestBean, worker.getConManager(), "GetQuickPayOrderState");
    }
}
