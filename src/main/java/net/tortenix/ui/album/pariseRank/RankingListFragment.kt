/*
 * Shows a ranking screen of six cards (three album top lists and three praise top lists) filled
 * from a request view model, plus an error list used when loading fails. When the view is created,
 * the refresh listener is wired first, then the observers, then the "zones" argument is read and a
 * refresh is started. Each refresh asks the view model for rankings for the current time and
 * zones, and ends the spinner from its callback. Each observed result fills one card and opens a
 * detail screen on click. The page count switches between the cards and a retry page.
 */
package net.tortenix.ui.album.pariseRank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import state.Resource
import java.util.Date
import net.tortenix.R
import net.tortenix.databinding.FragmentRankingListBinding
import net.tortenix.ui.common.BaseFragment
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.viewmodel.request.RequestRankingViewModel
import net.tortenix.viewmodel.state.RankingListViewModel
import org.json.JSONArray

class RankingListFragment : BaseFragment() {
    private lateinit var binding: FragmentRankingListBinding
    /**
     * Both counters are reset to zero at the start of every refresh.
     */
    var pageIndex: Int = 0
    var pageCount: Int = 0
    /**
     * Stays empty when no "zones" argument is given; it is passed both to the ranking request and
     * to the detail screens.
     */
    private var zones: String = ""

    private val rankingViewModel: RankingListViewModel by viewModels()
    private val requestViewModel: RequestRankingViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // 初始化视图绑定
        binding = FragmentRankingListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The refresh listener must exist before the refresh is started, so the order of these
        // calls matters.
        setupRefresh()
        observeViewModel()
        loadArguments()
    }

    private fun observeViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop with the view and are registered
        // again whenever the view is recreated.
        with(requestViewModel) {

            // yearRanking, recordRanking and favoriteRanking feed the weekTop, monthTop and
            // yearTop cards in that order, by way of the bind methods named here.
            yearRanking.observe(viewLifecycleOwner) { result -> bindWeekAlbumTop(result) }

            recordRanking.observe(viewLifecycleOwner) { result -> bindMonthAlbumTop(result) }

            favoriteRanking.observe(viewLifecycleOwner) { result -> bindYearAlbumTop(result) }

            dayRanking.observe(viewLifecycleOwner) { result -> bindDatePraiseList(result) }

            weekRanking.observe(viewLifecycleOwner) { result -> bindWeekPraiseList(result) }

            monthRanking.observe(viewLifecycleOwner) { result -> bindMonthPraiseList(result) }

            page.observe(viewLifecycleOwner) { page ->
                updateListVisibility(page)
            }
        }
    }

    private fun loadArguments() {
        arguments?.let {
            zones = it.getString("zones") ?: ""
        }
        // Starting the refresh from code calls loadData through the listener, so the first load
        // uses the zones read just above.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    private fun setupRefresh() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { loadData() }
    }

    private fun loadData() {
        pageIndex = 0
        pageCount = 0
        val date = Date(System.currentTimeMillis())
        // The callback only ends the refresh animation, and it runs whatever the result.
        requestViewModel.refreshRanking(date, zones) { binding.refreshLayout.finishRefresh() }
    }

    private fun bindWeekAlbumTop(resource: Resource<*>) {
        // The data is cast directly to JSONArray, so the cast throws if a success carries anything
        // else or null. A failure leaves the card as it was.
        when (resource) {
            is Resource.Success -> binding.weekTop.bindAlbums(getString(R.string.card_title_album_week_top), resource.data as JSONArray) { view ->
                activity?.let { MoreRankingListActivity.start(it, 1, zones) }
            }

            is Resource.Failure -> {
            }
        }
    }

    private fun bindMonthAlbumTop(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> binding.monthTop.bindAlbums(getString(R.string.card_title_album_month_top), resource.data as JSONArray) { _ ->
                activity?.let { MoreRankingListActivity.start(it, 2, zones) }
            }
            is Resource.Failure -> {
            }
        }
    }

    private fun bindYearAlbumTop(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> binding.yearTop.bindAlbums(getString(R.string.card_title_album_year_top), resource.data as JSONArray) { view ->
                activity?.let { MoreRankingListActivity.start(it, 3, zones) }
            }
            is Resource.Failure -> {
            }
        }
    }

    private fun bindDatePraiseList(resource: Resource<*>) {
        // The day count is read once for the card and again when it is clicked, so a click uses
        // whatever value the view model holds at that time.
        when (resource) {
            is Resource.Success -> binding.datePraise.bindPraiseTop(getString(R.string.card_title_praise_date_top), resource.data as JSONArray, requestViewModel.dayNum) { view ->
                activity?.let { TabPraiseListActivity.start(it, "", requestViewModel.dayNum) }
            }
            else -> {}
        }
    }

    private fun bindWeekPraiseList(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> binding.weekPraise.bindPraiseTop(getString(R.string.card_title_praise_week_top), resource.data as JSONArray, requestViewModel.weekNum) { view ->
                activity?.let { TabPraiseListActivity.start(it, "week", requestViewModel.weekNum) }
            }
            else -> {}
        }
    }

    private fun bindMonthPraiseList(resource: Resource<*>) {
        when (resource) {
            is Resource.Success -> binding.monthPraise.bindPraiseTop(getString(R.string.card_title_praise_month_top), resource.data as JSONArray, requestViewModel.monthNum) { view ->
                activity?.let { TabPraiseListActivity.start(it, "month", requestViewModel.monthNum) }
            }
            else -> {}
        }
    }

    private fun onRetryClick(view: View) {
        // Retrying starts the same refresh as the first load, which resets the counters and asks
        // for all rankings again.
        binding.refreshLayout.autoRefresh(0, 1, 0f, false)
    }

    // 排名列表加载失败时显示错误页，否则显示列表
    private fun updateListVisibility(count: Int) {
        // For example, a page of 0 hides the card group and shows the retry list, while a page of
        // 3 shows the cards.
        if (count <= 0) {
            binding.group.visibility = View.GONE
            binding.errorList.visibility = View.VISIBLE
            // A new layout manager and adapter are attached each time the count is zero or less.
            // On success the error list is only hidden, and its adapter stays in place.
            binding.errorList.layoutManager = LinearLayoutManager(activity)
            binding.errorList.adapter = EmptyAdapter(
                activity,
                EmptyAdapter.TEXT_LOADING_ERROR,
                R.mipmap.icon_network_error,
                { onRetryClick(it) }
            )
        } else {
            binding.group.visibility = View.VISIBLE
            binding.errorList.visibility = View.GONE
        }
    }

}
