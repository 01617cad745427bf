/*
 * Shows a four-column grid of the device's JPEG, PNG and GIF images, with a camera tile first, and
 * lets the user pick up to a maximum number of them before returning the chosen paths to the host
 * activity. A cursor loader reads MediaStore, and onLoadFinished builds the full bean list and a
 * per-folder grouping that feeds a drop-down folder window. Bean select flags and the selectList
 * of absolute paths are kept in step by the adapter's select listener, and the bottom bar's text
 * is refreshed from selectList. Finishing happens through Done, a camera capture, or a result
 * passed back from the preview screen.
 */
package com.app.conversation.media

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.conversation.R
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.FolderBean
import com.app.conversation.bean.ImageBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.image.VZCameraUtil
import com.app.conversation.utils.FileUtils
import com.app.conversation.utils.PixelUtil
import com.app.conversation.utils.RectPaddingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.toast.Toaster

import java.io.File
import java.util.ArrayList

/**
 * 图库
 */
class SelectPhotoFragment : Fragment() {
    private lateinit var header: RelativeLayout
    private lateinit var text_back: TextView
    private lateinit var layout_folder: LinearLayout
    private lateinit var text_title: TextView
    private lateinit var iv_arrow: ImageView
    private lateinit var list_image: RecyclerView
    private lateinit var bottom_layout: RelativeLayout
    private lateinit var text_preview: TextView
    private lateinit var text_select_num: TextView
    private lateinit var text_done: TextView

    /**
     * Set after the first cursor is handled, so later redeliveries of the cursor do not rebuild
     * the list and lose select flags.
     */
    private var isDataInit = false
    /**
     * Full list backing the grid: the camera tile at index 0, then one bean per existing image
     * file, newest first.
     */
    private val images = mutableListOf<ImageBean>()
    private val adapter by lazy { SelectImageAdapter(ArrayList()) }
    /**
     * Absolute paths in the order they were picked; this list object is what goes back in the
     * result intent.
     */
    private val selectList = ArrayList<String>()
    /**
     * Default cap, replaced by the max_select argument when present.
     */
    private var maxSelect = 6

    //请求识别码
    private val PREVIEW_IMAGE = 12
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_select_image, container, false)
        header = view.findViewById(R.id.header)
        text_back = view.findViewById(R.id.text_back)
        layout_folder = view.findViewById(R.id.layout_folder)
        text_title = view.findViewById(R.id.text_title)
        iv_arrow = view.findViewById(R.id.iv_arrow)
        list_image = view.findViewById(R.id.list_image)
        bottom_layout = view.findViewById(R.id.bottom_layout)
        text_preview = view.findViewById(R.id.text_preview)
        text_select_num = view.findViewById(R.id.text_select_num)
        text_done = view.findViewById(R.id.text_done)
        return view
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
        // Loader id 0; initLoader reuses an existing loader with that id instead of starting a new
        // query.
        LoaderManager.getInstance(this).initLoader(0, null, mLoaderCallback)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == VZCameraUtil.REQ_CODE_CAMERA_CAPTURE) { //如果是打开相机返回,则用camera的返回结果
                //拍照之后直接对原图进行转发
                val result = Intent()
                // The capture is only started while selectList is below maxSelect, so appending
                // the new path keeps the count within the cap.
                val file: File = VZCameraUtil.getInstance().onCameraCaptureResult()
                FileUtils.sendFileScanner(file.absolutePath)
                selectList.add(file.absolutePath)
                result.putStringArrayListExtra(ParamsKey.select_result, selectList)
                activity?.setResult(Activity.RESULT_OK, result)
                activity?.finish()
            } else if (requestCode == PREVIEW_IMAGE) {
                // The preview screen's intent is handed back unchanged as this activity's result.
                activity?.setResult(Activity.RESULT_OK, data)
                activity?.finish()
            }
        }
    }

    private fun updateText() {
        // Preview is enabled only when at least one path is picked; the counter shows picked over
        // max, e.g. 2/6.
        text_preview.isEnabled = selectList.size != 0
        text_select_num.text =
            String.format(getString(R.string.text_select_num), selectList.size, maxSelect)
    }

    private fun initView() {
        arguments?.let {
            if (it.containsKey(ParamsKey.select_list)) {
                // Pre-selected paths are copied in before the loader runs, so onLoadFinished can
                // mark matching beans as selected.
                selectList.addAll(it.getStringArrayList(ParamsKey.select_list)!!)
            }
            if (it.containsKey(ParamsKey.max_select)) {
                maxSelect = it.getInt(ParamsKey.max_select)
                text_back.setOnClickListener {
                    activity?.finish()
                }
                text_title.text = getString(R.string.text_image)
                updateText()

                list_image.layoutManager = GridLayoutManager(activity, 4)
                list_image.addItemDecoration(
                    RectPaddingItemDecoration(PixelUtil.dp2px(BaseApplication.appContext, 5))
                )
                list_image.adapter = adapter
                // Toggles a bean: deselecting removes its path from selectList; selecting adds it
                // only while below maxSelect, otherwise a tip with the cap is shown and the bean
                // stays unselected.
                adapter.listener = object : SelectImageAdapter.SelectListener {
                    override fun onSelectedChangeListener(position: Int) {
                        val bean: ImageBean? = adapter.getItem(position)
                        bean?.let {
                            if (it.select) {
                                it.select = false
                                selectList.remove(it.path.toString())
                            } else {
                                if (selectList.size < maxSelect) {
                                    it.select = true
                                    selectList.add(it.path.toString())
                                } else {
                                    Toaster.show(String.format(getString(R.string.tips_max_select),maxSelect))
                                }
                            }
                            // Only the toggled cell is rebound, then the counter and preview state
                            // are refreshed.
                            adapter.notifyItemChanged(position)
                            updateText()
                        }
                    }
                }
                list_image.addOnItemTouchListener(object : OnItemClickListener() {
                    override fun onSimpleItemClick(
                        adapter: BaseQuickAdapter<*, *>,
                        view: View,
                        position: Int
                    ) {
                        // Only the camera tile has an Int path, so an Int at position 0 means the
                        // camera was tapped.
                        if (position == 0 && this@SelectPhotoFragment.adapter.getItem(position)?.path is Int) {
                            if (selectList.size < maxSelect) {
                                //打开相机
                                VZCameraUtil.getInstance().captureFromCamera(activity)
                            }else{
                                Toaster.show(String.format(getString(R.string.tips_max_select),maxSelect))
                            }
                            return
                        }
                        //点击图片预览
                        val images = ArrayList<String>()
                        // Builds the preview list from String paths only, which drops the camera
                        // tile; when it was dropped, list positions are one ahead, e.g. tapping
                        // position 3 opens preview index 2.
                        this@SelectPhotoFragment.adapter.data.forEach {
                            if (it.path is String) {
                                images.add(it.path)
                            }
                        }
                        //如果图片没了“相机”
                        val currentIndex = if (images.size != this@SelectPhotoFragment.adapter.data.size) {
                            //获取当前图片的“脚标”,如果列表中有相机,脚标要减1
                            position - 1
                        } else {
                            position
                        }
                        startActivityForResult(
                            ImagePreviewSelectActivity.getIntent(requireActivity(), images, selectList, currentIndex,maxSelect),
                            PREVIEW_IMAGE
                        )
                    }
                })

                //底部按钮
                text_preview.setOnClickListener {
                    // Previews just the picked images, passing selectList as both the image list
                    // and the selection, starting at its first entry.
                    startActivityForResult(
                        ImagePreviewSelectActivity.getIntent(
                            requireActivity(),
                            selectList,
                            selectList,
                            0,
                            maxSelect
                        ),
                        PREVIEW_IMAGE
                    )
                }
                text_done.setOnClickListener {
                    // Done does nothing until at least one path is picked.
                    if (selectList.size > 0) {
                        val result = Intent()
                        result.putStringArrayListExtra(ParamsKey.select_result, selectList)
                        activity?.setResult(Activity.RESULT_OK, result)
                        activity?.finish()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Packs the cap and pre-selected paths into arguments, which initView reads.
         */
        fun newInstance(maxSelect: Int, selectList: ArrayList<String>): SelectPhotoFragment {
            val args = Bundle()
            args.putInt(ParamsKey.max_select, maxSelect)
            args.putStringArrayList(ParamsKey.select_list, selectList)
            val fragment = SelectPhotoFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private val mLoaderCallback = object : LoaderManager.LoaderCallbacks<Cursor> {
        // The query reads four MediaStore columns; indexes 0 to 3 below refer to this order (file
        // path, date added, MIME type, size).
        private val IMAGE_PROJECTION = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE
        )
        // Rows with zero size are skipped, only the three MIME types bound to the placeholders are
        // kept, and rows are sorted newest first by date added.
        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            return CursorLoader(
                activity!!,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                IMAGE_PROJECTION,
                IMAGE_PROJECTION[3] + ">0 AND (" + IMAGE_PROJECTION[2] + "=? OR " + IMAGE_PROJECTION[2] + "=? OR " + IMAGE_PROJECTION[2] + "=?)",
                arrayOf("image/jpeg", "image/png", "image/gif"),
                IMAGE_PROJECTION[1] + " DESC"
            )
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            // A full list already built (more than just the camera tile) is kept as is.
            if(isDataInit && images.size > 1) return
            isDataInit = true
            images.clear()
            //添加照相项
            images.add(ImageBean(R.drawable.icon_video,"",false))
            // With no rows the grid shows only the camera tile and no folder drop-down is set up.
            if (data == null || data.count <= 0) {
                adapter.setNewData(images)
                return
            }
            val imageFolders = ArrayList<FolderBean>()
            // The count check above guarantees a first row, so the do-while reads a valid row on
            // its first pass.
            data.moveToFirst()
            data.let {
                do {
                    val path =
                        data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]))
                    val file = File(path)
                    // MediaStore rows whose file no longer exists on disk are left out of both the
                    // grid and the folder counts.
                    if (file.exists()) {
                        var folder = imageFolders.find { folder -> folder.path == file.parentFile.absolutePath }
                        if (null == folder) {
                            // The first image found for a folder becomes its cover; since rows are
                            // newest first, that is the folder's newest image.
                            folder = FolderBean(
                                file.parentFile.name,
                                file.parentFile.absolutePath,
                                path
                            )
                            imageFolders.add(folder)
                        }
                        // Counts every existing image in its folder, including the one that
                        // created the folder.
                        folder.count++
                        images.add(ImageBean(path,
                                file
                                    .parentFile.name,
                                selectList.count { img ->
                                    img == path
                                } == 1))
                    }
                } while (data.moveToNext())
            }
            // A bean starts selected when its path appears exactly once in selectList.
            if(images.size > 1){
                // An "all images" entry with an empty path goes first; its cover is images[1], the
                // newest image after the camera tile, and its count excludes the tile.
                imageFolders.add(
                    0, FolderBean(
                        getString(R.string.text_image),
                        "",
                        images[1].path.toString(),
                        images.size - 1,
                        true
                    )
                )
                // First access here creates the lazy folder window.
                folderWindow.adapter.setNewData(imageFolders)
                iv_arrow.visibility = View.VISIBLE
                layout_folder.setOnClickListener {
                    // The arrow turns while the window is open and turns back in the dismiss
                    // listener.
                    iv_arrow.animate().rotation(180f)
                    folderWindow.showAsDropDown(header)
                }
                folderWindow.setOnDismissListener {
                    iv_arrow.animate().rotation(0f)
                }
            }
            // The grid gets the images list itself, so later folder switches can hand back the
            // same beans and keep their select flags.
            adapter.setNewData(images)
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {
        }
    }

    //图片文件夹窗口
    val folderWindow: FolderListPopWindow by lazy {
        FolderListPopWindow(requireActivity(),object : FolderListPopWindow.FolderChooseListener{
            override fun chooseFolder(data: FolderBean?) {
                text_title.text = data?.name
                // The empty path marks the "all images" entry, which restores the full list with
                // the camera tile.
                if(TextUtils.isEmpty(data?.path)){
                    adapter.setNewData(images)
                    return
                }
                val folderImages = mutableListOf<ImageBean>()
                // Filtered beans are the same objects as in images, so selections made inside a
                // folder show up again in the full list.
                images.forEach {
                    // Matching is by the folder's path, as the folders are grouped. The filtered
                    // list carries no camera tile.
                    if(File(it.path.toString()).parentFile?.absolutePath == data?.path){
                        folderImages.add(it)
                    }
                }
                // An empty result leaves the grid's current data in place while the title still
                // changes.
                if(folderImages.isNotEmpty()){
                    adapter.setNewData(folderImages)
                }
            }
        })
    }
}
