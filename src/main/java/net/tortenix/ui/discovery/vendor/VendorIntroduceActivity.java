/*
 * Shows a vendor's introduction. start passes the vendor as a JSON string extra, and onCreate
 * inflates the binding, sets up the action bar, then reads that extra. loadVendorData parses it
 * and fills the detail text from its HTML. fetchInfoList posts the vendor id and item type, and on
 * success its async callback adds info rows to the list container.
 */
package net.tortenix.ui.discovery.vendor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;

import net.tortenix.web.ApiResult;
import net.tortenix.web.ApiClient;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;

import net.tortenix.databinding.ActivityVendorIntroduceBinding;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

/**
 * 商家简介
 */
public class VendorIntroduceActivity extends BaseActivity {
    public ActivityVendorIntroduceBinding binding;
    public JSONObject vendorJson;
    /**
     * Stays 0 until loadVendorData reads the id, so fetchInfoList must run after that assignment.
     */
    public int vendorId = 0;

    public static void start(Context context, String vendorData) {
        Intent intent = new Intent(context, VendorIntroduceActivity.class);
        intent.putExtra("vendorData", vendorData);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityVendorIntroduceBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initActionBar();

        loadVendorData();
    }

    public final void loadVendorData() {
        String vendorData = getIntent().getStringExtra("vendorData");

        // Only an exactly empty extra is skipped. A missing extra gives null, which passes this
        // check.
        if(!"".equals(vendorData)) {
            vendorJson = JsonArrayUtil.parseObject(vendorData);
            vendorId = JsonArrayUtil.getInt(vendorJson, "id");
            fetchInfoList();

            String detailText = JsonArrayUtil.getString(vendorJson, "detail");
            // Texts of five characters or fewer are not rendered. For example, "<p/>" has length
            // 4, so the view keeps its layout text.
            if(detailText != null && detailText.length() > 5) {
                Spanned spanned = Html.fromHtml(detailText, Html.FROM_HTML_MODE_LEGACY);
                binding.detailText.setText(spanned);
            }
        }
    }

    public final void fetchInfoList() {
        ApiClient.postAsync("api/item/infoList", ApiClient.toParams("id", vendorId, "itemType", JsonArrayUtil.getString(vendorJson, "itemType")), response -> onInfoResponse(response));
    }

    private void onInfoResponse(ApiResult response) {
        if (response.isSuccess()) {
            // Responses that are not a success are ignored, which leaves the container as it was
            // inflated.
            UiUtils.fillInfoListItems(this, response.getJSONArray("list"), getLayoutInflater(), binding.listContainer, "\u4e2d\u6587\u540d", "\u540d\u79f0");
        }
    }
}
