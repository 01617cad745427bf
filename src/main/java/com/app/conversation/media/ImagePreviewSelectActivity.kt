/*
 * Shows a set of images in a paging fragment and lets the user pick some of them, up to a limit,
 * then returns the picked urls to the caller. The starting intent supplies all urls, the first
 * page, the limit and any earlier picks. The picks live in selectAdapter, and its data order is
 * the order they are returned in. ShowImageFragment reports page changes and taps back through
 * onPageSelect and imageClick, while the select button and the thumbnail strip read and set the
 * fragment's currentPosition. Picks survive recreation through onSaveInstanceState.
 */
package com.app.conversation.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.bean.ImageSelectBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.utils.getStatusBarHeight
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.zenverio.vz.pro.adapter.ImageSelectAdapter
import com.hjq.toast.Toaster

class ImagePreviewSelectActivity : BaseActivity(), ShowImageFragment.ImageSelectListener {

    private val layout_title by lazy { findViewById<RelativeLayout>(R.id.layout_title) }
    private val ib_select by lazy { findViewById<ImageButton>(R.id.ib_select) }
    private val layout_bottom by lazy { findViewById<LinearLayout>(R.id.layout_bottom) }
    private val list_select by lazy { findViewById<RecyclerView>(R.id.list_select) }
    private val btn_action by lazy { findViewById<Button>(R.id.btn_action) }

    /**
     * Pager fragment showing urls; its currentPosition is the index into urls that the select and
     * confirm buttons act on.
     */
    private var fragment : ShowImageFragment? = null

    /**
     * Every url passed in, in page order, so a page position from the fragment indexes straight
     * into this list.
     */
    private val urls = arrayListOf<String>()
    /**
     * Thumbnail strip whose data is the current selection; the item matching the shown page is
     * flagged as the highlighted one.
     */
    private val selectAdapter : ImageSelectAdapter by lazy { ImageSelectAdapter(R.layout.list_select_image, arrayListOf()) }

    companion object {
        /**
         * selectUrls are picks made before opening, index is the page shown first and maxSelect
         * caps how many picks the select button allows.
         */
        fun getIntent(context: Context, urls : ArrayList<String>, selectUrls : ArrayList<String>, index: Int, maxSelect: Int) : Intent {
            val intent = Intent(context, ImagePreviewSelectActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(ParamsKey.index, index)
            bundle.putInt(ParamsKey.max_select, maxSelect)
            bundle.putStringArrayList(ParamsKey.urls, urls)
            bundle.putStringArrayList(ParamsKey.select_list, selectUrls)
            intent.putExtras(bundle)

            return intent
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image_preview_select)
        initView(savedInstanceState)
    }

    private fun initView(savedInstanceState: Bundle?) {
        layout_title.setPadding(0, getStatusBarHeight(this), 0, 0)
        //初始化position和并是数据
        var index = 0
        val selectList = arrayListOf<String>()
        intent.extras?.let {
            index = it.getInt(ParamsKey.index)

            it.getStringArrayList(ParamsKey.urls)?.let { extraUrls -> urls.addAll(extraUrls) }
            // After recreation the picks come from the saved state, not from the starting intent.
            (savedInstanceState ?: it).getStringArrayList(ParamsKey.select_list)?.let { selected -> selectList.addAll(selected) }
        }

        // With nothing to show, the activity stays up with no fragment, listeners or strip set up.
        if (urls.isEmpty()) return

        if (savedInstanceState != null) {
            // After recreation the fragment manager has already restored the fragment under its
            // tag, so it is reused here instead of being added a second time.
            fragment = supportFragmentManager.findFragmentByTag("ShowImageFragment") as ShowImageFragment
        }
        if (fragment == null)  {
            fragment = ShowImageFragment.newInstance(urls, index)
            supportFragmentManager.beginTransaction().add(R.id.frame_container, fragment!!, "ShowImageFragment").commit()
        }

        //选中按钮的点击事件监听
        ib_select.setOnClickListener {
            // Falls back to 1 only when the intent has no extras; extras without max_select make
            // getInt return 0.
            var maxSelect = 1
            intent.extras?.let {
                maxSelect = it.getInt(ParamsKey.max_select)
            }

            // The cap only blocks adding: with maxSelect 3 and three picks, tapping an unpicked
            // page shows the toast, while unpicking is always allowed.
            if (!it.isSelected && selectAdapter.itemCount >= maxSelect) {
                Toaster.show(String.format(getString(R.string.tips_max_select), maxSelect))
                return@setOnClickListener
            }

            it.isSelected = !it.isSelected
            //选中和反选需要做的事情
            val selectedItem = urls[fragment!!.currentPosition]
            if (it.isSelected) {
                //判断是否中选中列表中
                if (!selectAdapter.containsImage(selectedItem)) {
                    selectAdapter.addData(ImageSelectBean(selectedItem, true))
                    selectAdapter.setSelectItem(selectedItem)
                    list_select.smoothScrollToPosition(selectAdapter.itemCount - 1)
                }
            } else {
                //反选
                selectAdapter.removeSelect(selectedItem)
            }

            updateBtnActionText()
            list_select.visibility =
                if (selectAdapter.data.isEmpty()) View.GONE else View.VISIBLE
        }


        btn_action.setOnClickListener {
            val intent = Intent()
            val selectedPath = arrayListOf<String>()
            // Confirming with no picks returns just the image on screen, so the result holds at
            // least one url.
            if (selectAdapter.data.isEmpty()) {
                selectedPath.add(urls[fragment!!.currentPosition])
            } else {
                selectAdapter.data.forEach {
                    selectedPath.add(it.url)
                }
            }

            intent.putStringArrayListExtra(ParamsKey.select_result, selectedPath)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        //初始化选图列表
        list_select.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        list_select.adapter = selectAdapter
        val decoration = DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL)
        ContextCompat.getDrawable(this, R.drawable.bg_horizonal_paddting_tran)?.let {
            decoration.setDrawable(it)
            list_select.addItemDecoration(decoration)
        }

        val list = arrayListOf<ImageSelectBean>()
        selectList.forEach {
            // Only a pick equal to the first shown page is flagged; for example, picks [a, b]
            // opened at b leave a unflagged and flag b.
            list.add(ImageSelectBean(it, it == urls[index]))
        }

        selectAdapter.setNewData(list)
        // Syncs the select button and the highlight for page 0 right away; onPageSelect runs here
        // only when opening at the first page.
        if (index == 0) onPageSelect(0)

        updateBtnActionText()
        //选择选中图片的时候
        list_select.addOnItemTouchListener(object : OnItemClickListener() {
            override fun onSimpleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // Tapping the highlighted thumbnail does nothing; tapping another moves the pager
                // to that image, and with repeated urls the last matching page wins.
                if (!selectAdapter.getItem(position)!!.isSelect) {
                    val clickedUrl = selectAdapter.getItem(position)!!.url
                    for ((i, url) in urls.withIndex()) {
                        if (url == clickedUrl) {
                            fragment?.currentPosition = i
                        }
                    }
                }

            }
        })

        list_select.visibility =
            if (selectAdapter.data.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes the picks' urls in order under select_list, which initView reads ahead of the
        // intent's copy on recreation.
        outState.putStringArrayList(ParamsKey.select_list, ArrayList(selectAdapter.data.map { it.url }))
    }

    /**
     * With two picks the button shows format_text_select filled with 2; with none it falls back to
     * the plain text_select label.
     */
    private fun updateBtnActionText() {
        if (selectAdapter.data.isNotEmpty()) {
            btn_action.text =
                String.format(getString(R.string.format_text_select), selectAdapter.data.size)
        } else {
            btn_action.text = getString(R.string.text_select)
        }
    }

    /**
     * Each tap on the image flips the title bar and the bottom bar together; the bottom bar copies
     * the title's new visibility so the two never drift apart.
     */
    override fun imageClick() {
        layout_title.visibility =
            if (layout_title.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        layout_bottom.visibility = layout_title.visibility
    }

    override fun onPageSelect(position: Int) {
         // Sets the select button from whether the newly shown page's url is picked; when it is,
         // setSelectItem returns its strip index, and the strip scrolls only if that item is off
         // screen.
         ib_select.isSelected = selectAdapter.containsImage(urls[position])
        if (ib_select.isSelected) {
            val selectedIndex = selectAdapter.setSelectItem(urls[position])
            if (!checkIndexVisible(selectedIndex)) {
                list_select.smoothScrollToPosition(selectedIndex)
            }
        } else {
            selectAdapter.setSelectItem("")
        }
    }

    /**检查是否在列表中可见*/
    private fun checkIndexVisible(index: Int) : Boolean {
        // The visible range is inclusive: with items 2 to 5 on screen, index 5 counts as visible
        // and index 6 does not.
        val layoutManager = list_select.layoutManager as LinearLayoutManager
        val firstItemIndex = layoutManager.findFirstVisibleItemPosition()
        val lastItemIndex = layoutManager.findLastVisibleItemPosition()

        return firstItemIndex <= index && index <= lastItemIndex
    }
}
