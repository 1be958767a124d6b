/*
 * Screen for picking a user to mention: tapping a row posts the user's name and id through
 * MessageHub and closes the screen. A refresh first loads recent contacts, then the followed
 * users, and merges them into one list with section headers, skipping followed users already shown
 * as recent contacts. Load-more appends further pages of followed users only. The shared
 * requestParams object holds the paging state across these asynchronous calls. Typing in the
 * search box swaps that list for a second list of search results.
 */
package net.tortenix.ui.comment.ait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import adapters.SimpleTextWatcher;

import java.util.ArrayList;
import java.util.List;

import net.tortenix.R;
import net.tortenix.databinding.ActivityAiteBinding;
import net.tortenix.frame.App;
import net.tortenix.ui.common.BaseActivity;
import net.tortenix.utils.AdapterDataUtil;
import net.tortenix.utils.UiUtils;
import net.tortenix.utils.JsonArrayUtil;
import net.tortenix.utils.LogUtil;
import net.tortenix.utils.MessageHub;
import net.tortenix.utils.StringUtils;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;
import net.tortenix.web.support.ApiParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class AitActivity extends BaseActivity {
    public ActivityAiteBinding binding;

    /**
     * Shared request for the followed-users endpoint: the page size and type are fixed here,
     * "page" is rewritten before each request and "id" is added in initViews.
     */
    public ApiParams requestParams = ApiClient.toParams("pageSize", 20, "type", 0);

    //最近通讯的用户id，用于过滤
    public List<Integer> recentUserIds;

    public static void start(Context context) {
        Intent intent = new Intent(context, AitActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAiteBinding.inflate(getLayoutInflater(), null, false);
        setContentView(binding.getRoot());

        initToolBar();
        initViews();
    }

    public final void initViews() {
        JSONObject user = App.getUserInfoStatic();

        binding.refreshLayout.setEnableAutoLoadMore(true);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.refreshLayout.setOnLoadMoreListener(this::onLoadMore);
        // Starts a refresh at once, which runs onRefresh and so performs the first load of
        // contacts and followed users.
        binding.refreshLayout.autoRefresh(0, 1, 0, false);

        binding.list.setLayoutManager(new LinearLayoutManager(this));
        binding.userList.setLayoutManager(new LinearLayoutManager(this));

        binding.searchKeyword.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text hides the contact list, shows the search list and sends one
                // search request per text change; clearing the box shows the contact list again
                // without discarding its data.
                if (!"".equals(s.toString())) {
                    binding.userList.setVisibility(View.GONE);
                    binding.list.setVisibility(View.VISIBLE);
                    ApiClient.postAsync("api/search/user", ApiClient.toParams(
                            "keyword", s.toString()
                    ), apiResult -> showSearchResults(apiResult));
                }
                else {
                    binding.list.setVisibility(View.GONE);
                    binding.userList.setVisibility(View.VISIBLE);
                }
            }
        });


        // Adds the signed-in user's id to the followed-users request; with no user info the
        // request is sent without an id.
        if (user != null) {
            requestParams.put("id", JsonArrayUtil.getInt(user, "id"));
        }
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        requestParams.put("page", 1);
        loadData(false);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * A refresh chains two requests, contacts then followed users, so the merged list can be
     * built; load-more skips contacts and only appends the next page of followed users.
     */
    public void loadData(boolean isPaged) {
        if (!isPaged) {
            ApiClient.postAsync("api/message/contact/get", ApiClient.toParams("page", 1), apiResult -> {
                // 获取联系人之后,执行获取关注列表
                JSONArray contacts = new JSONArray();
                // If the contacts request fails, an empty array is passed on, so the merged list
                // has no recent-contacts section.
                if (apiResult.isSuccess()) {
                    contacts = apiResult.getJSONArray("contact");
                }

                fetchFollowUsers(false, contacts);
            });

        }
        else {
            fetchFollowUsers(true, null);
        }
    }

    public void fetchFollowUsers(boolean isAppend, JSONArray lastContacts) {
        // Append moves to the next page, for example from page 2 to page 3; a refresh always goes
        // back to page 1.
        requestParams.put("page", isAppend ? StringUtils.toInt(requestParams.getValue("page")) + 1 : 1);
        ApiClient.postAsync("api/user/fellow", requestParams, apiResult -> {
            // A failed append moves the page back, for example from 3 to 2, so the next load-more
            // asks for the same page again.
            if (isAppend && !apiResult.isSuccess()) requestParams.put("page", StringUtils.toInt(requestParams.getValue("page")) - 1);
            // Starts at the maximum so that a failed request is not read as a short page and does
            // not end paging.
            int dataLength = Integer.MAX_VALUE;
            if (apiResult.isSuccess()) {
                try {
                    JSONArray newArray = apiResult.getJSONArray("list");

                    if (!isAppend) {
                        // Only the first page is merged with recent contacts and headers; appended
                        // pages hold raw followed-user entries, which the adapter shows through
                        // its "fellow" case.
                        newArray = mergeUserLists(lastContacts, newArray);
                    }

                    JSONArray finalNewArray = newArray;
                    dataLength = finalNewArray.length();
                    AdapterDataUtil.updateRecyclerView(binding.userList, finalNewArray, isAppend, () -> {
                        bindContacts(finalNewArray);
                    });
                } catch (Exception e) {
                    LogUtil.reportException(e);
                }
            }

            // Fewer than 10 items marks the last page: 7 items stops further loading, 20 keeps
            // load-more on. On a refresh the count includes the header and contact rows.
            UiUtils.dispatchPageAction(binding.refreshLayout, isAppend, dataLength < 10);
        });
    }

    /**
     * Sends message code 4 with the name and id to whoever listens on MessageHub, then closes the
     * screen.
     */
    public void selectUser(String name, int userId) {
        MessageHub.getInstance().sendMessageWithArg(4, name, userId);
        finish();
    }

    private void bindContacts(JSONArray array) {
        AitAdapter adapter = new AitAdapter(this, array);
        binding.userList.setAdapter(adapter);
    }

    private void showSearchResults(ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // Each search result replaces the adapter of the search list with the "userList" array
            // from the response data.
            AitAdapter adapter = new AitAdapter(this, JsonArrayUtil.getJSONArray(apiResult.getData(), "userList"));
            binding.list.setAdapter(adapter);
        }
    }

    /**
     * Builds the rows for the first page: a recent-contacts header, then up to the first 10 recent
     * contacts, then a followed-users header and each followed user's nested "user" object. For
     * example, recents with otherId 5 and 8 and follows of users 5 and 9 give header, 5, 8,
     * header, 9. A section is left out entirely when its input is null or empty.
     */
    public JSONArray mergeUserLists(JSONArray recents, JSONArray followens) {
        JSONArray resultArray = new JSONArray();

        try {
            // 将最近通信的用户添加到用户列表中
            if (recents != null && recents.length() > 0) {
                // Replaced only when this call has recent contacts; otherwise the ids from an
                // earlier refresh stay and still filter the followed section.
                recentUserIds = new ArrayList<>();
                int size = recents.length() > 10 ? 10 : recents.length();
                // The header row is a JSON object parsed from a string resource, so the resource
                // text must be valid JSON or the catch below stops the merge.
                resultArray.put(new JSONObject(this.getString(R.string.text_ait_recent_contacts)));

                for (int i = 0; i < size; i++) {
                    JSONObject contact = JsonArrayUtil.getJSONObjectAt(recents, i);
                    int otherId = JsonArrayUtil.getInt(contact, "otherId");
                    recentUserIds.add(otherId);
                    resultArray.put(contact);
                }
            }


            // 将关注的用户添加到用户列表中
            if (followens != null && followens.length() > 0) {
                // This header is added even if every followed user turns out to be a recent
                // contact and is skipped.
                resultArray.put(new JSONObject(this.getString(R.string.text_ait_follow_users)));

                for (int i = 0; i < followens.length(); i++) {
                    JSONObject follow = JsonArrayUtil.getJSONObjectAt(followens, i);
                    JSONObject user = JsonArrayUtil.getJSONObject(follow, "user");
                    int otherId = JsonArrayUtil.getInt(user, "id");

                    // Linear search over at most 10 ids for each followed user.
                    if (recentUserIds != null && recentUserIds.size() > 0 ) {
                        boolean exist = false;

                        for (int j : recentUserIds) {
                            if (otherId == j) {
                                exist = true;
                                break;
                            }
                        }

                        if (!exist) {
                            resultArray.put(user);
                        }
                    } else {
                        resultArray.put(user);
                    }
                }
            }

        } catch (JSONException e) {
            // On a parse error, whatever rows were built before the error are still returned.
            e.printStackTrace();
        }

        return resultArray;
    }
}
