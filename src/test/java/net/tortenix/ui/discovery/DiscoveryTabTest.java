package net.tortenix.ui.discovery;

import static net.tortenix.WebApiRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import net.tortenix.R;
import net.tortenix.WebApiRule;
import net.tortenix.prefs.ServerConfig;
import net.tortenix.ui.common.MainActivity;
import net.tortenix.ui.discovery.hpoi.TabHpoiActivity;
import net.tortenix.ui.mall.JavaAndJsCallInterface;
import net.tortenix.ui.mall.MallActivity;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J63: the discovery tab shows the mall page, whose script reaches the app through the "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class DiscoveryTabTest {
  @Rule public WebApiRule api = new WebApiRule("discovery-mall.json");

  @Test
  public void mallPageAndBridge() throws Exception {
    api.signIn("tok-mika", 0);
    MainActivity main = Robolectric.buildActivity(MainActivity.class, // opened on the tab, as a link to it does
        new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("itemId", R.id.navigation_discovery)).setup().get();
    assertEquals(R.id.navigation_discovery, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());
    waitFor(() -> page(main) != null && page(main).getLastLoadedUrl() != null);
    assertEquals(ServerConfig.mallRoot, page(main).getLastLoadedUrl());

    JavaAndJsCallInterface bridge = (JavaAndJsCallInterface) page(main).getJavascriptInterface("android");
    assertNotNull(bridge);
    assertTrue(bridge.getUser().contains("\"nickname\":\"Mika\"")); // the page learns who is signed in
    bridge.readGoods("101"); // a goods page seen
    waitFor(() -> api.server.records("relations").size() == 1);
    JsonObject read = api.server.records("relations").get(0).getAsJsonObject();
    assertEquals("read 1 101", read.get("rel").getAsString() + " " + read.get("userId") + " " + read.get("itemId"));

    bridge.openSubpages(ServerConfig.mallRoot + "#/commodity/detail/7"); // a sub-page opens in the mall screen
    Intent sub = shadowOf(main).getNextStartedActivity();
    assertEquals(MallActivity.class.getName(), sub.getComponent().getClassName());
    assertEquals(ServerConfig.mallRoot + "#/commodity/detail/7", sub.getStringExtra("url"));
    bridge.onTaoBaoShop(); // the shopping screen
    assertEquals(TabHpoiActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

    // the page's picture input opens the system picker; the picture picked reaches the page
    android.net.Uri[][] picked = {null};
    android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) main.findViewById(R.id.web_view)).getView();
    shadowOf(web).getWebChromeClient().onShowFileChooser(web, uris -> picked[0] = uris, null);
    Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
    assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
    shadowOf(main).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.parse("content://media/7")));
    assertEquals("content://media/7", picked[0][0].toString());
  }

  /** The system web view inside the tab's X5 view (no X5 core here, so X5 runs on the system one). */
  private static ShadowWebView page(MainActivity main) {
    com.tencent.smtt.sdk.WebView x5 = main.findViewById(R.id.web_view);
    if (x5 == null || !(x5.getView() instanceof android.webkit.WebView)) return null;
    return shadowOf((android.webkit.WebView) x5.getView());
  }
}
