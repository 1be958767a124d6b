/*
 * Edits an existing album that arrives as JSON in the launching intent: its title, detail text,
 * reprint source, category, spec tags and zones. Text watchers and pickers write each change into
 * both albumInfo, the full copy returned to the caller, and pendingEdits, which holds only the
 * changed fields. specChanged and zonesChanged mark edits to the two id sets. initView fills the
 * views and starts three independent async loads (specs for the current category, category options
 * and zones), whose results may arrive in any order. Saving posts pendingEdits plus any changed id
 * sets, and leaving with unsaved edits asks for confirmation first.
 */
package net.tortenix.ui.album.manager;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import adapters.SimpleTextWatcher;

import com.hjq.shape.view.ShapeTextView;
import com.kongzue.dialogx.dialogs.BottomMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import kotlin.Unit;

import net.tortenix.R;
import net.tortenix.databinding.ActivityAlbumEditBinding;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.ui.common.NameValues;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.ui.zone.ZonePicker;
import net.tortenix.utils.DialogUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;
import org.json.JSONObject;

public class AlbumEditActivity extends BaseActivity {
    /**
     * Ids of the spec tags marked selected; replaced from the server's hasLink flags on every spec
     * load, then toggled by chip taps.
     */
    public final Set<Long> selectedSpecIds = new HashSet<>();
    /**
     * Node ids of the selected zones; seeded from the zones' hasLink flags, then replaced by the
     * zone picker's result.
     */
    public final Set<Long> selectedZoneIds = new HashSet<>();
    /**
     * Full album JSON, updated on every edit so it can be handed back to the caller after a
     * successful save.
     */
    public JSONObject albumInfo;
    /**
     * Holds only the fields the user touched; a non-empty object counts as an unsaved edit for
     * both back and save, and it becomes the body of the save request.
     */
    public JSONObject pendingEdits = new JSONObject();
    /**
     * Every zone the server offers; chips are drawn only for the entries whose nodeId is in
     * selectedZoneIds.
     */
    public JSONArray zones = new JSONArray();
    /**
     * Top-level categories from the server; while this is empty, clickCategory falls back to the
     * fixed name map.
     */
    public JSONArray categoryGroups = new JSONArray();
    /**
     * Child categories, each linked to its group through parentId.
     */
    public JSONArray categoryChoices = new JSONArray();
    public ActivityAlbumEditBinding binding;
    /**
     * True when the stored detail contains markup; the editor shows it as plain text, so saving
     * would replace the markup and must be confirmed first.
     */
    public boolean detailIsHtml;
    public boolean specChanged;
    public boolean zonesChanged;
    /**
     * Bumped on each loadSpecs call; a spec response is applied only if its token still equals
     * this value, so a late reply for an earlier category is ignored.
     */
    public int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlbumEditBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initToolBar();
        // The album must be parsed before initView, because every field it fills reads albumInfo.
        loadAlbumFromIntent();
        initView();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.action_menu_album_edit, menu);
        // Retitles the first menu item to the save label, but only when that item is the OK
        // action.
        if (menu.getItem(0).getItemId() == R.id.action_ok) {
            menu.getItem(0).setTitle(getString(R.string.btn_save));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            // The HTML detail was flattened to plain text for editing, so the dialog makes the
            // user confirm before submitAlbum sends it.
            if (detailIsHtml) {
                new MessageDialog2(this)
                        .setTitleText(getString(R.string.btn_save))
                        .setMessageText(getString(R.string.text_album_edit_content_coverage))
                        .setConfirmText(getString(R.string.text_album_edit_continue_saving))
                        .setCancelText(getString(R.string.text_album_edit_cancel_save))
                        .setListener(new MessageDialog2.OnMessageClickListener() {
                            @Override
                            public void onConfirm(MessageDialog2 messageDialog) {
                                messageDialog.dismiss();
                                submitAlbum();
                            }

                            @Override
                            public void onCancel(MessageDialog2 messageDialog) {
                                messageDialog.dismiss();
                            }
                        })
                        .show();
            } else {
                submitAlbum();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Any changed field, spec set or zone set counts as unsaved; confirming the dialog calls
        // the superclass method directly, so this check is not run a second time.
        if (pendingEdits.keys().hasNext() || specChanged || zonesChanged) {
            DialogUtils.INSTANCE.showSimpleMessageDialog(this, null,
                    getString(R.string.text_album_edit_not_save_sign_out),
                    (dialog, v) -> {
                        AlbumEditActivity.super.onBackPressed();
                        return false;
                    });
        } else {
            super.onBackPressed();
        }
    }

    public final void loadAlbumFromIntent() {
        albumInfo = JsonArrayUtil.parseObject(getIntent().getStringExtra("data"));
    }

    public final void initView() {
        // May show a ban dialog for the album_control key, with closeActivity as the callback that
        // finishes this screen.
        DialogUtils.INSTANCE.showBanDialogIfNeeded("album_control", this::closeActivity);

        // The text is set before the watcher is attached, so filling the field does not count as
        // an edit in pendingEdits.
        binding.editTitle.setText(JsonArrayUtil.getString(albumInfo, "name"));
        binding.editTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                JsonArrayUtil.putValue(albumInfo, "name", editable.toString());
                JsonArrayUtil.putValue(pendingEdits, "name", editable.toString());
            }
        });

        // Initial label from the fixed name map; onCategoryOptionsLoaded replaces it with the
        // server's name when it finds one.
        binding.txtCategory.setText(NameValues.ALBUM_CATEGORY_NAMES.get(JsonArrayUtil.getInt(albumInfo, "categoryId")));

        String raw = JsonArrayUtil.getString(albumInfo, "detail");
        // The check must run on the raw string, because the text produced by Html.fromHtml no
        // longer contains the tags.
        detailIsHtml = containsHtmlTags(raw);
        // toString drops all spans, so the user edits plain text, and that plain text is what the
        // watcher stores as the detail.
        binding.editContent.setText(Html.fromHtml(raw, Html.FROM_HTML_MODE_LEGACY).toString());
        binding.editContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                JsonArrayUtil.putValue(albumInfo, "detail", editable.toString());
                JsonArrayUtil.putValue(pendingEdits, "detail", editable.toString());
            }
        });

        // An "original" owner highlights the original label; any other owner highlights the
        // reprint label and swaps the event row for the source editor, whose watcher exists only
        // in that branch.
        if ("original".equals(JsonArrayUtil.getString(albumInfo, "owner"))) {
            UiUtils.styleTextViews(R.color.textPrimary, R.drawable.bg_btn_not_follow, binding.titleOriginal);
            UiUtils.styleTextViews(R.color.textSpecial, 0, binding.titleReprint);
        } else {
            UiUtils.styleTextViews(R.color.textPrimary, R.drawable.bg_btn_not_follow, binding.titleReprint);
            UiUtils.styleTextViews(R.color.textSpecial, 0, binding.titleOriginal);
            binding.txtTitleEvent.setText(getString(R.string.text_upload_source));
            binding.editSource.setVisibility(View.VISIBLE);
            binding.txtEvent.setVisibility(View.GONE);
            binding.editSource.setText(JsonArrayUtil.getString(albumInfo, "reshipSource"));
            binding.editSource.addTextChangedListener(new SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable editable) {
                    JsonArrayUtil.putValue(albumInfo, "reshipSource", editable.toString());
                    JsonArrayUtil.putValue(pendingEdits, "reshipSource", editable.toString());
                }
            });
        }

        // Tapping the background moves focus to the detail editor and opens the keyboard.
        binding.viewBackground.setOnClickListener(this::focusDetailInput);
        loadSpecs(JsonArrayUtil.getInt(albumInfo, "categoryId"));
        loadCategoryOptions();
        loadZones();
    }

    private void focusDetailInput(View view) {
        binding.editContent.setFocusable(true);
        binding.editContent.setFocusableInTouchMode(true);
        binding.editContent.requestFocus();
        binding.editContent.requestFocusFromTouch();
        // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may decline.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(binding.editContent, InputMethodManager.SHOW_IMPLICIT);
    }

    public void clickCategory(View view) {
        // Once server options have loaded, the two-level group menu is shown instead of the fixed
        // list.
        if (categoryGroups.length() > 0) {
            showCategoryMenu(categoryGroups, null);
            return;
        }

        // Retries the options load so a later tap can use the server menu, while this tap uses the
        // fixed map.
        loadCategoryOptions();
        Object[] categories = NameValues.ALBUM_CATEGORY_NAMES.keySet().toArray();
        String[] names = new String[categories.length];
        for (int i = 0; i < categories.length; i++) {
            names[i] = NameValues.ALBUM_CATEGORY_NAMES.get(categories[i]);
        }
        BottomMenu.build().setTitle(getString(R.string.text_album_edit_category)).setMenuList(names)
                .setOnMenuItemClickListener((dialog, text, which) -> {
                    binding.txtCategory.setText(NameValues.ALBUM_CATEGORY_NAMES.get(categories[which]));
                    JsonArrayUtil.putValue(albumInfo, "categoryId", categories[which]);
                    JsonArrayUtil.putValue(pendingEdits, "categoryId", categories[which]);
                    loadSpecs((Integer) categories[which]);
                    return false;
                }).show();
    }

    public final void loadCategoryOptions() {
        ApiClient.getAsyncWithParamsCached("api/album/category/options", null, -1,
                this::onCategoryOptionsLoaded);
    }

    /**
     * On failure the arrays keep their earlier values, so a failed reload leaves any already
     * loaded menu usable.
     */
    private void onCategoryOptionsLoaded(ApiResult result) {
        if (!result.isSuccess()) {
            return;
        }

        JSONArray groups = result.getJSONArray("groups");
        JSONArray choices = result.getJSONArray("choices");
        // A missing array becomes empty, which keeps clickCategory on its fixed-map fallback.
        categoryGroups = groups != null ? groups : new JSONArray();
        categoryChoices = choices != null ? choices : new JSONArray();

        // Relabels the current category by its server name; a null or empty result leaves the
        // label unchanged.
        String name = findCategoryName(JsonArrayUtil.getInt(albumInfo, "categoryId"));
        if (name != null && !name.isEmpty()) {
            binding.txtCategory.setText(name);
        }
    }

    /**
     * First called with the groups and a null current category; choosing a group that has children
     * reopens the menu with those children and that group as currentCategory, so at most two
     * levels are shown.
     */
    public final void showCategoryMenu(JSONArray parents, JSONObject currentCategory) {
        ArrayList<String> names = new ArrayList<>();
        ArrayList<JSONObject> options = new ArrayList<>();
        // At the second level the leading entry is a copy of the parent group, letting the user
        // keep the group itself; for example, with group 3 and two children whose parentId is 3,
        // index 0 selects category 3.
        if (currentCategory != null) {
            JSONObject current = new JSONObject();
            JsonArrayUtil.putValue(current, "categoryId", JsonArrayUtil.getInt(currentCategory, "categoryId"));
            JsonArrayUtil.putValue(current, "name", JsonArrayUtil.getString(currentCategory, "name"));
            names.add("请选择");
            options.add(current);
        }

        for (int i = 0; i < parents.length(); i++) {
            JSONObject parent = JsonArrayUtil.getJSONObjectAt(parents, i);
            names.add(JsonArrayUtil.getString(parent, "name"));
            options.add(parent);
        }

        // names and options are filled in the same order, so `which` indexes both lists.
        BottomMenu.build().setTitle(getString(R.string.text_album_edit_category)).setMenuStringList(names)
                .setOnMenuItemClickListener((dialog, text, which) -> {
                    JSONObject selected = options.get(which);
                    if (currentCategory == null) {
                        int parentId = JsonArrayUtil.getInt(selected, "categoryId");
                        JSONArray children = new JSONArray();
                        // Collects the children of the chosen group by matching their parentId
                        // against its categoryId.
                        for (int i = 0; i < categoryChoices.length(); i++) {
                            JSONObject item = JsonArrayUtil.getJSONObjectAt(categoryChoices, i);
                            if (JsonArrayUtil.getInt(item, "parentId") == parentId) {
                                children.put(item);
                            }
                        }
                        // The first menu is dismissed before the second opens, so only one menu is
                        // on screen at a time.
                        dialog.dismiss();
                        // A group without children is selected directly.
                        if (children.length() == 0) {
                            selectCategory(selected);
                        } else {
                            showCategoryMenu(children, selected);
                        }
                        return false;
                    }
                    selectCategory(selected);
                    return false;
                }).show();
    }

    public final void selectCategory(JSONObject selected) {
        int categoryId = JsonArrayUtil.getInt(selected, "categoryId");
        String categoryName = JsonArrayUtil.getString(selected, "name");
        binding.txtCategory.setText(categoryName);
        JsonArrayUtil.putValue(albumInfo, "categoryId", categoryId);
        JsonArrayUtil.putValue(pendingEdits, "categoryId", categoryId);
        // The spec list is reloaded for the new category, so the spec set is flagged as changed
        // and will be sent on save even if it ends up empty.
        specChanged = true;
        loadSpecs(categoryId);
    }

    public final String findCategoryName(int categoryId) {
        // Searches the groups first, then the children, and returns the first match; if neither
        // holds the id, the fixed map decides, which may give null.
        JSONArray[] sources = new JSONArray[]{categoryGroups, categoryChoices};
        for (JSONArray source : sources) {
            for (int i = 0; i < source.length(); i++) {
                JSONObject item = JsonArrayUtil.getJSONObjectAt(source, i);
                if (JsonArrayUtil.getInt(item, "categoryId") == categoryId) {
                    return JsonArrayUtil.getString(item, "name");
                }
            }
        }
        return NameValues.ALBUM_CATEGORY_NAMES.get(categoryId);
    }

    public final void loadSpecs(int categoryId) {
        // The token is bumped before the id check, so even clearing the section invalidates any
        // spec response still in flight.
        int token = ++requestSeq;
        // A category id of zero or less has no specs: the selection is cleared and the section
        // hidden without sending a request.
        if (categoryId <= 0) {
            selectedSpecIds.clear();
            binding.specView.removeAllViews();
            binding.layoutSpec.setVisibility(View.GONE);
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        params.put("categoryId", categoryId);
        params.put("nodeId", JsonArrayUtil.getLong(albumInfo, "id"));
        ApiClient.getAsyncWithParamsCached("api/album/spec/list", params, -1, result -> onSpecsLoaded(token, categoryId, result));
    }

    private void onSpecsLoaded(int token, int categoryId, ApiResult result) {
        // Drop responses of outdated requests or for a category no longer selected
        if (token != requestSeq || categoryId != JsonArrayUtil.getInt(albumInfo, "categoryId") || !result.isSuccess()) {
            return;
        }

        JSONArray specTags = result.getJSONArray("specTags");
        // The selection is rebuilt from the server's flags; for tags {id 7, hasLink 1} and {id 9,
        // hasLink 0} it becomes {7}, and two chips are drawn with only the first highlighted.
        selectedSpecIds.clear();
        binding.specView.removeAllViews();

        if (specTags != null && specTags.length() > 0) {
            binding.layoutSpec.setVisibility(View.VISIBLE);
            for (int i = 0; i < specTags.length(); i++) {
                JSONObject tag = JsonArrayUtil.getJSONObjectAt(specTags, i);
                long id = JsonArrayUtil.getLong(tag, "id");
                boolean selected = JsonArrayUtil.getInt(tag, "hasLink") > 0;
                if (selected) {
                    selectedSpecIds.add(id);
                }
                // The final true makes taps on these chips toggle selectedSpecIds.
                addSpecChip(JsonArrayUtil.getString(tag, "nameCN"), id, selected, binding.specView, true);
            }
        } else {
            binding.layoutSpec.setVisibility(View.GONE);
        }
    }

    public final void loadZones() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("itemType", "album");
        // Zones are listed for this album's id, with the item type fixed to album.
        params.put("nodeId", JsonArrayUtil.getLong(albumInfo, "id"));
        ApiClient.getAsyncWithParamsCached("api/zone/list", params, -1, this::onZonesLoaded);
    }

    private void onZonesLoaded(ApiResult result) {
        if (!result.isSuccess()) {
            return;
        }

        JSONArray loadedZones = result.getJSONArray("zones");
        zones = loadedZones != null ? loadedZones : new JSONArray();
        selectedZoneIds.clear();

        // An empty or missing list hides the section and leaves the zone chips as they were.
        if (loadedZones != null && loadedZones.length() > 0) {
            binding.layoutZone.setVisibility(View.VISIBLE);
            for (int i = 0; i < loadedZones.length(); i++) {
                JSONObject zone = JsonArrayUtil.getJSONObjectAt(loadedZones, i);
                if (JsonArrayUtil.getInt(zone, "hasLink") > 0) {
                    selectedZoneIds.add(JsonArrayUtil.getLong(zone, "nodeId"));
                }
            }
            refreshZoneChips();
        } else {
            binding.layoutZone.setVisibility(View.GONE);
        }
    }

    public final void addSpecChip(String name, long id, boolean selected, ViewGroup container, boolean spec) {
        ShapeTextView chip = createChip(name, selected);
        // The id is stored as a Long tag, which refreshChipStyles needs in order to find and
        // restyle the chip.
        chip.setTag(id);
        ViewGroup.MarginLayoutParams params = createChipParams();
        chip.setLayoutParams(params);
        chip.setOnClickListener(v -> toggleSelection(spec, id, container, v));
        container.addView(chip);
    }

    /**
     * Rebuilds the row from scratch: first the picker button, then one highlighted chip for each
     * zone in selectedZoneIds, in the order of zones.
     */
    public final void refreshZoneChips() {
        binding.zoneView.removeAllViews();
        ShapeTextView addButton = createChip("选择专区", false);
        addButton.setOnClickListener(this::openZonePicker);
        binding.zoneView.addView(addButton, createChipParams());

        for (int i = 0; i < zones.length(); i++) {
            JSONObject zone = JsonArrayUtil.getJSONObjectAt(zones, i);
            long id = JsonArrayUtil.getLong(zone, "nodeId");
            if (selectedZoneIds.contains(id)) {
                // These chips carry no tag or click listener, so they only display the selection;
                // changes go through the picker button.
                ShapeTextView chip = createChip(JsonArrayUtil.getString(zone, "nameCN"), true);
                binding.zoneView.addView(chip, createChipParams());
            }
        }
    }

    public final ShapeTextView createChip(String text, boolean selected) {
        ShapeTextView chip = new ShapeTextView(this);
        chip.setText(text);
        chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Horizontal padding is 10 dp and vertical padding is 5 dp, each converted to pixels for
        // the current screen.
        chip.setPadding(dpToPx(10), dpToPx(5), dpToPx(10), dpToPx(5));
        styleChip(chip, selected);
        return chip;
    }

    /**
     * A new params object is created for each chip, with 5 dp margins at the start and end.
     */
    public final ViewGroup.MarginLayoutParams createChipParams() {
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMarginStart(dpToPx(5));
        params.setMarginEnd(dpToPx(5));
        return params;
    }

    /**
     * All chips get a 6 dp corner radius: selected chips use the primary fill with white text, and
     * the others use the window background with main text.
     */
    public final void styleChip(ShapeTextView chip, boolean selected) {
        chip.getShapeDrawableBuilder().setRadius(dpToPx(6));
        if (selected) {
            chip.getShapeDrawableBuilder()
                    .setSolidColor(getResources().getColor(R.color.colorPrimary));
            chip.setTextColor(getResources().getColor(R.color.textWhite));
        } else {
            chip.getShapeDrawableBuilder()
                    .setSolidColor(getResources().getColor(R.color.bgWindow));
            chip.setTextColor(getResources().getColor(R.color.textMain));
        }
        // Builds the drawable from the settings above and applies it, so it must come after the
        // color calls.
        chip.getShapeDrawableBuilder().intoBackground();
    }

    private void toggleSelection(boolean spec, long id, ViewGroup container, View view) {
        // The spec flag chooses which set the tapped id belongs to.
        Set<Long> ids = spec ? selectedSpecIds : selectedZoneIds;
        if (ids.contains(id)) {
            ids.remove(id);
        } else {
            ids.add(id);
        }
        // After any tap the changed flag stays set, even if a second tap restores the original
        // state, so that set is sent on save.
        if (spec) {
            specChanged = true;
        } else {
            zonesChanged = true;
        }
        // Restyles every chip in the container from the set, not only the tapped one.
        refreshChipStyles(container, spec);
    }

    public final void refreshChipStyles(ViewGroup container, boolean spec) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            // Only ShapeTextView children with a Long tag are restyled, which skips untagged chips
            // such as the zone picker button.
            if (child instanceof ShapeTextView) {
                Object tag = child.getTag();
                if (tag instanceof Long) {
                    Set<Long> ids = spec ? selectedSpecIds : selectedZoneIds;
                    styleChip((ShapeTextView) child, ids.contains(tag));
                }
            }
        }
    }

    private void openZonePicker(View view) {
        // The picker gets the full zone list and the current selection; its callback replaces the
        // selection, flags zones as changed and redraws the chips.
        ZonePicker.showZoneDialog(this, zones, selectedZoneIds,
                selectedIds -> {
                    selectedZoneIds.clear();
                    selectedZoneIds.addAll(selectedIds);
                    zonesChanged = true;
                    refreshZoneChips();
                });
    }

    public final void submitAlbum() {
        // With no changed field and no changed set there is nothing to send, so only a toast is
        // shown.
        if (!pendingEdits.keys().hasNext() && !specChanged && !zonesChanged) {
            UiUtils.showToast(getString(R.string.text_album_edit_not_save));
            return;
        }

        // The album id is added after the check, so it never counts as an edit by itself.
        JsonArrayUtil.putValue(pendingEdits, "nodeId", JsonArrayUtil.getLong(albumInfo, "id"));
        ApiParams params = ApiParams.fromJSON(pendingEdits);
        // Falls back to empty params so the changed id sets can still be sent.
        if (params == null) {
            params = new ApiParams();
        }
        // Spec and zone ids are sent as the full current sets, but only when that set was changed.
        if (specChanged) {
            params.put("specIds", new ArrayList<>(selectedSpecIds));
        }
        if (zonesChanged) {
            params.put("zoneIds", new ArrayList<>(selectedZoneIds));
        }
        ApiClient.postAsync("api/album/edit", params, this::onSaveResult);
    }

    private void onSaveResult(ApiResult result) {
        // On success the updated albumInfo goes back under "data" with result code 4; on failure
        // the server message is shown and the screen stays open so the user can retry.
        if (result.isSuccess()) {
            Intent intent = new Intent();
            intent.putExtra("data", albumInfo.toString());
            setResult(4, intent);
            finish();
        } else {
            UiUtils.showToast(result.getMsg());
        }
    }

    /**
     * Returns Unit so the method fits the Kotlin callback type that showBanDialogIfNeeded expects.
     */
    private Unit closeActivity() {
        finish();
        return null;
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 5 dp at density
        // 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    // Detects whether the detail text was stored as HTML markup
    public final boolean containsHtmlTags(String text) {
        // Uses literal, case-sensitive String.contains checks for closing tags and for hr and br
        // tags; "a<br>b" matches, while "x < y" does not.
        return text.contains("</p>") || text.contains("</span>") || text.contains("</img")
                || text.contains("</div>") || text.contains("<hr>") || text.contains("<br>")
                || text.contains("</br>") || text.contains("</a>") || text.contains("</table>")
                || text.contains("</tbody>") || text.contains("</td>") || text.contains("</tr>");
    }
}
