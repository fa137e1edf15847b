/*
 * Builds, once at class load, the full request URLs the client uses to reach its server. Two hosts
 * come from JVM system properties, each with a built-in default. apiBaseUrl joins the server host
 * with a fixed client API path that ends in a cmd query parameter. Almost every other field is
 * apiBaseUrl with a command name appended. Three payment fields are built from the server host
 * directly as paths, and the image base does not depend on the server host. Every value is a plain
 * string set by a static field initializer, and no field is recomputed afterwards.
 */
package com.obsalio.ysgd.config;

/**
 * Has no methods. Its only behaviour is the static initialization of its fields, which runs once,
 * the first time any field is read.
 */
public class MUrl {
	/**
	 * Read from the system property ysgd.server when the class initializes, falling back to the
	 * default if it is not set. Setting the property after that first access changes nothing. The
	 * value is used exactly as given, so whatever it ends with stays in place when path text is
	 * appended below.
	 */
	public static final String serverHost = System.getProperty("ysgd.server", "https://server.example/");

	/**
	 * Must stay above every field that reads it, because static initializers run top to bottom. A
	 * field declared earlier could not use it by simple name, and a qualified reference would read
	 * null. Each command name below is appended straight after "cmd=", so it becomes the value of
	 * that query parameter.
	 */
	public static String apiBaseUrl = String.format("%s%s/api/client?cmd=", serverHost, "");
	/**
	 * Like every derived field, this is a string computed at class load. The fields are non-final
	 * but never recomputed, so assigning a new apiBaseUrl later leaves this value unchanged.
	 */
	public static String versionInfoUrl = String.format("%s%s", apiBaseUrl, "getVersionInfo");
	public static String aliyunGrantUrl = String.format("%s%s", apiBaseUrl, "aliyunGrant");
	/**
	 * Built on serverHost rather than apiBaseUrl, so it is a path on the server host and not a cmd
	 * value. The string already carries a query part, so any further parameters go after an
	 * ampersand.
	 */
	public static String alipayWebPayUrl = String.format("%s%s", serverHost, "alipayService.dx/webToPay?1=1");
	/**
	 * Read from its own system property, ysgd.oss.image, and not derived from serverHost. Changing
	 * the server host leaves image links on this base.
	 */
	public static String ossImageBaseUrl = System.getProperty("ysgd.oss.image", "http://image-bucket.example/");

	/**
	 * Example of the pattern: loginUrl is apiBaseUrl followed by login, so the request ends in
	 * ?cmd=login. A new endpoint is one more field of this shape, declared below apiBaseUrl.
	 */
	public static String loginUrl = String.format("%s%s", apiBaseUrl, "login");
	public static String registerUrl = String.format("%s%s", apiBaseUrl, "register");
	public static String checkCodeUrl = String.format("%s%s", apiBaseUrl, "checkCode");
	public static String userDetailUrl = String.format("%s%s", apiBaseUrl, "userDetail");
	public static String modifyPasswordUrl = String.format("%s%s", apiBaseUrl, "modifyPassword");
	public static String resetPasswordUrl = String.format("%s%s", apiBaseUrl, "resetPassword");
	public static String avatarModifyUrl = String.format("%s%s", apiBaseUrl, "avatarModify");
	public static String bindingAccountUrl = String.format("%s%s", apiBaseUrl, "bindingAccount");
	public static String userModifyUrl = String.format("%s%s", apiBaseUrl, "userModify");
	public static String modifyAccountUrl = String.format("%s%s", apiBaseUrl, "modifyAccount");
	public static String getAreaUrl = String.format("%s%s", apiBaseUrl, "getArea");
	public static String getDataTypeUrl = String.format("%s%s", apiBaseUrl, "getDataType");
	public static String getBindingUrl = String.format("%s%s", apiBaseUrl, "getBinding");
	public static String unbundlingUrl = String.format("%s%s", apiBaseUrl, "unbundling");
	public static String addIdentifyUrl = String.format("%s%s", apiBaseUrl, "addIdentify");

	/**
	 * The same shape continues here. Only the appended command text differs, and that text, not
	 * the field name, is what the server receives.
	 */
	public static String getActiveTypeUrl = String.format("%s%s", apiBaseUrl, "getActiveType");
	public static String addActiveUrl = String.format("%s%s", apiBaseUrl, "addActive");
	public static String getActiveListUrl = String.format("%s%s", apiBaseUrl, "getActiveList");
	public static String getActivePageUrl = String.format("%s%s", apiBaseUrl, "getActivePage");
	public static String getActivitieListUrl = String.format("%s%s", apiBaseUrl, "getActivitieList");
	public static String activeDetailUrl = String.format("%s%s", apiBaseUrl, "activeDetail");
	public static String getApplyUserUrl = String.format("%s%s", apiBaseUrl, "getApplyUser");
	public static String getActivePingLunLstUrl = String.format("%s%s", apiBaseUrl, "getActivePingLunLst");
	/**
	 * The command text is attentionlst in lower case, although the field is attentionLstUrl. The
	 * appended string is sent exactly as written, so keep its case when editing.
	 */
	public static String attentionLstUrl = String.format("%s%s", apiBaseUrl, "attentionlst");
	public static String addActiveRatedUrl = String.format("%s%s", apiBaseUrl, "addActiveRated");
	/**
	 * The field name and the sent text differ in case here as well; the string literal is what
	 * goes after cmd=.
	 */
	public static String activityRegLstUrl = String.format("%s%s", apiBaseUrl, "activityreglst");
	public static String getApplyCodeUrl = String.format("%s%s", apiBaseUrl, "getApplyCode");
	public static String getActivePriceRegNumberLstUrl = String.format("%s%s", apiBaseUrl, "getActivePriceRegNumberLst");
	public static String addSponsorInfoUrl = String.format("%s%s", apiBaseUrl, "addSponsorInfo");
	public static String getSponsorInfoUrl = String.format("%s%s", apiBaseUrl, "getSponsorInfo");
	public static String getSponsorDetailUrl = String.format("%s%s", apiBaseUrl, "getSponsorDetail");
	public static String modifySponsorInfoUrl = String.format("%s%s", apiBaseUrl, "modifySponsorInfo");
	public static String checkApplyCodeUrl = String.format("%s%s", apiBaseUrl, "checkApplyCode");
	public static String getOrganizeActiveUrl = String.format("%s%s", apiBaseUrl, "getOrganizeActive");
	public static String getFollowSponsorUrl = String.format("%s%s", apiBaseUrl, "getFollowSponsor");
	public static String getUserActivesUrl = String.format("%s%s", apiBaseUrl, "getUserActives");
	public static String getOrderInfoUrl = String.format("%s%s", apiBaseUrl, "getOrderInfo");
	public static String cancelRegUrl = String.format("%s%s", apiBaseUrl, "cancelReg");
	public static String cancelPayUrl = String.format("%s%s", apiBaseUrl, "cancelPay");
	public static String modifyActiveUrl = String.format("%s%s", apiBaseUrl, "modifyActive");
	public static String getFollowActiveUrl = String.format("%s%s", apiBaseUrl, "getFollowActive");

	public static String addBalanceCashUrl = String.format("%s%s", apiBaseUrl, "addBalanceCash");
	public static String getUserBalanceUrl = String.format("%s%s", apiBaseUrl, "getUserBalance");
	public static String getUserBillListUrl = String.format("%s%s", apiBaseUrl, "getUserBillList");
	public static String addCashAccountUrl = String.format("%s%s", apiBaseUrl, "addCashAccount");
	public static String modifyCashAccountUrl = String.format("%s%s", apiBaseUrl, "modifyCashAccount");
	public static String getUserUnFinishedBillListUrl = String.format("%s%s", apiBaseUrl, "getUserUnFinishedBillList");
	public static String getActiveHuiFuLstUrl = String.format("%s%s", apiBaseUrl, "getActiveHuiFuLst");

	public static String syncFriendListUrl = String.format("%s%s", apiBaseUrl, "syncFriendList");
	public static String getInviteListUrl = String.format("%s%s", apiBaseUrl, "getInviteList");
	public static String inviteFriendUrl = String.format("%s%s", apiBaseUrl, "inviteFriend");
	public static String inviteManageUrl = String.format("%s%s", apiBaseUrl, "inviteManage");
	public static String searchFriendUrl = String.format("%s%s", apiBaseUrl, "searchFriend");
	public static String deleteFriendUrl = String.format("%s%s", apiBaseUrl, "deleteFriend");
	public static String recommendActivitieUrl = String.format("%s%s", apiBaseUrl, "recommendActivitie");
	public static String uploadMobileAddressUrl = String.format("%s%s", apiBaseUrl, "uploadMobileAddress");

	public static String modifyBackgroundImgUrl = String.format("%s%s", apiBaseUrl, "modifyBackgroundImg");
	public static String searchUserLstUrl = String.format("%s%s", apiBaseUrl, "searchUserLst");
	public static String getAwardplanLstUrl = String.format("%s%s", apiBaseUrl, "getAwardplanLst");
	public static String getAddAwardUrl = String.format("%s%s", apiBaseUrl, "getAddAward");
	public static String getAwardModuleUrl = String.format("%s%s", apiBaseUrl, "getAwardModule");
	public static String addAwardUrl = String.format("%s%s", apiBaseUrl, "addAward");
	public static String getAwardShopListUrl = String.format("%s%s", apiBaseUrl, "getAwardShopList");
	public static String addAwardOrderUrl = String.format("%s%s", apiBaseUrl, "addAwardOrder");
	/**
	 * The sent text starts getzhengshu with a lower-case z, while the field name uses an
	 * upper-case Z.
	 */
	public static String getZhengshuRecipientUrl = String.format("%s%s", apiBaseUrl, "getzhengshuRecipient");
	public static String refusedRecvZhengshuUrl = String.format("%s%s", apiBaseUrl, "refusedRecvZhengshu");
	public static String agreeRecvZhengshuUrl = String.format("%s%s", apiBaseUrl, "agreeRecvZhengshu");
	/**
	 * The sent text ends in Identityinfo with a lower-case i, unlike the field name.
	 */
	public static String getIdentityInfoUrl = String.format("%s%s", apiBaseUrl, "getIdentityinfo");
	public static String deleteShoppingUrl = String.format("%s%s", apiBaseUrl, "deleteShopping");
	public static String getCashListUrl = String.format("%s%s", apiBaseUrl, "getCashList");
	public static String addFeedbackUrl = String.format("%s%s", apiBaseUrl, "addFeedback");
	public static String finishActiveAwardUrl = String.format("%s%s", apiBaseUrl, "finishActiveAward");
	public static String getAwardInviteUrl = String.format("%s%s", apiBaseUrl, "getAwardInvite");
	public static String agreeOrNoInviteUrl = String.format("%s%s", apiBaseUrl, "agreeOrNoInvite");
	public static String getAwardListUrl = String.format("%s%s", apiBaseUrl, "getAwardList");
	public static String deleteActiveUrl = String.format("%s%s", apiBaseUrl, "deleteActive");
	public static String deleteAwardPlanUrl = String.format("%s%s", apiBaseUrl, "deleteAwardPlan");
	public static String getAwardplanDetailUrl = String.format("%s%s", apiBaseUrl, "getAwardplanDetail");
	public static String deleteZhengshuUrl = String.format("%s%s", apiBaseUrl, "deleteZhengshu");
	public static String addShareUrl = String.format("%s%s", apiBaseUrl, "addShare");

	public static String addPayPwdUrl = String.format("%s%s", apiBaseUrl, "addPayPwd");
	public static String existsPayPwdUrl = String.format("%s%s", apiBaseUrl, "existsPayPwd");
	public static String findPayPwdUrl = String.format("%s%s", apiBaseUrl, "findPayPwd");
	public static String balancePayUrl = String.format("%s%s", apiBaseUrl, "balancePay");
	public static String verificationCodeUrl = String.format("%s%s", apiBaseUrl, "verificationCode");
	public static String checkPayPwdUrl = String.format("%s%s", apiBaseUrl, "checkPayPwd");
	public static String modifyPayPwdUrl = String.format("%s%s", apiBaseUrl, "modifyPayPwd");
	public static String modifyFriendNameUrl = String.format("%s%s", apiBaseUrl, "modifyFriendName");
	public static String getGroupListUrl = String.format("%s%s", apiBaseUrl, "getGroupList");
	public static String exitGroupUrl = String.format("%s%s", apiBaseUrl, "exitGroup");
	public static String delGroupUrl = String.format("%s%s", apiBaseUrl, "delGroup");
	public static String groupInviteManageUrl = String.format("%s%s", apiBaseUrl, "groupInviteManage");
	public static String getMessageSourceUrl = String.format("%s%s", apiBaseUrl, "getMessageSource");
	public static String imGroupDetailUrl = String.format("%s%s", apiBaseUrl, "imGroupDetail");
	public static String groupInviteUrl = String.format("%s%s", apiBaseUrl, "groupInvite");
	public static String getHonorStreetLstUrl = String.format("%s%s", apiBaseUrl, "getHonorStreetLst");
	public static String getZHModelListUrl = String.format("%s%s", apiBaseUrl, "getZHModelList");
	public static String getUserStreetListUrl = String.format("%s%s", apiBaseUrl, "getUserStreetList");
	public static String getMyFriendsStreetLstUrl = String.format("%s%s", apiBaseUrl, "getMyFriendsStreetLst");
	public static String sendHonorUrl = String.format("%s%s", apiBaseUrl, "sendHonor");
	public static String getZhengshuListUrl = String.format("%s%s", apiBaseUrl, "getZhengshuList");
	public static String getCommentLstUrl = String.format("%s%s", apiBaseUrl, "getCommentLst");
	public static String addCommentUrl = String.format("%s%s", apiBaseUrl, "addComment");
	public static String addDianZanUrl = String.format("%s%s", apiBaseUrl, "addDianZan");
	public static String getMyHonorListUrl = String.format("%s%s", apiBaseUrl, "getMyHonorList");
	public static String loginGateUrl = String.format("%s%s", apiBaseUrl, "loginGate");
	public static String getHonorStoryUrl = String.format("%s%s", apiBaseUrl, "getHonorStory");
	public static String getNewsListUrl = String.format("%s%s", apiBaseUrl, "getNewsList");
	public static String getNewsDetialUrl = String.format("%s%s", apiBaseUrl, "getNewsDetial");
	public static String getPdfListUrl = String.format("%s%s", apiBaseUrl, "getPdfList");
	public static String getVideoLstUrl = String.format("%s%s", apiBaseUrl, "getVideoLst");
	public static String getVideoDetialUrl = String.format("%s%s", apiBaseUrl, "getVideoDetial");
	public static String findZhengShuUrl = String.format("%s%s", apiBaseUrl, "findZhengShu");
	public static String myVideoLstUrl = String.format("%s%s", apiBaseUrl, "myVideoLst");
	public static String getMyZhengshuListUrl = String.format("%s%s", apiBaseUrl, "getMyZhengshuList");
	public static String getUserHonorwallUrl = String.format("%s%s", apiBaseUrl, "getUserHonorwall");
	public static String addHonorwallUrl = String.format("%s%s", apiBaseUrl, "addHonorwall");
	public static String getMyFollowListUrl = String.format("%s%s", apiBaseUrl, "getMyFollowList");
	public static String getMyFansListUrl = String.format("%s%s", apiBaseUrl, "getMyFansList");
	public static String getZhengshuDetailUrl = String.format("%s%s", apiBaseUrl, "getZhengshuDetail");
	public static String delZhengShuUrl = String.format("%s%s", apiBaseUrl, "delZhengShu");
	public static String getTagListUrl = String.format("%s%s", apiBaseUrl, "getTagList");
	public static String delVideoUrl = String.format("%s%s", apiBaseUrl, "delVideo");
	public static String grantVideoUrl = String.format("%s%s", apiBaseUrl, "grantVideo");
	public static String addVideoUrl = String.format("%s%s", apiBaseUrl, "addVideo");
	public static String modifyZhengshuUrl = String.format("%s%s", apiBaseUrl, "modifyZhengshu");
	/**
	 * The appended text contains a slash, but it is joined after cmd= in exactly the same way as
	 * the single-word commands.
	 */
	public static String miscEndpointUrl = String.format("%s%s", apiBaseUrl, "d/c");

	/**
	 * These two, like alipayWebPayUrl above, are built from serverHost as paths with their own
	 * fixed query string. Because they do not use apiBaseUrl, they do not go through the cmd
	 * parameter.
	 */
	public static String weixinAppPayUrl = String.format("%s%s", serverHost, "WeixinPayService.dx/appToPay?1=1");
	public static String alipayAppPayUrl = String.format("%s%s", serverHost, "alipayService.dx/appToPay?1=1");
}
