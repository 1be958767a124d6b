/*
 * Keeps an in-memory list of categories, loaded from a JSON array stored in preferences and
 * refreshed from the server API, and answers lookups over it by category ID, record ID or key.
 * Every lookup goes through loadCategories, which fills the shared static list on first use. If
 * nothing is stored yet, it only triggers a server fetch that writes preferences, so the list
 * stays empty until a later call reads it. Categories form a tree through parent IDs and levels,
 * and the recursive helpers walk that chain upward to find ancestors, keys, names and HTML
 * breadcrumbs. ID range helpers turn a category's subtree into a min/max pair, used for
 * related-category search and SQL between clauses.
 */
package net.tortenix.utils;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import net.tortenix.R;
import net.tortenix.frame.App;
import net.tortenix.pojo.Category;
import net.tortenix.prefs.Prefs;
import net.tortenix.web.ApiClient;
import net.tortenix.web.ApiResult;

import org.json.JSONArray;
import org.json.JSONObject;

public class CategoryUtils {
    /**
     * Shared cache for every lookup in this class; within the class only loadCategories adds to
     * it.
     */
    public static List<Category> categories = new ArrayList<>();

    public static int NONE_ID = 0;

    public static int ALL_ID = 10000;

    public static int STEP_ID_100 = 100;

    public static int STEP_ID_200 = 200;

    public static int STEP_ID_400 = 400;

    public static int STEP_ID_500 = 500;

    public static int STEP_ID_300 = 300;

    /**
     * The IDs from here down, together with NONE_ID and ALL_ID, are the fixed IDs that
     * getCategoryTitle maps to string resources.
     */
    public static int FIGURE_ID = 60001;

    public static int MODEL_ID = 60002;

    public static int MOPPET_ID = 60005;

    public static int REAL_ID = 60004;

    public static int DOLL_ID = 60003;

    public static int GK_DIY_ID = 60200;

    public static List<Category> loadCategories() {
        // Runs only while the cache is empty; once any entry is loaded, later calls return the
        // cached list without re-reading preferences.
        if(categories.size() == 0){
            try{
                String json = Prefs.readString("category_json", false);
                JSONArray jsarray = null;
                if(json != null && json.length() != 0){
                    jsarray = new JSONArray(json);
                    for(int i = 0; i < jsarray.length(); i++){
                        // Each array element is read as a string and parsed into a Category
                        // through JsonArrayUtil.
                        String catstr = jsarray.getString(i);
                        Category category = JsonArrayUtil.parseJson(catstr, TypeToken.get(Category.class));
                        categories.add(category);
                    }
                }else{
                    // With no stored JSON this only fetches and saves it, so the list returned by
                    // this call stays empty and a later call parses the saved copy.
                    fetchCategoriesFromServer();
                }
            }catch (Exception ex) {
                // A parse failure part way leaves the entries parsed so far in the cache, and
                // since the list is then non-empty they are not re-read.
                LogUtil.reportCrash(Category.class, ex);
            }
        }

        return categories;
    }

    /**
     * 获取某类别下的直接子类别
     */
    public static List<Category> getChildCategories(Integer id) {
        return getChildCategoriesAtLevel(id, 0);
    }

    /**
     * 获取某类别在指定层级的上级类别下的直接子类别
     */
    public static List<Category> getChildCategoriesAtLevel(Integer id, Integer level) {
        // For a positive level the id is first replaced by its ancestor at that level, e.g. level
        // 1 with level-1 ancestor 100 returns the children of 100; level 0 keeps the id and gives
        // its direct children.
        if(level > 0) {
            id = getAncestorIdAtLevel(id, level);
        }

        List<Category> cats = new ArrayList<>();

        for (Category parent: loadCategories()
                ) {
            if(parent.getParentId() == id) {
                cats.add(parent);
            }
        }

        return cats;
    }


    /**
     * 根据ID搜索
     */
    public static Category findById(Integer id) {
        // A null or non-positive id is looked up as 1000000, the ID that getTypeKey maps to "all"
        // and at which breadcrumbs stop.
        if(id == null || id <= 0) id = 1000000;

        for (Category category: loadCategories()
                ) {
            if(category.getCategoryId() == id) {
                return category;
            }
        }
        return null;
    }

    /**
     * 根据记录ID搜索
     */
    public static Category findByRecordId(Long id) {
        for (Category category: loadCategories()
                ) {
            // Matches the record ID from getId, not the category ID.
            if(category.getId().equals(id)) {
                return category;
            }
        }
        return null;
    }

    /**
     * 根据英文标识搜索
     */
    public static Category findByKey(String key) {
        // Any exception during the scan is reported and the method returns null, as it does when
        // no key matches.
        try {
            for (Category category: loadCategories()
                    ) {
                if(category.getKey().equals(key)) {
                    return category;
                }
            }
            return null;
        }catch (Exception ex) {
            LogUtil.reportException(ex);
            return null;
        }
    }

    /**
     * 获取某ID指定层级的祖先ID
     */
    public static int getAncestorIdAtLevel(int id, int level) {
        // Climbs parent IDs recursively until a category whose level is not greater than the
        // requested one, e.g. a level-3 category asked for level 1 climbs two parents; a category
        // already at or above that level returns itself, and a missing link in the chain gives 0.
        Category category = findById(id);
        if(category == null) return 0;

        if(category.getLevel() > level) {
            return getAncestorIdAtLevel(category.getParentId(), level);
        }else {
            return category.getCategoryId();
        }
    }

    /**
     * 在当前分类的ID范围内查找关联到指定分类（或其上级）的分类ID
     */
    public static int findRelatedCategoryId(int typeId, int currentTypeId) {
        if(typeId > 0) {
            // The search only considers categories whose IDs lie within the min/max range of
            // currentTypeId's subtree.
            int[] idRange1 = getCategoryIdRange(currentTypeId);
            for (Category category: loadCategories()
            ) {
                // Categories without a positive relate ID are skipped.
                if (category.getRelateId() > 0 && category.getCategoryId() <= idRange1[1] && category.getCategoryId() >= idRange1[0]) {
                    if (category.getRelateId() == typeId) {
                        return category.getCategoryId();
                    }
                }
            }

            // With no match for typeId, the search retries with its parent, so the nearest related
            // ancestor wins, e.g. typeId 105 with parent 100 is retried as 100; when the chain
            // ends or typeId is not positive, currentTypeId itself is returned.
            Category currentCategory = findById(typeId);
            if(currentCategory != null && currentCategory.getParentId() > 0) {
                return findRelatedCategoryId(currentCategory.getParentId(), currentTypeId);
            }
        }

        return currentTypeId;
    }

    /**
     * 获取指定分类的名称
     * @param id 分类ID
     * @return 分类名称
     */
    public static String getCategoryName(int id){
        Category cat = findById(id);
        if(cat != null) return cat.getName();
        // Missing IDs give the localized unknown text rather than null.
        return App.getAppContext().getString(R.string.category_unknown);
    }

    /**
     * 获取对应页面标题
     */
    public static String getCategoryTitle(int col) {
        String title = "";
        // NONE_ID and ALL_ID share the "all" title; IDs not listed here return an empty string.
        if(col == ALL_ID || col == NONE_ID) {
            title = App.getAppContext().getString(R.string.category_all);
        }else if(col == FIGURE_ID) {
            title = App.getAppContext().getString(R.string.category_figure);
        }else if(col == MODEL_ID) {
            title = App.getAppContext().getString(R.string.category_model);
        }else if(col == DOLL_ID) {
            title = App.getAppContext().getString(R.string.category_doll);
        }else if(col == MOPPET_ID) {
            title = App.getAppContext().getString(R.string.category_moppet);
        }else if(col == REAL_ID) {
            title = App.getAppContext().getString(R.string.category_real);
        }else if(col == GK_DIY_ID) {
            title = App.getAppContext().getString(R.string.category_gk_and_diy);
        }

        return title;
    }

    /**
     * 构建某分类所有上级的链接面包屑
     */
    public static String buildBreadcrumbHtml(Integer categoryId) {
        return buildBreadcrumbHtmlWithSuffix(categoryId, "");
    }

    /**
     * 构建某分类所有上级的链接面包屑
     */
    public static String buildBreadcrumbHtmlWithSuffix(Integer categoryId, String suffix) {
        // Recurses from the category up through its parents, putting one link per level in front;
        // the chain stops at a missing category or at ID 0 or 1000000, and a parent ID of 0 is
        // looked up as 1000000 and so also ends it.
        Category category = findById(categoryId);

        if(category == null || category.getCategoryId() == 0 || category.getCategoryId() == 1000000) {
            return suffix;
        }

        String breadCrumbs;
        // The first link has no separator; each ancestor link goes before the text built so far
        // with " / ", e.g. child C under P gives "P-link / C-link".
        if(suffix != null && suffix.length() > 0) {
            breadCrumbs = String.format("<a href='%s' target='_blank'>%s</a> / ", category.getPage(), category.getName()) + suffix;
        }else {
            breadCrumbs = String.format("<a href='%s' target='_blank'>%s</a>", category.getPage(), category.getName());
        }

        return buildBreadcrumbHtmlWithSuffix(category.getParentId(), breadCrumbs);
    }

    /**
     * 构建某分类所有上级的链接面包屑
     */
    public static String buildBreadcrumbHtmlByKey(String key) {
        Category category = findByKey(key);
        if(category != null) {
            return buildBreadcrumbHtmlWithSuffix(category.getCategoryId(), "");
        }

        // Unknown keys give an empty string.
        return "";
    }

    /**
     * 根据英文标识获取分类ID
     */
    public static int findIdByKey(String key) {
        Category category = findByKey(key);
        if(category != null) {
            return category.getCategoryId();
        }
        // 0 means no category has this key.
        return 0;
    }

    /**
     * 获取某分类的英文标识
     */
    public static String getTypeKey(int id) {
        // Maps an ID to a type key by fixed bands of 10000: 1–10000 is "hobby", 10001–20000 is
        // "works" and so on, so 60001 gives "album"; 1000000 gives "all", while 0 and IDs above
        // 90000 other than 1000000 give null.
        if(id == 0) {
            return null;
        }else if(id <= 10000) {
            return "hobby";
        }else if(id <= 20000) {
            return "works";
        }else if(id <= 30000) {
            return "person";
        }else if(id <= 40000) {
            return "company";
        }else if(id <= 50000) {
            return "charactar";
        }else if(id <= 60000) {
            return "article";
        }else if(id <= 70000) {
            return "album";
        }else if(id <= 80000) {
            return "series";
        }else if(id <= 90000) {
            return "picture";
        }else if(id == 1000000) {
            return "all";
        }
        return null;
    }


    /**
     * 获取指定层级的英文标识
     */
    public static String getKeyAtLevel(Integer id, Integer level) {
        Category category = findById(id);

        if(category != null) {
            // Recurses to the ancestor at the requested level; if a link above is missing, the
            // unknown text comes back and this category's own key is used instead, so the result
            // is the key of the highest ancestor that was found.
            if(category.getLevel() > level) {
                String componentKey = getKeyAtLevel(category.getParentId(), level);
                if(App.getAppContext().getString(R.string.category_unknown).equals(componentKey)) {
                    return category.getKey();
                }else {
                    return componentKey;
                }
            }
            return category.getKey();
        }

        // Only a missing starting category gives the unknown text, which the recursion above
        // compares against.
        return App.getAppContext().getString(R.string.category_unknown);
    }

    /**
     * 根据ID获取用户显示的名称
     */
    public static String getDisplayName(int id) {
        // ID 0 means all categories, while an unknown ID gives the "no category" text.
        if(id == 0) {
            return App.getAppContext().getString(R.string.category_all);
        }
        Category category = findById(id);
        if(category != null) {
            return category.getName();
        }
        return App.getAppContext().getString(R.string.category_no);
    }

    /**
     * 获取分类ID指定层级的分类名称
     * @param id 分类ID
     * @param level 层级
     * @return 分类名称
     */
    public static String getNameAtLevel(Integer id, Integer level) {
        Category category = findById(id);

        return resolveNameAtLevel(category, level);
    }

    /**
     * 获取分类记录ID指定层级的分类名称
     * @param id 记录ID
     * @param level 层级
     * @return 分类名称
     */
    public static String getNameByRecordId(Long id, Integer level) {
        Category category = findByRecordId(id);

        return resolveNameAtLevel(category, level);
    }

    /**
     * 获取分类指定层级的分类名称
     * @param category 分类
     * @param level 层级
     * @return 分类名称
     */
    public static String resolveNameAtLevel(Category category, Integer level) {
        if (category != null) {
            // A negative level skips the ancestor check. When the category is deeper than level,
            // the parent chain is resolved to that level. An unknown ancestor yields the unknown
            // text; otherwise the ancestor's name at that level is returned.
            if (level >= 0 && category.getLevel() > level) {
                String componentKey = getNameAtLevel(category.getParentId(), level);
                if (App.getAppContext().getString(R.string.category_unknown).equals(componentKey)) {
                    return componentKey;
                } else {
                    return componentKey;
                }
            }
            return category.getName();
        }

        return App.getAppContext().getString(R.string.category_unknown);
    }

    /**
     * 查找某频道下全部分类的ID范围
     */
    public static int[] getCategoryIdRange(int channelId) {
        // Channels 0 and 1000000 cover the whole range [0, 1000000].
        if(channelId == 1000000 || channelId == 0) {
            return new int[]{0, 1000000};
        }else {
            // The range starts at the channel's own ID and widens with each child ID and,
            // recursively, with the range of any child that has children, e.g. channel 100 with
            // children 101 and 102, where 102 has child 150, gives [100, 150].
            int maxId = channelId;
            int minId = channelId;

            for (Category category:
                    getChildCategories(channelId)) {
                if(category.getCategoryId() > maxId) {
                    maxId = category.getCategoryId();
                }
                if(category.getCategoryId() < minId) {
                    minId = category.getCategoryId();
                }

                List<Category> childCats = getChildCategories(category.getCategoryId());

                if(childCats.size() > 0) {
                    int[] childRange = getCategoryIdRange(category.getCategoryId());
                    if(childRange[1] > maxId) {
                        maxId = childRange[1];
                    }
                    if(childRange[0] < minId) {
                        minId = childRange[0];
                    }
                }
            }

            int[] returnResult = new int[]{minId, maxId};

            return returnResult;
        }
    }

    /**
     * 生成某分类下的分类子句
     */
    public static String buildSqlRangeClause(int categoryId, String fieldName) {
        String objClause = null;
        // A non-positive categoryId returns null, so callers get no clause; otherwise fieldName is
        // inserted as given, e.g. range [100, 150] with field type_id gives "(type_id between 100
        // AND 150)".
        if (categoryId > 0) {
            int[] objectRange = getCategoryIdRange(categoryId);
            objClause = "(" + fieldName + " between " + objectRange[0] + " AND " + objectRange[1] + ")";
        }

        return objClause;
    }

    /**
     * 从服务器获取分类列表
     */
    public static void fetchCategoriesFromServer(){
        long lastGet = Prefs.readLong("category_get_date");
        String json = Prefs.readString("category_json", false);

        // Fetches only when the stored list is missing or older than two days (2 × 86,400,000 ms =
        // 172,800,000 ms).
        if(System.currentTimeMillis() - lastGet > 86400000l * 2 || json == null || json.length() == 0) {
            ApiResult result = ApiClient.post2("api/category/web/all",null);
            if(result.isSuccess()){
                try {
                    JSONObject jsdata = result.getData();
                    json = jsdata.getString("list");
                    // The timestamp is updated only when a non-empty list arrives, so an empty or
                    // failed response is retried on the next call.
                    if(json != null && json.length() > 0) {
                        Prefs.setLong("category_get_date", System.currentTimeMillis());
                        // Only preferences are updated; the in-memory list is untouched, so an
                        // already loaded cache keeps its old entries.
                        Prefs.setString("category_json", json, false);
                    }
                }catch (Exception ex) {
                    LogUtil.reportCrash(CategoryUtils.class, ex);
                }
            }
        }
    }
}
