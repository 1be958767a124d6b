/*
 * Runs the album-upload form: the user fills in a title, detail, category, original-or-reship
 * ownership, optional event, caption and tags, picks up to 20 images, and submits. Form state
 * lives in three places that must agree: the views, the UploadAlbum draft passed in and out of
 * other screens, and the requestParams and extraParams JSON objects built up for the request.
 * Image picking goes through UploadFilterActivity or UploadPicListActivity and comes back in
 * onActivityResult, which merges or replaces selectedMedia. Submitting posts api/album/add, then
 * on a worker thread posts the tags and an optional video-credential request, and finally hands
 * everything to PictureUploadActivity on the UI thread.
 */
package net.tortenix.ui.album.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.kongzue.dialogx.dialogs.WaitDialog;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import adapters.SimpleResultCallback;
import adapters.SimpleTextWatcher;
import net.tortenix.prefs.Prefs;
import net.tortenix.ui.common.NameValues;
import net.tortenix.ui.widget.MessageDialog2;
import net.tortenix.utils.PictureSelectHelper;
import net.tortenix.utils.JsonArrayUtil;
import app.permission.PermissionRequester;
import net.tortenix.utils.StringUtils;
import net.tortenix.utils.ThreadPoolUtils;
import net.tortenix.utils.UiUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import net.tortenix.R;
import net.tortenix.databinding.ActivityAlbumUploadBinding;
import net.tortenix.databinding.DialogAddTagBinding;
import net.tortenix.databinding.DialogMenuItemBinding;
import net.tortenix.frame.App;
import net.tortenix.pojo.UploadAlbum;
import net.tortenix.pojo.VideoMedia;
import net.tortenix.pojo.VideoUpload;
import net.tortenix.ui.article.EventsListActivity;
import net.tortenix.ui.common.BaseActivity;

import org.json.JSONObject;

/**
 * 图集上传
 */
public class AlbumUploadActivity extends BaseActivity {
    /**
     * View binding inflated in onCreate; every other method assumes it is already set.
     */
    public ActivityAlbumUploadBinding binding;
    /**
     * Replaced in initViews by the "imgList" intent extra, so it can be null after that; the null
     * checks in clickSelectPic, submitAlbum and the request-3 result branch depend on this.
     */
    public List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Body of the api/album/add request, filled in piece by piece by initViews, category and event
     * selection and submitAlbum. submitAlbum tests for the categoryId key to decide whether a
     * category was chosen.
     */
    public JSONObject requestParams;

    /**
     * Draft shared with the image screens: it is sent with each image intent, replaced by the copy
     * they return, and returned to the caller on back.
     */
    public UploadAlbum uploadAlbum;
    /**
     * Set just before api/album/add is posted and cleared when the response fails or the picture
     * upload is launched; it blocks repeat submits and the back button during that window.
     */
    public boolean uploading = false;
    /**
     * When non-null, submitAlbum validates videoMedia and uploadVideoInfo requests upload
     * credentials, so videoMedia must be set whenever this is.
     */
    public LocalMedia localVideo;
    public VideoMedia videoMedia;

    /**
     * Extra upload options passed to PictureUploadActivity as a JSON string; submitAlbum
     * overwrites original and caption, and reship is added only for reshipped albums.
     */
    public JSONObject extraParams = JsonArrayUtil.parseObject("{original:0,caption:'',remark:''}");

    /**
     * Suggestion tags from the server, appended by parseTags and shown as choices in the tag
     * dialog.
     */
    public List<String> serverTags = new ArrayList<>();

    /**
     * Tags in the current tag input, rebuilt from the text on every edit in the tag dialog;
     * onAlbumCreated reads it to build the tag request, so its contents at submit time decide
     * which tags are sent.
     */
    public List<String> selectedTags = new ArrayList<>();

    /**
     * Builds the form. initRequestParams must run before initViews, because initViews writes
     * eventId and categoryId into requestParams.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAlbumUploadBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());
        initTitleBar();
        // Lets the window shrink when the keyboard opens, so the lower input fields stay
        // reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 初始化上传参数
        initRequestParams();
        // 初始化视图
        initViews();
        bindListeners();

        // Asynchronous; serverTags stays empty until the response arrives, and the tag dialog then
        // shows no suggestion block.
        loadTags();
    }

    /**
     * Replaces the request body with an empty object, so calling it again discards every key
     * gathered so far.
     */
    public final void initRequestParams() {
        requestParams = new JSONObject();
    }

    /**
     * Copies the incoming draft into the views and request body. The rule dialog is shown first so
     * it appears over the form.
     */
    public final void initViews() {
        showRuleDialog();
        uploadAlbum = (UploadAlbum) getIntent().getParcelableExtra("uploadAlbum");

        // With no draft extra, a blank UploadAlbum is used, so the rest of the class can rely on
        // uploadAlbum being non-null.
        if (uploadAlbum == null) {
            uploadAlbum = new UploadAlbum();
        }

        if (uploadAlbum.isOriginal()) {
            UiUtils.styleTextViews(2131100014, 2131230875, binding.originalTab);
            // Only a positive event id is shown and sent; 0 means no event.
            if (uploadAlbum.getEventId() > 0) {
                binding.eventText.setText(uploadAlbum.getEventTitle());
                JsonArrayUtil.putValue(requestParams, "eventId", uploadAlbum.getEventId());
            }
        } else {
            // Reship mode hides every event widget, shows the source input and switches the
            // ownership tip text.
            UiUtils.styleTextViews(2131100014, 2131230875, binding.reshipTab);
            binding.reshipSourceInput.setText(uploadAlbum.getPictureSource());
            UiUtils.setVisibilityAll(View.GONE, binding.eventText, binding.eventLayout, binding.eventTipLayout);
            UiUtils.setVisibilityAll(View.VISIBLE, binding.reshipSourceInput);
            binding.ownerTipText.setText(getString(2131887633));
        }
        binding.nameInput.setText(uploadAlbum.getTitle());
        binding.detailInput.setText(uploadAlbum.getDetail());

        int categoryId = uploadAlbum.getCategoryId();

        // Category ids below 500 are mapped to a category key by range; ids above 60000 are used as they are.
        HashMap<Integer, String> tmpCategoryL = NameValues.ALBUM_CATEGORY_NAMES;
        Object[] categoryKeys = tmpCategoryL.keySet().toArray();

        // Category ids from 1 to 499 are mapped by range to a position in the key order of
        // NameValues.ALBUM_CATEGORY_NAMES. Ids 101–199 map to position 1, 201–299 to position 4,
        // 301–399 to position 3, and 401–499 to position 2. The boundary values 100, 200, 300 and
        // 400, and anything below 100, map to position 0. For example, id 150 becomes
        // categoryKeys[1]. An id of 0, or one from 500 to 60000, sets no categoryId, so
        // submitAlbum stops at the category check.
        if (uploadAlbum.getCategoryId() != 0 && categoryId < 500) {
            int key = 2;
            if (categoryId < 200 && categoryId > 100) {
                key = 1;
            } else if (categoryId < 300 && categoryId > 200) {
                key = 4;
            } else if (categoryId < 400 && categoryId > 300) {
                key = 3;
            } else if (categoryId <= 400) {
                key = 0;
            }

            // Needs at least five keys in the category map for positions up to 4. The draft's id
            // is overwritten with the mapped key, so later screens see the mapped value.
            uploadAlbum.setCategoryId((Integer) categoryKeys[key]);
            JsonArrayUtil.putValue(requestParams, "categoryId", categoryKeys[key]);
            binding.categoryText.setText(tmpCategoryL.get(categoryKeys[key]));
        } else if (categoryId > 60000) {
            JsonArrayUtil.putValue(requestParams, "categoryId", categoryId);
            binding.categoryText.setText(tmpCategoryL.get(categoryId));
        }

        // Both paths below skip showing the list when it is null or empty, leaving the empty
        // placeholder visible.
        selectedMedia = getIntent().getParcelableArrayListExtra("imgList");

        if (selectedMedia != null && selectedMedia.size() > 0) {
            binding.emptyPicLayout.setVisibility(View.GONE);
            binding.picList.setVisibility(View.VISIBLE);
            showPicList();
        }

        // Shows the draft's caption, or the user's nickname when it has none.
        refreshCaption();

        // Rebuilds the tag field text with a ";" after each tag, e.g. ["a","b"] gives "a;b;". It
        // also seeds selectedTags so a submit without opening the dialog still sends them.
        if (uploadAlbum.getTag() != null) {
            StringBuilder text = new StringBuilder();
            for (String tag : uploadAlbum.getTag()) {
                text.append(tag).append(";");
                selectedTags.add(tag);
            }
            binding.tagsText.setText(text.toString());
        }
    }

    public final void bindListeners() {
        binding.originalTab.setOnClickListener(this::selectOriginal);
        binding.reshipTab.setOnClickListener(this::selectReship);
        // Tapping anywhere in the detail area focuses the text box and opens the keyboard.
        binding.detailLayout.setOnClickListener(this::focusInput);
        binding.captionSwitch.setOnCheckedChangeListener(this::onSwitchChanged);
        binding.tagsLayout.setOnClickListener(this::onTagsClick);
    }

    /**
     * Switches to original mode; the event row reappears, but an eventId already in requestParams
     * is neither added nor removed here.
     */
    private void selectOriginal(View v) {
        UiUtils.styleTextViews(2131100014, 2131230875, binding.originalTab);
        UiUtils.styleTextViews(2131100019, 0, binding.reshipTab);
        UiUtils.setVisibilityAll(View.VISIBLE, binding.eventText, binding.eventLayout);
        UiUtils.setVisibilityAll(View.GONE, binding.reshipSourceInput);
        binding.ownerTipText.setText(getString(2131887612));
        uploadAlbum.setOriginal(true);
    }

    /**
     * Switches to reship mode; submitAlbum will then require the source input to be filled.
     */
    private void selectReship(View v) {
        UiUtils.styleTextViews(2131100014, 2131230875, binding.reshipTab);
        UiUtils.styleTextViews(2131100019, 0, binding.originalTab);
        UiUtils.setVisibilityAll(View.GONE, binding.eventText, binding.eventLayout);
        UiUtils.setVisibilityAll(View.VISIBLE, binding.reshipSourceInput);
        binding.ownerTipText.setText(getString(2131887633));
        uploadAlbum.setOriginal(false);
    }

    /**
     * The view is made focusable in both modes before focus is requested, then the keyboard is
     * asked for implicitly.
     */
    private void focusInput(View v) {
        binding.detailInput.setFocusable(true);
        binding.detailInput.setFocusableInTouchMode(true);
        binding.detailInput.requestFocus();
        binding.detailInput.requestFocusFromTouch();

        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(binding.detailInput, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The switch flag decides in submitAlbum whether the caption is sent; turning it off only
     * blanks the visible text and keeps the stored caption.
     */
    private void onSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        uploadAlbum.setShowCaption(isChecked);
        if (isChecked) {
            refreshCaption();
        } else {
            binding.captionText.setText("");
        }
    }

    private void onTagsClick(View v) {
        showTagDialog();
    }

    /**
     * Shown until the user confirms with the accept box ticked. Confirming without ticking closes
     * the dialog but leaves the preference false, so it appears again next time. Cancelling, by
     * button or by dismissing, finishes the activity.
     */
    public final void showRuleDialog() {
        if (!Prefs.getBoolean("accept_album_rule")) {
            MessageDialog2 ruleDialog = new MessageDialog2(AlbumUploadActivity.this);
            ruleDialog.setTitle(getString(2131887011));
            ruleDialog.setMessage(getString(2131887010));

            ruleDialog.setButtonListener(new MessageDialog2.ButtonListener() {
                @Override
                public void onConfirm() {
                    if (ruleDialog.isAccepted()) {
                        Prefs.putBoolean("accept_album_rule", true);
                    }
                    ruleDialog.dismiss();
                }

                @Override
                public void onCancel() {
                    Prefs.putBoolean("accept_album_rule", false);
                    ruleDialog.dismiss();
                    AlbumUploadActivity.this.finish();
                }
            });

            ruleDialog.show();
            // A cancel that bypasses the buttons, such as back or an outside tap, also closes the
            // form.
            ruleDialog.setOnCancelListener(dialog -> onDismissFinish(dialog));
        }
    }

    private void onDismissFinish(DialogInterface dialog) {
        finish();
    }

    /**
     * Posts with no parameters; parseTags runs with the response.
     */
    public final void loadTags() {
        ApiClient.postAsync("api/album/tags", null, this::parseTags);
    }

    /**
     * Splits the comma separated tag list from the server, skipping "|" separators.
     */
    private void parseTags(ApiResult response) {
        // On failure serverTags stays as it was, so the dialog shows no suggestions.
        if (!response.isSuccess()) {
            return;
        }

        // Trace for "a,|,b": "a" is added and "|,b" remains; "|" is skipped and "b" remains; with
        // no comma left, "b" is added.
        String tags = JsonArrayUtil.getString(response.getData(), "albumTags");
        boolean parseTag = true;
        while (parseTag) {
            if (tags.contains(",")) {
                String tag = tags.substring(0, tags.indexOf(","));
                // An empty segment, as in ",a" or the gap in "a,,b", stops parsing, so nothing
                // after it is added.
                if (tag.length() > 0) {
                    int len = tags.length();
                    tags = tags.substring(tag.length() + 1, len);
                    if (!"|".equals(tag)) {
                        serverTags.add(tag);
                    }
                    continue;
                }
            } else if (!"|".equals(tags)) {
                serverTags.add(tags);
            }
            parseTag = false;
        }
    }

    /**
     * Opens the tag editor as a bottom sheet. Its text input is the source of truth for
     * selectedTags, and the tag layout only highlights matches.
     */
    public void showTagDialog() {
        final Dialog tagDialog = new Dialog(this, 2131951846);
        final DialogAddTagBinding tagBinding = DialogAddTagBinding.inflate(getLayoutInflater(), null, false);
        tagDialog.setContentView(tagBinding.getRoot());
        tagDialog.getWindow().setGravity(Gravity.BOTTOM);
        tagDialog.getWindow().setWindowAnimations(2131951847);
        ViewGroup.LayoutParams layoutParams = tagBinding.getRoot().getLayoutParams();

        layoutParams.width = (int) UiUtils.getScreenWidth(this);
        // Height is screen height minus the title bar plus the status bar, so the sheet covers
        // everything below the title bar.
        layoutParams.height = (int) UiUtils.getScreenHeight(this) - binding.titleBar.getRoot().getHeight() + UiUtils.getStatusBarHeight(AlbumUploadActivity.this);

        tagBinding.getRoot().setLayoutParams(layoutParams);

        tagDialog.show();

        // Cleared here and refilled when the input text is set further down, which fires the
        // watcher.
        selectedTags = new ArrayList<>();

        if (serverTags == null || serverTags.size() == 0) {
            UiUtils.setVisibilityAll(View.GONE, tagBinding.tagLayout, tagBinding.tagLayoutTitle);
        } else {
            tagBinding.tagLayout.setItemBackground(2131230918, 2131230897);
            tagBinding.tagLayout.setTextSize(12);
            tagBinding.tagLayout.setItemPadding(UiUtils.dpToPx(this, 18.0F), UiUtils.dpToPx(this, 6.0F), UiUtils.dpToPx(this, 18.0F), UiUtils.dpToPx(this, 6.0F));

            tagBinding.tagLayout.setTags(serverTags, selectedTags);

            // Clicking a tag removes it if already entered, otherwise appends it to the input
            tagBinding.tagLayout.setOnTagClickListener((id, tagText, tagIndex) -> {
                boolean tagSelected = false;
                String tmpTag = null;
                for (String s : selectedTags) {
                    if (s.equals(tagText)) {
                        tagSelected = true;
                        tmpTag = s;
                    }
                }

                String text;
                if (tagSelected) {
                    selectedTags.remove(tmpTag);
                    StringBuilder builder = new StringBuilder();
                    for (String tag : selectedTags) {
                        builder.append(tag).append(";");
                    }
                    text = builder.toString();
                } else {
                    if (tagBinding.tagInput.getText().toString().endsWith(";") || "".equals(tagBinding.tagInput.getText().toString())) {
                        text = tagBinding.tagInput.getText().toString() + tagText + ";";
                    } else {
                        text = tagBinding.tagInput.getText().toString() + ";" + tagText + ";";
                    }
                }
                // Setting the text fires the watcher below, which rebuilds selectedTags and the
                // highlighted tags from it.
                tagBinding.tagInput.setText(text);
                tagBinding.tagInput.setSelection(text.length());
            });
        }

        tagBinding.tagInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                selectedTags = new ArrayList<>();
                String editTag = s.toString();
                boolean parseTag = true;
                while (parseTag) {
                    if (editTag.contains(";")) {
                        String tag = editTag.substring(0, editTag.indexOf(";"));
                        if (tag.length() > 0) {
                            int len = editTag.length();
                            editTag = editTag.substring(tag.length() + 1, len);
                            selectedTags.add(tag);
                            continue;
                        }
                    } else if (editTag.length() > 0) {
                        selectedTags.add(editTag);
                    }
                    parseTag = false;
                }

                tagBinding.tagLayout.clearTags();
                tagBinding.tagLayout.setTags(serverTags, selectedTags);
            }
        });

        // The watcher is attached first so this initial text also fills selectedTags and
        // highlights the current tags.
        tagBinding.tagInput.setText(binding.tagsText.getText().toString());
        tagBinding.tagInput.setSelection(binding.tagsText.getText().toString().length());

        tagBinding.confirmButton.setOnClickListener(v -> confirmTags(tagBinding, tagDialog, v));

        // Restoring the committed text before closing also resets selectedTags through the
        // watcher, so cancelled edits are not sent on submit.
        tagBinding.cancelButton.setOnClickListener(v -> {
            tagBinding.tagInput.setText(binding.tagsText.getText().toString());
            tagDialog.dismiss();
        });
    }

    /**
     * Rejects duplicated or overlong tags, otherwise applies the input to the tag field.
     */
    private void confirmTags(DialogAddTagBinding tagBinding, Dialog tagDialog, View v) {
        // With tags entered, the dialog closes only if no check fails; otherwise it stays open
        // after the toasts.
        if (selectedTags != null && selectedTags.size() > 0) {
            boolean tagAllow = true;
            // Compares each pair once, reporting 1-based positions; e.g. [a, b, a] reports
            // positions 1 and 3 for "a".
            for (int k = 0; k < selectedTags.size() - 1; k++) {
                String selectedTag = selectedTags.get(k);
                for (int l = k + 1; l < selectedTags.size(); l++) {
                    if (selectedTag.equals(selectedTags.get(l))) {
                        UiUtils.showToast(String.format(getString(2131886658), k + 1, l + 1) + selectedTag);
                        tagAllow = false;
                    }
                }
            }

            for (String selectedTag : selectedTags) {
                // Tags longer than 8 characters are rejected; each one gets its own toast.
                if (selectedTag.length() > 8) {
                    UiUtils.showToast("\"" + selectedTag + "\"" + getString(2131886659));
                    tagAllow = false;
                }
            }
            // The committed field always ends with ";" unless empty, matching the format initViews
            // and the dialog produce.
            if (selectedTags != null && selectedTags.size() > 0 && tagAllow) {
                if (tagBinding.tagInput.getText().toString().endsWith(";") || "".equals(tagBinding.tagInput.getText().toString())) {
                    binding.tagsText.setText(tagBinding.tagInput.getText().toString());
                } else {
                    binding.tagsText.setText(tagBinding.tagInput.getText().toString() + ";");
                }
                tagDialog.dismiss();
            }
        } else {
            // With no parsed tags, the raw input is still committed, and an empty input clears the
            // tag field.
            if (tagBinding.tagInput.getText().toString().endsWith(";") || "".equals(tagBinding.tagInput.getText().toString())) {
                binding.tagsText.setText(tagBinding.tagInput.getText().toString());
            } else {
                binding.tagsText.setText(tagBinding.tagInput.getText().toString() + ";");
            }
            tagDialog.dismiss();
        }
    }

    /**
     * Shows the draft's caption, falling back to the logged-in user's nickname, so the preview is
     * never blank when caption display is on.
     */
    public void refreshCaption() {
        if (!StringUtils.isEmpty(uploadAlbum.getCaption())) {
            binding.captionText.setText(uploadAlbum.getCaption());
        } else {
            binding.captionText.setText(JsonArrayUtil.getString(App.getUserInfo(), "nickname"));
        }
    }

    /**
     * The tapped view is disabled until the menu dismisses, so repeated taps cannot stack dialogs.
     */
    public void clickCategory(View v) {
        v.setClickable(false);
        final Dialog typeDialog = new Dialog(AlbumUploadActivity.this, 2131951846);
        final DialogMenuItemBinding typeBinding = DialogMenuItemBinding.inflate(getLayoutInflater(), null, false);

        typeDialog.setContentView(typeBinding.getRoot());

        ViewGroup.LayoutParams layoutParams = typeBinding.getRoot().getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        typeBinding.getRoot().setLayoutParams(layoutParams);
        typeDialog.getWindow().setGravity(Gravity.BOTTOM);
        typeDialog.getWindow().setWindowAnimations(2131951847);
        typeDialog.show();

        // One entry per category, in the map's key-set iteration order, each selecting its own
        // key.
        for (Integer key : NameValues.ALBUM_CATEGORY_NAMES.keySet()) {
            typeBinding.menuLayout.addItem(NameValues.ALBUM_CATEGORY_NAMES.get(key), false, v1 -> onCategorySelected(key, typeDialog, v1));
        }

        typeBinding.cancelButton.setOnClickListener(vv -> typeDialog.dismiss());

        typeDialog.setOnDismissListener(dialog -> v.setClickable(true));
    }

    /**
     * Keeps the label, request body and draft in step; a choice here also replaces any id mapped
     * in initViews.
     */
    private void onCategorySelected(Integer key, Dialog typeDialog, View v) {
        binding.categoryText.setText(NameValues.ALBUM_CATEGORY_NAMES.get(key));
        JsonArrayUtil.putValue(requestParams, "categoryId", key);
        uploadAlbum.setCategoryId(key);
        typeDialog.dismiss();
    }

    /**
     * The event picker is offered only in original mode; its answer arrives as request 2.
     */
    public void clickEvent(View v) {
        if(uploadAlbum.isOriginal()) {
            startActivityForResult(new Intent(this, EventsListActivity.class), 2);
        }
    }

    /**
     * A new adapter is built on every call, so it also serves as the refresh after the list
     * changes; the draft's cover image is marked as selected.
     */
    public void showPicList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(AlbumUploadActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.picList.setLayoutManager(layoutManager);
        AlbumUploadAdapter adapter = new AlbumUploadAdapter(AlbumUploadActivity.this, selectedMedia,
                this::onPicListClick, this::onAddPicClick);
        adapter.setSelectedMedia(uploadAlbum.getCoverMedia());
        binding.picList.setAdapter(adapter);
    }

    /**
     * Opens the full list editor; its result (request 4) replaces selectedMedia entirely.
     */
    private void onPicListClick(View v) {
        Intent intent = new Intent(AlbumUploadActivity.this, UploadPicListActivity.class);
        intent.putParcelableArrayListExtra("imgList", (ArrayList<? extends Parcelable>) selectedMedia);
        intent.putExtra("uploadAlbum", uploadAlbum);
        startActivityForResult(intent, 4);
    }

    private void onAddPicClick(View v) {
        // Limits the picker to the remaining room out of 20, e.g. 15 images already selected
        // allows 5 more.
        PictureSelectHelper.INSTANCE.selectImages(AlbumUploadActivity.this, 20 - selectedMedia.size(), new SimpleResultCallback<LocalMedia>() {
            @Override
            public void onResult(java.util.ArrayList<LocalMedia> result) {
                if (result.size() > 0) {
                    java.util.ArrayList<LocalMedia> resultList = new java.util.ArrayList<>();
                    for (LocalMedia media : result) {
                        // Each new image gets the same related-item data from
                        // RelateItemListActivity, as in clickSelectPic.
                        media.setCustomData(RelateItemListActivity.getRelateInfo());

                        boolean repeat = false;
                        for (LocalMedia media2 : selectedMedia) {
                            // Duplicates are detected by real file path, only against images
                            // already in the album, not within the new batch.
                            if (media2.getRealPath().equals(media.getRealPath())) {
                                repeat = true;
                                break;
                            }
                        }

                        if (!repeat) {
                            resultList.add(media);
                        }
                    }

                    // Only new images go to the filter screen; the result (request 3) is appended
                    // to the current list.
                    if (resultList.size() > 0) {
                        Intent intent = new Intent(AlbumUploadActivity.this, UploadFilterActivity.class);
                        intent.putParcelableArrayListExtra("imgList", resultList);
                        intent.putExtra("uploadAlbum", uploadAlbum);
                        startActivityForResult(intent, 3);
                    }
                }
            }
        });
    }

    /**
     * Without the permission, the picker is not opened and only a toast is shown.
     */
    public void clickSelectPic(View v) {
        if (!PermissionRequester.hasPermission(this)) {
            UiUtils.showToast(getString(2131886657));
            return;
        }

        // With no images yet, up to 20 are picked and the first becomes the cover; the filter
        // screen is launched even if nothing was picked.
        if ((selectedMedia == null || selectedMedia.size() == 0)) {
            PictureSelectHelper.INSTANCE.selectImages(AlbumUploadActivity.this, 20, new SimpleResultCallback<LocalMedia>() {
                @Override
                public void onResult(java.util.ArrayList<LocalMedia> result) {
                    Intent intent = new Intent(AlbumUploadActivity.this, UploadFilterActivity.class);

                    for (LocalMedia media : result) {
                        media.setCustomData(RelateItemListActivity.getRelateInfo());
                    }

                    intent.putParcelableArrayListExtra("imgList", result);
                    if (result.size() > 0) {
                        getUploadAlbum(AlbumUploadActivity.this).setCoverMedia(result.get(0));
                    }
                    intent.putExtra("uploadAlbum", getUploadAlbum(AlbumUploadActivity.this));
                    startActivityForResult(intent, 3);
                }
            });
        } else {
            // With images already chosen, the existing list is sent back to the filter screen, and
            // its result is also handled as request 3.
            Intent intent = new Intent(AlbumUploadActivity.this, UploadFilterActivity.class);
            intent.putParcelableArrayListExtra("imgList", (ArrayList<? extends Parcelable>) selectedMedia);
            intent.putExtra("uploadAlbum", uploadAlbum);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Event picker result: code 1 carries the chosen event as a JSON string with name and id,
        // and code 3 clears the event from view, request and draft.
        if (requestCode == 2) {
            if (resultCode == 1) {
                if (data != null) {
                    JSONObject event = JsonArrayUtil.parseObject(data.getStringExtra("data"));

                    binding.eventText.setText(JsonArrayUtil.getString(event, "name"));
                    JsonArrayUtil.putValue(requestParams, "eventId", JsonArrayUtil.getLong(event, "id"));
                    uploadAlbum.setEventId(JsonArrayUtil.getLong(event, "id"));
                }
            } else if (resultCode == 3) {
                binding.eventText.setText(getString(2131887628));
                JsonArrayUtil.removeKey(requestParams, "eventId");
                uploadAlbum.setEventId(0L);
            }
        } else if (requestCode == 3) {
            if (resultCode == 1 && data != null) {

                uploadAlbum = data.getParcelableExtra("uploadAlbum");

                ArrayList<LocalMedia> result = data.getParcelableArrayListExtra("imgList");

                if (selectedMedia == null) {
                    selectedMedia = new ArrayList<>();
                }
                selectedMedia.addAll(result);

                if (selectedMedia.size() > 0) {
                    binding.emptyPicLayout.setVisibility(View.GONE);
                    binding.picList.setVisibility(View.VISIBLE);
                    showPicList();
                } else {
                    binding.emptyPicLayout.setVisibility(View.VISIBLE);
                    binding.picList.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 4) {
            if (resultCode == 1 && data != null) {
                uploadAlbum = data.getParcelableExtra("uploadAlbum");

                selectedMedia = data.getParcelableArrayListExtra("imgList");

                if (selectedMedia.size() > 0) {
                    binding.emptyPicLayout.setVisibility(View.GONE);
                    binding.picList.setVisibility(View.VISIBLE);
                    showPicList();
                } else {
                    binding.emptyPicLayout.setVisibility(View.VISIBLE);
                    binding.picList.setVisibility(View.GONE);
                }
            }
        } else if (requestCode == 20) {
            // A result code of 4 for request 20 is passed on to this activity's caller before it
            // closes.
            if (resultCode == 4) {
                setResult(4);
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // While the create request is in flight, back only shows a toast.
        if (uploading) {
            UiUtils.showToast(getString(2131886660));
        } else {
            // Returns the draft, with the current title and detail, plus the images to the caller
            // as RESULT_CANCELED, so an unsent form can be reopened in the same state.
            Intent intent = new Intent();
            intent.putExtra("uploadAlbum", uploadAlbum);
            uploadAlbum.setDetail(binding.detailInput.getText().toString());
            uploadAlbum.setTitle(binding.nameInput.getText().toString());
            intent.putParcelableArrayListExtra("imgList", (ArrayList<? extends Parcelable>) selectedMedia);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(2131558402, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The upload menu action is the only submit path.
        if (item.getItemId() == R.id.action_upload) {
            submitAlbum();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Checks run in order: title, category, images, then video limits; the first failure shows a
     * toast and stops. Keys written before a failure stay in requestParams and are overwritten on
     * the next try.
     */
    public final void submitAlbum() {
        if (uploading) {
            return;
        }

        if (StringUtils.isEmpty(binding.nameInput.getText().toString())) {
            UiUtils.showToast(getString(2131886630));
            return;
        }

        JsonArrayUtil.putValue(requestParams, "name", binding.nameInput.getText().toString());

        if (!requestParams.has("categoryId")) {
            UiUtils.showToast(getString(2131886631));
            return;
        }

        if (selectedMedia == null || selectedMedia.size() == 0) {
            UiUtils.showToast(getString(2131886632));
            return;
        }

        if (localVideo != null) {
            // Video duration must lie from 3 to 1800 and the file size must be at most 500, in
            // whatever units VideoMedia reports.
            if ((videoMedia.getDuration() < 3 || videoMedia.getDuration() > 1800)) {
                UiUtils.showToast(getString(2131886661));
                return;
            } else if (videoMedia.getFileSize() > 500) {
                UiUtils.showToast(getString(2131886662));
                return;
            }
        }

        // Line breaks are sent as HTML breaks, e.g. "a\nb" becomes "a<br>b". An empty detail adds
        // no key.
        final String albumContent = binding.detailInput.getText().toString().replace("\n", "<br>");

        if (!StringUtils.isEmpty(albumContent)) {
            JsonArrayUtil.putValue(requestParams, "detail", albumContent);
        }

        JsonArrayUtil.putValue(requestParams, "owner", uploadAlbum.isOriginal() ? "original" : "reship");
        JsonArrayUtil.putValue(extraParams, "original", uploadAlbum.isOriginal() ? 1 : 0);
        // The caption is sent only when the switch is on and a caption exists; otherwise both
        // objects get an empty string.
        if (uploadAlbum.isShowCaption() && !StringUtils.isEmpty(uploadAlbum.getCaption())) {
            JsonArrayUtil.putValue(requestParams, "caption", uploadAlbum.getCaption());
            JsonArrayUtil.putValue(extraParams, "caption", uploadAlbum.getCaption());
        } else {
            JsonArrayUtil.putValue(requestParams, "caption", "");
            JsonArrayUtil.putValue(extraParams, "caption", "");
        }

        // Reship requires a source. This check comes after the owner and caption keys are written,
        // so a failure here leaves them set.
        if (!uploadAlbum.isOriginal()) {
            if (StringUtils.isEmpty(binding.reshipSourceInput.getText().toString())) {
                UiUtils.showToast(getString(2131886654));
                return;
            }

            JsonArrayUtil.putValue(requestParams, "reshipSource", binding.reshipSourceInput.getText().toString());
            JsonArrayUtil.putValue(extraParams, "reship", binding.reshipSourceInput.getText().toString());
        }

        // Related items come from the launching intent and are sent joined into one value.
        ArrayList<String> relateItems = getIntent().getStringArrayListExtra("relateItem");

        if (relateItems != null) {
            JsonArrayUtil.putValue(requestParams, "relateItem", StringUtils.join(relateItems));
        }

        UiUtils.createWaitDialog(getString(2131887609));

        // uploading is set just before posting, so a second submit returns at the top until the
        // response arrives.
        if (!uploading) {
            uploading = true;
            // 上传图集
            ApiClient.postAsync("api/album/add", ApiParams.fromJSON(requestParams), this::onAlbumCreated);
        }
    }

    /**
     * Handles the album creation response and starts the tag and video uploads in the background.
     */
    private void onAlbumCreated(ApiResult response) {
        // On failure the message is shown and the form is unlocked for another try.
        if (!response.isSuccess()) {
            UiUtils.showToast(response.getMsg());
            WaitDialog.dismiss();
            uploading = false;
            return;
        }

        JSONObject tmpAlbum = response.getJSONObject("album");
        final String tags;
        // Builds a JSON array string with quoted tags, e.g. [a, b] becomes ["a","b"]; with no tags
        // the empty string tells uploadVideoInfo to skip the tag request.
        if (selectedTags != null && selectedTags.size() > 0) {
            StringBuilder tagBuilder = new StringBuilder();
            tagBuilder.append("[");
            for (int k = 0; k < selectedTags.size(); k++) {
                tagBuilder.append(JSONObject.quote(selectedTags.get(k)));
                if (k + 1 < selectedTags.size()) {
                    tagBuilder.append(",");
                }
            }
            tags = tagBuilder.append("]").toString();
        } else {
            tags = "";
        }

        // The follow-up requests use the blocking post2 calls, so they run off the UI thread.
        ThreadPoolUtils.executeAndShutdown(() -> uploadVideoInfo(tags, tmpAlbum));
    }

    /**
     * Runs on the worker thread. Tags are attached by the album's "id", while the video request
     * uses the album's "itemId".
     */
    private void uploadVideoInfo(String tags, JSONObject tmpAlbum) {
        // 上传选中的图集标签
        if (!"".equals(tags)) {
            ApiClient.post2("api/album/add/tag",
                    ApiClient.toParams("nodeId", JsonArrayUtil.getLong(tmpAlbum, "id"), "tagArr", tags));
        }

        VideoUpload videoUpload = null;

        if (localVideo != null) {
            // 获取上传凭证
            ApiResult response = ApiClient.post2(
                    "api/video/direct/get",
                    ApiClient.toParams("fileSize", videoMedia.getFileSize(), "height", videoMedia.getHeight(),
                            "width", videoMedia.getWidth(), "fileName", videoMedia.getFileName(), "duration", videoMedia.getDuration(),
                            "md5", videoMedia.getMd5(), "albumId", JsonArrayUtil.getInt(tmpAlbum, "itemId")));
            // On success the upload address, auth, video id and md5 from the response are combined
            // with the local file for PictureUploadActivity.
            if (response.isSuccess()) {
                Log.d("小明的回忆", "123");
                JSONObject video = JsonArrayUtil.getJSONObject(response.getData(), "video");
                videoUpload = new VideoUpload(localVideo, JsonArrayUtil.getString(video, "uploadAddress"),
                        JsonArrayUtil.getString(video, "uploadAuth"), JsonArrayUtil.getString(video, "videoId"),
                        JsonArrayUtil.getString(video, "md5"));
            } else {
                // On failure the video is dropped and the pictures still upload, with a null
                // VideoUpload.
                localVideo = null;
                UiUtils.showToast(response.getMsg());
            }
        }

        VideoUpload finalUploadVideo = videoUpload;
        // Launching the next screen and touching the wait dialog must happen on the UI thread.
        runOnUiThread(() -> startPictureUpload(tmpAlbum, finalUploadVideo));
    }

    /**
     * Passes the created album, extra options, images, draft and optional video to the picture
     * uploader, then unlocks the form.
     */
    private void startPictureUpload(JSONObject tmpAlbum, VideoUpload videoUpload) {
        PictureUploadActivity.launch(AlbumUploadActivity.this,
                tmpAlbum.toString(), extraParams.toString(), (java.util.ArrayList<LocalMedia>) selectedMedia,
                uploadAlbum, videoUpload, videoMedia);

        WaitDialog.dismiss();
        uploading = false;
    }

    /**
     * Used by the picker callback in clickSelectPic to reach the current draft.
     */
    public static UploadAlbum getUploadAlbum(AlbumUploadActivity activity) {
        return activity.uploadAlbum;
    }

    /**
     * Returns the live list, not a copy, so callers see and share later edits.
     */
    public static List getSelectedTags(AlbumUploadActivity activity) {
        return activity.selectedTags;
    }

    /**
     * Replaces the list the tag dialog and onAlbumCreated read, and returns the new value.
     */
    public static List setSelectedTags(AlbumUploadActivity activity, List value) {
        activity.selectedTags = value;
        return value;
    }

    /**
     * Returns the live suggestion list filled by parseTags.
     */
    public static List getServerTags(AlbumUploadActivity activity) {
        return activity.serverTags;
    }
}
