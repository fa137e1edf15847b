package com.obsalio.ysgd.config;

import com.obsalio.ysgd.bean.AliyunGrantBean;
import com.obsalio.ysgd.bean.AttentBean;
import com.obsalio.ysgd.bean.CityBean;
import com.obsalio.ysgd.bean.EduipmentPositionBean;
import com.obsalio.ysgd.bean.HomePageBean;
import com.obsalio.ysgd.bean.HonorBean;
import com.obsalio.ysgd.bean.InformationBean;
import com.obsalio.ysgd.bean.LiveVideoDetailBean;
import com.obsalio.ysgd.bean.NewsBean;
import com.obsalio.ysgd.bean.PdfBean;
import com.obsalio.ysgd.bean.SearchAllBean;
import com.obsalio.ysgd.bean.TradeBean;
import com.obsalio.ysgd.bean.UserBean;
import com.obsalio.ysgd.bean.UserDetailBean;
import com.obsalio.ysgd.bean.VideoBean;
import com.obsalio.ysgd.frame.retrofit.HttpResult;
import com.obsalio.ysgd.frame.retrofit.HttpResultList;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * api接口
 */

public interface ApiService {

    /**
     * 登录
     *
     * @param account  手机code 邮箱 其他
     * @param password 密码
     * @return
     */
    @GET("client?cmd=login")
    Observable<HttpResult<UserBean>> getLogin(
            @Query("account") String account,
            @Query("password") String password);//  这里请求成功的bean不用list 直接就是登录的失败的时候 data没有list

    /**
     * 短信验证码登录
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @return
     */
    @GET("client?cmd=loginBySMS")
    Observable<HttpResult<UserBean>> getLoginSMS(@Query("mobile") String mobile,
                                                 @Query("code") String code);//  这里请求成功的bean不用list 直接就是登录的失败的时候 data没有list

    /**
     * 短信验证码登录
     *
     * @param mobile       手机号码
     * @param code         验证码
     * @param registerType 注册类型 0:未注册,1:QQ,2:微信,3手机号注册
     * @param uid          -已加密的uid
     * @param province     所在省
     * @param city         所在市
     * @param headImg      -头像
     * @param gender       性别,1:男,2:女，0：保密
     * @param nickName     - 昵称
     * @return
     */
    @GET("client?cmd=loginBySMS")
    Observable<HttpResult<UserBean>> getLoginSMS(@Query("mobile") String mobile,
                                                 @Query("code") String code,
                                                 @Query("registerType") int registerType,
                                                 @Query("uid") String uid,
                                                 @Query("province") String province,
                                                 @Query("city") String city,
                                                 @Query("headImg") String headImg,
                                                 @Query("gender") String gender,
                                                 @Query("nickName") String nickName
    );//  这里请求成功的bean不用list 直接就是登录的失败的时候 data没有list

    /**
     * 获取验证码
     *
     * @param type
     * @param account
     * @return
     */
    @GET("client?cmd=checkCode")
    Observable<HttpResult<UserBean>> getCheckCode(@Query("type") String type,
                                                  @Query("account") String account);

    /**
     * loginByOther	 VX  微信.QQ 统一登录
     *
     * @param account
     * @return
     */
    @GET("client?cmd=loginByOther")
    Observable<HttpResult<UserBean>> getloginByOther(
            @Query("account") String account);



    /**
     * @param type    类型 0：手机, 1：邮箱, 2:QQ;3:微信
     * @param account 手机code 邮箱
     * @return
     */
    @GET("client?cmd=getFriendInfoFlowLst")
    Observable<HttpResult<UserBean>> getgetFriendInfoFlowLst(@Query("type") String type,
                                                             @Query("account") String account);

    /**
     * 好友发现
     *
     * @param page 页码
     * @param rows 每页行数
     */
    @GET("client?cmd=getFriendInfoFlowLst")
    Observable<HttpResult<HttpResultList<List<NewsBean>>>> getFriendInfoFlowLst(
            @Query("page") int page,
            @Query("rows") int rows);

    /**
     * 邀请好友
     *
     * @param formData
     * @return
     */
    @GET("client?cmd=inviteFriend")
    Observable<HttpResult> inviteFriend(
            @Query("formData") String formData);

    /**
     * 新闻
     *
     * @param id 新闻id
     */
    @GET("client?cmd=getNewsDetial")
    Observable<HttpResult<InformationBean>> getNewsDetial(@Query("id") int id);

    /**
     * 获取资资讯
     */
    @GET("client?cmd=getInfoFlowLst")
    Observable<HttpResult<HttpResultList<List<NewsBean>>>> getInfoFlowLst(@Query("page") int page,
                                                                          @Query("rows") int rows,
                                                                          @Query("userId") String userId);

    /**
     * 获取学习的视频
     */
    @GET("client?cmd=getVideoDetial")
    Observable<HttpResult<VideoBean>> getVideoDetial(
            @Query("id") int id);

    /**
     * 获取学习的视频
     */
    @GET("client?cmd=getVideoLst")
    Observable<HttpResult<HttpResultList<List<VideoBean>>>> getVideoList(@Query("page") int page,
                                                                         @Query("rows") int rows,
                                                                         @Query("userId") String userId

    );

    /**
     * 荣誉视频
     */
    @GET("client?cmd=getZhengshuList")
    Observable<HttpResult<HttpResultList<List<HonorBean>>>> getZhengshuList(@Query("page") int page,
                                                                            @Query("rows") int rows,
                                                                            @Query("userId") String userId

    );

    /**
     * 推荐荣誉视频
     */
    @GET("client?cmd=findZhengShu")
    Observable<HttpResult<HttpResultList<List<HonorBean>>>> findZhengShu(@Query("page") int page,
                                                                         @Query("rows") int rows,
                                                                         @Query("key") String key
    );

    /**
     * 视频添加赞
     */
    @GET("client?cmd=addZan")
    Observable<HttpResult> addZan(@Query("srcid") int srcid,
                                  @Query("type") int type);

    /**
     * getPdfDetail 获取研习资料详情
     */
    @GET("client?cmd=getPdfDetail")
    Observable<HttpResult<PdfBean>> getPdfDetail(@Query("id") int id);

    /**
     * 获取研习资料
     */
    @GET("client?cmd=getPdfList")
    Observable<HttpResult<HttpResultList<List<PdfBean>>>> getPdfList(@Query("page") int page,
                                                                     @Query("rows") int rows,
                                                                     @Query("userId") String userId
    );

    /**
     * 荣誉证书详情
     */
    @GET("client?cmd=getZhengShuDetail")
    Observable<HttpResult<HonorBean>> getZhengShuDetail(@Query("id") int id);

    /**
     * 获取直播列表
     */
    @GET("client?cmd=getLBList")
    Observable<HttpResult<HttpResultList<List<LiveVideoDetailBean>>>> getLiveList(@Query("page") int page,
                                                                                  @Query("rows") int rows,
                                                                                  @Query("userId") String userId
    );

    /**
     * 获取直播详情
     */
    @GET("client?cmd=getLBDetail")
    Observable<HttpResult<LiveVideoDetailBean>> getLBDetail(@Query("id") int id,
                                                            @Query("sw") int sw);

    /**
     * 直播搜索页
     */
    @GET("client?cmd=fingLBList")
    Observable<HttpResult<HttpResultList<List<LiveVideoDetailBean>>>> fingLBList(@Query("page") int page,
                                                                                 @Query("rows") int rows,
                                                                                 @Query("key") String key
    );

    /**
     * 首页搜索
     */
    @GET("client?cmd=colligateSearch")
    Observable<HttpResult<SearchAllBean>> colligateSearch(@Query("key") String key);

    /**
     * 设置界面
     * 修改用户基本信息
     */
    @GET("client?cmd=modifyPersonData")
    Observable<HttpResult> getmodifyPersonData(@Query("content") String content,
                                               @Query("type") int type);

    /**
     * 意见反馈
     *
     * @param content 内容
     * @return
     */
    @GET("client?cmd=addFeedback")
    Observable<HttpResult> addFeedback(@Query("content") String content);

    /**
     * 认证信息
     *
     */
    @GET("client?cmd=getIdentityinfo")
    Observable<HttpResult> getIdentityinfo(@Query("type") int type);


    /**
     * 认证信息
     */
    @GET("client?cmd=addIdentify")
    Observable<HttpResult> getAddIdentify(@Query("formData") String formData);

    /**
     * 或得长传的数据列表
     */
    @GET("client?cmd=getSiteList")
    Observable<HttpResult<HttpResultList<List<EduipmentPositionBean>>>> getSiteList();

    /**
     * 新增站点
     *
     * @param name 站点名称
     */
    @GET("client?cmd=addSite")
    Observable<HttpResult> addSite(@Query("name") String name);

    /**
     * 阿里云获取长传权限
     *
     * @param type 权限类型
     */
    @GET("client?cmd=aliyunGrant")
    Observable<HttpResult<AliyunGrantBean>> getAliYunGrant(@Query("type") int type);

    /**
     * 视频直播添加
     *
     * @param deviceId 设备id
     * @param title    视频的名称
     * @param siteId   站点id
     * @param cover    封面
     */
    @GET("client?cmd=addLB")
    Observable<HttpResult> addLB(@Query("deviceId") String deviceId,
                                 @Query("title") String title,
                                 @Query("siteId") String siteId,
                                 @Query("cover") String cover);

    /**
     * 获取二维码信息
     */
    @GET("client?cmd=getTwoCodeInfo")
    Observable<HttpResult> getTwoCodeInfo(@Query("code") String code);

    /**
     * 控制识别器
     */
    @GET("client?cmd=ctlDevice")
    Observable<HttpResult> ctlDevice(@Query("id") int id,
                                     @Query("cmdId") int cmdId);

    /**
     * 荣誉证书 分类 获取
     *
     * @param fatherid 父id 默认0
     */
    @GET("client?cmd=getZhengshuTypeList")
    Observable<HttpResult<HttpResultList<List<TradeBean>>>> getZhengshuTypeList(@Query("fatherid") int fatherid);

    /**
     * 荣誉证书 行业 获取
     *
     * @param fatherid 父id 默认0
     */
    @GET("client?cmd=getTradeList")
    Observable<HttpResult<HttpResultList<List<TradeBean>>>> getTradeList(@Query("fatherid") int fatherid);

    /**
     * 获取地区列表
     */
    @GET("client?cmd=getArea")
    Observable<HttpResult<HttpResultList<List<CityBean>>>> getAreaList();

    /**
     * 获取用户详细的信息
     */
    @GET("client?cmd=getUserBasicInfo")
    Observable<HttpResult<UserDetailBean>> getUserBasicInfo();

    /**
     * 添加荣誉证书
     *
     * @param typeId   证书类型
     * @param tradeId  行业id
     * @param imgs     上传后返回的图片的存储路径
     * @param title    标题
     * @param name     名称
     * @param content  内容
     * @param sendname 颁发者
     * @param senddate 颁发日期
     * @param fmt      文件后缀名
     * @return
     */
    @GET("client?cmd=addZhengshu")
    Observable<HttpResult> addZhengshu(@Query("typeId") int typeId,
                                       @Query("tradeId") int tradeId,
                                       @Query("imgs") String imgs,
                                       @Query("title") String title,
                                       @Query("name") String name,
                                       @Query("content") String content,
                                       @Query("sendname") String sendname,
                                       @Query("senddate") String senddate,
                                       @Query("fmt") int fmt);

    /**
     * 获取个人主页的信息
     *
     * @param friendUserId 好友的USerId
     */
    @GET("client?cmd=getUserHomePage")
    Observable<HttpResult<HomePageBean>> getUserHomePage(@Query("friendUserId") String friendUserId);

    /**
     * 删除荣誉证书
     *
     * @param id 证书id
     */
    @GET("client?cmd=delZhengShu")
    Observable<HttpResult> delZhengShu(@Query("id") int id);

    /**
     * 荣誉证书排序
     *
     * @param ids 排序的id序列，多个用逗号隔开
     */
    @GET("client?cmd=zsSort")
    Observable<HttpResult> zsSort(@Query("ids") String ids);

    /**
     * 获取我的粉丝
     *
     * @param selUserId 查找的id
     * @param page      页码
     * @param rows      每页行数
     * @return
     */
    @GET("client?cmd=getMyFansList")
    Observable<HttpResult<HttpResultList<List<AttentBean>>>> getMyFansList(
            @Query("selUserId") String selUserId,
            @Query("page") int page,
            @Query("rows") int rows);

    /**
     * 获取我的关注
     *
     * @param selUserId 查找的id
     * @param page      页码
     * @param rows      每页行数
     * @return
     */
    @GET("client?cmd=getMyFollowList")
    Observable<HttpResult<HttpResultList<List<AttentBean>>>> getMyFollowList(
            @Query("selUserId") String selUserId,
            @Query("page") int page,
            @Query("rows") int rows);

    /**
     * 上传头像之后的接口
     *
     * @param headImgKey 头像路径
     * @return
     */
    @GET("client?cmd=avatarModify")
    Observable<HttpResult<HttpResultList<List<CityBean>>>> avatarModify(@Query("headImgKey") String headImgKey);

}
