/*
 * Holds a person's works, character, hobby and related posts as LiveData of Resource, so the UI
 * can observe each one separately. The three person loaders call an endpoint asynchronously with
 * the person id. Each hands the response to setResult along with the JSON key of its list. The set
 * methods store an array already at hand as Success. loadPosts instead runs a blocking request on
 * the IO dispatcher inside launch.
 */
package net.tortenix.ui.item.person

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.tortenix.base.BaseViewModel
import net.tortenix.utils.LogUtil
import net.tortenix.utils.extend.launch
import net.tortenix.web.ApiClient
import org.json.JSONArray
import state.Resource
import state.setResult

class PersonDetailViewModel : BaseViewModel() {

    val worksData = MutableLiveData<Resource<JSONArray>>()

    val characterData = MutableLiveData<Resource<JSONArray>>()

    val hobbyData = MutableLiveData<Resource<JSONArray>>()

    /**
     * Only posts are exposed read-only. Callers can write to the other three.
     */
    private val _postsData = MutableLiveData<Resource<JSONArray>>()
    val postsData: LiveData<Resource<JSONArray>> get() = _postsData

    fun loadWorks(personId: Int) {
        ApiClient.getAsyncWithParams("api/person/works/get", ApiClient.toMap("personId", personId)) {
           worksData.setResult(it, "worksList")
        }
    }

    fun loadCharacter(personId: Int) {
       ApiClient.getAsyncWithParams("api/person/character/get", ApiClient.toMap("personId", personId)) {
           characterData.setResult(it, "characterList")
       }
    }

    fun loadHobby(personId: Int) {
       ApiClient.getAsyncWithParams("api/person/hobby/get", ApiClient.toMap("personId", personId)) {
           hobbyData.setResult(it, "hobby")
       }
    }

    fun loadPosts(itemType: String, itemId: Int) {
        launch{
            try {
                val result = withContext(Dispatchers.IO) {
                    ApiClient.getWithParams(
                        "api/posts/item-posts", ApiClient.toMap(
                            "relateItemId", itemId,
                            "relateItemType", itemType
                        )
                    )
                }
                _postsData.setResult(result,
                    "list")
            } catch (e: Exception) {
                // Failures are only logged, so postsData keeps its previous value.
                LogUtil.reportException("Hobby-Advert-error", e)
            }
        }
    }

    /**
     * Assigning value must happen on the main thread, unlike postValue.
     */
    fun setWorks(works: JSONArray) {
       worksData.value = Resource.Success(works)
    }

    fun setCharacter(character: JSONArray) {
       characterData.value = Resource.Success(character)
    }

    fun setHobby(hobby: JSONArray) {
      hobbyData.value = Resource.Success(hobby)
    }
}
