/*
 * Tests the mall pages' web bridge and their payments. openWarehouse signs in, loads the server
 * settings that set the mall root, and opens MallActivity through the Me tab's warehouse action.
 * The tests then call the JavaAndJsCallInterface methods directly, as the page's JavaScript would.
 * They check what the WebView loaded or evaluated, which activities started, what the clipboard
 * holds, and how the fake server's "relations" and "payFlows" records changed. wechatAnswers fakes
 * WeChat's pay reply through the SDK channel, as the login tests do for auth.
 */
package net.tortenix.ui.mall;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import net.tortenix.WebApiRule;
import net.tortenix.frame.AppViewModelsKt;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.article.ArticleDetailActivity;
import net.tortenix.ui.comment.SocialUi;
import net.tortenix.ui.mall.coupons.CouponsActivity;
import net.tortenix.ui.setting.SettingScreens;
import net.tortenix.ui.setting.feedback.FeedbackActivity;
import net.tortenix.ui.user.tab.WarehouseAction;
import net.tortenix.utils.UiUtils;
import net.tortenix.wxapi.WXPayEntryActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** J108 the mall and coupon pages with their app bridge; J109 paying a mall order (Alipay, WeChat Pay). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.umeng")
public class MallTest {
    /**
     * The fixture supplies the user, the server settings and the pay flows that flow() reads.
     */
    @Rule public WebApiRule api = new WebApiRule("setting-web.json");

    @Test
    public void mallAndCoupons() throws Exception {
        MallActivity mall = openWarehouse();
        // The mall page's address is the mall root from the server settings plus the warehouse
        // route.
        assertEquals(api.server.root() + "mall/#/raffle-v2/warehouse", shadowOf(web(mall)).getLastLoadedUrl());
        // The bridge is the object the activity registered on the WebView under the name
        // "android", fetched through the shadow.
        JavaAndJsCallInterface page = bridge(mall);
        // getUser and getSystem return JSON text, so substring checks are enough to find one
        // field.
        assertTrue(page.getUser().contains("\"nickname\":\"Mika\""));
        assertTrue(page.getSystem().contains("\"platform\":\"android\""));
        assertEquals("1", page.getVersion()); // the manifest's versionCode
        page.readGoods("20");
        // readGoods posts a "read" relation asynchronously; the test waits until the record
        // appears.
        waitFor(() -> api.server.records("relations").size() == 1);
        JsonObject read = api.server.records("relations").get(0).getAsJsonObject();
        // The three fields are joined into one string, so a single assertion checks the relation
        // type, the user and the item together.
        assertEquals("read 1 20", read.get("rel").getAsString() + " " + read.get("userId").getAsInt() + " " + read.get("itemId").getAsInt());
        page.openSubpages(api.server.root() + "mall/#/goods/20");
        // openSubpages opens another MallActivity on the given URL instead of navigating inside
        // the current page.
        MallActivity goods = SettingScreens.next(mall, MallActivity.class);
        assertEquals(api.server.root() + "mall/#/goods/20", shadowOf(web(goods)).getLastLoadedUrl());
        page.articleStart("40");
        assertEquals(ArticleDetailActivity.class.getName(), SettingScreens.started(mall));
        page.onFeedback();
        assertEquals(FeedbackActivity.class.getName(), SettingScreens.started(mall));
        page.onBack();
        assertTrue(mall.isFinishing());

        Activity notice = Robolectric.buildActivity(Activity.class).setup().get();
        String coupon = "https://www.figurehub.example/coupons/receive/link?code=C1";
        // handleUrl returns true when it has taken the link; a coupon link opens CouponsActivity
        // on that exact URL.
        assertTrue(UiUtils.handleUrl(notice, coupon, true));
        CouponsActivity coupons = SettingScreens.next(notice, CouponsActivity.class);
        assertEquals(coupon, shadowOf(web(coupons)).getLastLoadedUrl());
        // The coupons page registers the same bridge class under the same name, so its page can
        // call the same methods.
        assertTrue(shadowOf(web(coupons)).getJavascriptInterface("android") instanceof JavaAndJsCallInterface);
    }

    @Test
    public void payOrders() throws Exception {
        MallActivity mall = openWarehouse();
        JavaAndJsCallInterface page = bridge(mall);
        // Empty pay data is refused at once, with a toast and a false return, before any parsing.
        assertFalse(page.aliPay(""));
        assertEquals("支付数据为空", ShadowToast.getTextOfLatestToast());

        assertFalse(page.aliPay("{\"ZFB\":{\"flowId\":\"F101\",\"result\":\"\"}}")); // no order string: Alipay is not called
        // A non-empty order string starts the Alipay call, and the method returns true.
        assertTrue(page.aliPay("{\"ZFB\":{\"flowId\":\"F100\",\"result\":\"order_no=1\"}}"));
        // Alipay (its served SDK, no Alipay app here) answers unpaid: the pay flow is closed and the page told
        waitFor(() -> "closed".equals(flow(0)));
        // The page is told of the cancellation by evaluating getRafflePrizeCancel() in the mall
        // WebView.
        waitFor(() -> "javascript:getRafflePrizeCancel()".equals(shadowOf(web(mall)).getLastEvaluatedJavascript()));
        // The second pay flow record stays open, because its call never reached Alipay.
        assertEquals("open", flow(1));

        assertFalse(page.wechatPay("{\"WX\":{\"flowId\":\"F102\",\"businessType\":\"MALL\",\"result\":{\"appid\":\"wx1\","
                + "\"partnerId\":\"p1\",\"prepayId\":\"pp1\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\",\"packageVal\":\"Sign=WXPay\"}}}"));
        assertEquals("微信调用失败", ShadowToast.getTextOfLatestToast()); // no WeChat app here
        // The view-model values set by the failed call are read only after the main looper has run
        // its pending tasks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The flow id is kept in the app view model even though the call failed, so a later WeChat
        // answer can be matched to flow F102.
        assertEquals("F102", AppViewModelsKt.getAppViewModel().getWechatFlowId().getValue());
        assertEquals("", AppViewModelsKt.getAppViewModel().getBusinessType());

        // WeChat's answer, unpaid, reaches WXPayEntryActivity: the pay flow is closed and the mall pages told
        WXPayEntryActivity entry = wechatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        // The third pay flow record is closed when the unpaid answer arrives.
        waitFor(() -> "closed".equals(flow(2)));
        assertTrue(entry.isFinishing());
        assertEquals(-1, (int) AppViewModelsKt.getAppViewModel().getWechatRaffle().getValue());
    }

    @Test
    public void shareAMallPage() throws Exception {
        MallActivity mall = openWarehouse();
        // The empty third argument leaves the share with no image; the dialog still offers
        // copy-link.
        bridge(mall).getShare("Goods 20", "https://www.mall.example/#/goods/20", "");
        // Clicks the share dialog's copy-link entry, found by its text.
        SocialUi.click(SocialUi.dialog().getWindow().getDecorView(), mall.getString(net.tortenix.R.string.text_share_copy_link));
        ClipboardManager clip = (ClipboardManager) mall.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://www.mall.example/#/goods/20", clip.getPrimaryClip().getItemAt(0).getText().toString()); // the link as the page gave it
    }

    /** WeChat answers a pay request through the SDK's own channel, which opens the app's WXPayEntryActivity. */
    private static WXPayEntryActivity wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // Unlike the auth reply in the login tests, the target class is named, so the channel
        // starts WXPayEntryActivity.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    }

    private MallActivity openWarehouse() throws Exception {
        // Sign-in has to come first; the server setting request that follows sets
        // ServerConfig.mallRoot, which the mall URLs are built from.
        SettingScreens.signIn(api);
        SettingScreens.serverSetting(api);
        assertEquals(api.server.root() + "mall/", ServerConfig.mallRoot);
        Activity me = Robolectric.buildActivity(Activity.class).setup().get();
        WarehouseAction.INSTANCE.invoke(me); // the me tab's warehouse entry
        // The warehouse action starts MallActivity from the bare caller, and SettingScreens.next
        // builds it from that intent.
        return SettingScreens.next(me, MallActivity.class);
    }

    private String flow(int i) {
        // Returns the "state" field of the i-th "payFlows" record in server order, such as "open"
        // or "closed".
        return api.server.records("payFlows").get(i).getAsJsonObject().get("state").getAsString();
    }

    private static JavaAndJsCallInterface bridge(MallActivity mall) {
        // The cast holds because MallActivity registers a JavaAndJsCallInterface under "android".
        return (JavaAndJsCallInterface) shadowOf(web(mall)).getJavascriptInterface("android");
    }

    /** The system WebView inside the page's X5 WebView (TBS falls back to it without its own core). */
    private static WebView web(Activity a) {
        return (WebView) ((com.tencent.smtt.sdk.WebView) a.findViewById(net.tortenix.R.id.web_view)).getView();
    }
}
