/*
 * Shows one work's seasons under a header with cover, names, rating and a blurred backdrop, and
 * restyles the action bar as the app bar collapses. onCreate sets up the views and scroll
 * listener, reads the id and rating from the intent, then asks the server for seasons; the
 * callback stores the works object, fills the header and picks the list adapter.
 * onWindowFocusChanged derives scrollRange from measured heights, and the offset listener uses it
 * for background alpha, corner radius and the light or dark switch of status bar, title and back
 * icon. While scrollRange is 0, the alpha and radius updates return early.
 */
package net.tortenix.ui.item.works.quarter

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.google.android.material.appbar.AppBarLayout
import com.hjq.shape.layout.ShapeConstraintLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import net.tortenix.R
import net.tortenix.databinding.ActivityQuarterDetailBinding
import net.tortenix.prefs.ServerConfig
import net.tortenix.ui.common.BaseActivity
import net.tortenix.ui.common.EmptyAdapter
import net.tortenix.utils.BitmapBlurrer
import net.tortenix.utils.dpToPx
import net.tortenix.utils.dpToPxInt
import net.tortenix.utils.LogUtil
import net.tortenix.utils.JsonArrayUtil
import net.tortenix.utils.PictureUtils
import net.tortenix.utils.UiUtils
import net.tortenix.web.ApiClient
import net.tortenix.web.ApiResult

import org.json.JSONObject

class QuarterDetailActivity : BaseActivity() {

    private lateinit var binding: ActivityQuarterDetailBinding

    private var itemId: Int = 0
    private var works: JSONObject? = null
    private var rating: Float = 0f
    /**
     * Pixels of collapse over which the header effects run; it stays 0 until onWindowFocusChanged
     * measures the layout.
     */
    private var scrollRange = 0
    /**
     * Records whether the collapsed colors are applied, so the listener restyles only when the
     * offset crosses the threshold, not on every scroll event.
     */
    private var titleShown = false

    companion object Launcher {
        /**
         * The extra keys must match the ones read in readIntentExtras, or the activity falls back
         * to id 0 and rating 0.
         */
        fun start(context: Context, itemId: Int, rating: Float) {
            val intent = Intent(context, QuarterDetailActivity::class.java)
            intent.putExtra("itemId", itemId)
            intent.putExtra("rating", rating)
            context.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityQuarterDetailBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        binding.actionBar.setPadding(0, UiUtils.getStatusBarHeight(this), 0, 0)
        binding.toolbar.isClickable = false

        initView()
        // This must run before loadSeasons, which sends itemId as the request parameter.
        readIntentExtras()
        loadSeasons()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        val actionBarHeight = binding.actionBar.height

        // Runs on every focus change, so it is recomputed after layout. For example, a 600px
        // title, a 150px action bar and 10dp = 30px give 420.
        scrollRange = binding.layoutTitle.height - actionBarHeight - 10f.dpToPxInt()

        val toolbarParams = binding.toolbar.layoutParams
        // The toolbar gets the same extra 10dp that is subtracted above.
        toolbarParams.height = actionBarHeight + 10f.dpToPxInt()
        binding.toolbar.layoutParams = toolbarParams
    }

    private fun readIntentExtras() {
        rating = intent.getFloatExtra("rating", 0f)
        itemId = intent.getIntExtra("itemId", 0)
    }

    private fun initView() {
        UiUtils.setupActionBarPadding(this, binding.actionBar)
        (binding.workCover.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = UiUtils.getActionBarHeight(this) + 10f.dpToPxInt()

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        binding.list.layoutManager = layoutManager

        binding.backButton.setOnClickListener { onBackClick(it) }
        binding.appBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->

                updateActionBarAlpha(binding.actionBar, -verticalOffset, scrollRange)
                updateCornerRadius(binding.workLayout, -verticalOffset, scrollRange)
                // Integer division sets the threshold at three quarters of the range, so 420 / 4 *
                // 3 = 315px. The scrollRange > 0 check keeps the collapsed style from switching on
                // before the layout is measured.
                if(scrollRange > 0 && -verticalOffset >= scrollRange / 4 * 3 && !titleShown){
                    titleShown = true
                    // 状态栏切换字体颜色
                    UiUtils.setLightStatusBar(this, true)
                    binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textTitle, null))
                    binding.backButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return_for_grey, null))
                }else if(-verticalOffset < scrollRange / 4 * 3 && titleShown){
                    titleShown = false
                    // 状态栏切换字体颜色
                    UiUtils.setLightStatusBar(this, false)
                    binding.title.setTextColor(ResourcesCompat.getColor(resources, R.color.textWhite2, null))
                    binding.backButton.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.ic_return, null))
                }
            })
    }

    private fun onBackClick(v: View) {
        finish()
    }

    private fun loadSeasons() {
        // On failure, a message that starts with the service exception text shows a retry view
        // that calls this method again; any other message is only toasted.
        ApiClient.getAsyncWithParams(
            "api/works/season/get",
            ApiClient.toMap("worksId", itemId)
        ) { result: ApiResult ->
            if (result.isSuccess) {
                try {
                    val resObj = result.getJSONObject("result")
                    works = JsonArrayUtil.getJSONObject(resObj, "works")
                    // The header is filled before the list, so it appears even when the season
                    // array is empty.
                    bindInformation()

                    val array = JsonArrayUtil.getJSONArray(resObj, "season")

                    if (array.length() > 0) {
                        // If the works object is missing, no adapter is set even when seasons
                        // exist.
                        works?.let {
                            binding.list.adapter = QuarterAdapter(this, it, array)
                        }
                    } else {
                        binding.list.adapter = EmptyAdapter(
                            this,
                            getString(R.string.text_empty_hpoi),
                            R.mipmap.icon_empty_data
                        )
                    }
                } catch (e: Exception) {
                    // Parsing errors are reported and leave the list adapter as it was.
                    LogUtil.reportException(e)
                }
            } else {
                if (result.msg.startsWith(EmptyAdapter.TEXT_SERVICE_EXCEPTION)) {
                    binding.list.adapter = EmptyAdapter(
                        this,
                        EmptyAdapter.TEXT_LOADING_ERROR,
                        R.mipmap.icon_network_error
                    ) { view -> loadSeasons() }
                } else {
                    UiUtils.showToast(result.msg)
                }
            }
        }
    }

    private fun bindInformation() {
        works?.let {
            binding.workCover.setImageURI(JsonArrayUtil.prependStringValue(it, ServerConfig.cover_n, "cover"))
            binding.workName.text = JsonArrayUtil.getString(it, "nameCN")
            binding.workNickname.text = JsonArrayUtil.getString(it, "name")
            // A background field is preferred as the backdrop; otherwise the cover with the
            // cover_s prefix is used.
            val path = if (it.has("background")) {
                ServerConfig.back_drop_raw + JsonArrayUtil.getString(it, "background")
            } else {
                JsonArrayUtil.prependStringValue(it, ServerConfig.cover_s, "cover")
            }
            PictureUtils.loadImage(this, path, object : BaseBitmapDataSubscriber() {
                override fun onNewResultImpl(bitmap: Bitmap?) {
                    if(bitmap != null){
                        // The copy is immutable and made in the callback while the bitmap is still
                        // valid, and the blur is applied on Main because it sets a view.
                        val newBitmap = bitmap.copy(bitmap.config, false)
                        lifecycleScope.launch(Dispatchers.Default) {
                            withContext(Dispatchers.Main) {
                                BitmapBlurrer.applyBlurToView(this@QuarterDetailActivity, newBitmap, binding.background)
                            }
                        }
                    }
                }

                // A failed backdrop load leaves the background view unchanged.
                override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {

                }
            })
        }
        // The rating comes from the intent, not the server response, and is set even when works is
        // null.
        binding.rating.text = rating.toString()
    }

    /**
     * 更新action bar的透明度
     *
     */
    private fun updateActionBarAlpha(v: View, moveDistance: Int, totalDistance: Int) {
        if (totalDistance == 0) {
            return
        }
        // Multiplying before dividing keeps integer precision. For example, 105 of 420 gives 255 *
        // 105 / 420 = 63, and any overshoot clamps to fully opaque.
        val alpha = if (moveDistance > totalDistance) {
            255
        } else {
            255 * moveDistance / totalDistance
        }
        val bgColor = v.context.getColor(R.color.bgWindowContent)
        // Only the RGB channels of bgWindowContent are kept; its own alpha is replaced by the
        // computed one.
        val red = (bgColor shr 16) and 0xFF
        val green = (bgColor shr 8) and 0xFF
        val blue = bgColor and 0xFF
        val color = Color.argb(alpha, red, green, blue)
        v.setBackgroundColor(color)
    }

    private fun updateCornerRadius(v: ShapeConstraintLayout, moveDistance: Int, totalDistance: Int) {
        if (totalDistance == 0) {
            return
        }
        // The top corners shrink linearly from 7.5dp at rest to 0 at full collapse, so halfway
        // (210 of 420) gives 3.75dp.
        val ratio = if (moveDistance > totalDistance) {
            0f
        } else {
            7.5f.dpToPx() * (1 - moveDistance.toFloat() / totalDistance.toFloat())
        }
        v.shapeDrawableBuilder.setTopLeftRadius(ratio).setTopRightRadius(ratio).intoBackground()
    }
}
