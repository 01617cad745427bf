/*
 * Lets the user pick a local video or start recording one, then hands the result back to the host
 * activity. A MediaStore cursor loader fills the shared videos list, with a record tile at index
 * 0, and groups files by parent directory into folders for a drop-down pop-up. Choosing a folder
 * swaps a filtered list into the grid. Clicking the record tile or an accepted video starts
 * RecordActivity or VideoPlayActivity for a result, and any OK result is forwarded through the
 * activity, which then finishes.
 */
package com.app.conversation.media

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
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
import com.app.conversation.bean.FolderBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.utils.PixelUtil
import com.app.conversation.utils.RectPaddingItemDecoration
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.hjq.toast.Toaster
import java.io.File

class SelectVideoFragment : Fragment() {
    private lateinit var header: RelativeLayout
    private lateinit var text_back: TextView
    private lateinit var layout_folder: LinearLayout
    lateinit var text_title: TextView
    private lateinit var iv_arrow: ImageView
    private lateinit var list_media: RecyclerView
    internal val adapter: SelectVideoAdapter by lazy { SelectVideoAdapter(mutableListOf()) }
    /**
     * Created on first use in onLoadFinished, and only once at least one video was found. A folder
     * with an empty path stands for the all-videos entry.
     */
    val folderWindow: FolderListPopWindow by lazy { FolderListPopWindow(requireContext(), object : FolderListPopWindow.FolderChooseListener {
        override fun chooseFolder(data: FolderBean?) {
            text_title.text = data?.name

            if (TextUtils.isEmpty(data?.path)) {
                adapter.setNewData(videos)
                return
            }

            val list = mutableListOf<VideoBean>()
            videos.forEach {
                // Matches on the folder's path, as the folders are grouped. Filtered lists hold no
                // record tile.
                if (File(it.path.toString()).parentFile?.absolutePath == data?.path) {
                    list.add(it)
                }
            }

            // If no video matches, the grid keeps its previous content while the title already
            // shows the new folder name.
            if (list.isNotEmpty()) {
                adapter.setNewData(list)
            }
        }
    }) }
    private var isDataInit:Boolean = false
    /**
     * Full list in cursor order, newest first, with the record tile at index 0; chooseFolder
     * filters from it.
     */
    internal val videos: ArrayList<VideoBean> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_select_video, container, false)

        header = root.findViewById(R.id.header)
        text_back = root.findViewById(R.id.text_back)
        layout_folder = root.findViewById(R.id.layout_folder)
        text_title = root.findViewById(R.id.text_title)
        iv_arrow = root.findViewById(R.id.iv_arrow)
        list_media = root.findViewById(R.id.list_media)

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()

        LoaderManager.getInstance(this).initLoader(0, null, mLoaderCallback)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // RecordActivity and VideoPlayActivity both use request code 1, so the code is not
        // checked. Any OK result, with its file path extra, becomes the activity's result.
        if (resultCode == Activity.RESULT_OK) {
            Log.e("path", data?.extras?.getString(ParamsKey.file_path, "") ?: "")

            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        }
    }

    private fun initView() {
        text_back.setOnClickListener {
            activity?.finish()
        }

        text_title.text = getString(R.string.text_video)

        list_media.layoutManager = GridLayoutManager(activity, 4)
        list_media.addItemDecoration(RectPaddingItemDecoration(PixelUtil.dp2px(requireContext(), 5)))
        list_media.adapter = adapter

        list_media.addOnItemTouchListener(object : OnItemClickListener(){
            override fun onSimpleItemClick(quickAdapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The record tile is the only entry whose path is an Int, and it sits only at
                // index 0 of the full list.
                if (position==0 && adapter.getItem(position) is VideoBean && (adapter.getItem(position) as VideoBean).path is Int) {
                    startActivityForResult(Intent(activity, RecordActivity::class.java), 1)
                } else {
                    // These are the same limits the adapter dims cells for: a 3000 ms minimum and
                    // a 40 MB maximum. The loader never sets size, so it is known only once the
                    // adapter has bound the cell.
                    if (adapter.getItem(position)!!.duration < 3000) {
                        Toaster.show(getString(R.string.tips_duration_too_short))
                    } else if (adapter.getItem(position)!!.size > 1024*1024*40) {
                        Toaster.show(getString(R.string.tips_too_larger_size))
                    } else {
                        startActivityForResult(VideoPlayActivity.getIntent(requireActivity(), adapter.getItem(position)?.path.toString(), VideoPlayActivity.TYPE_SELECT), 1)
                    }
                }
            }
        })
    }

    private val mLoaderCallback = object : LoaderManager.LoaderCallbacks<Cursor> {
        // Column order matters: indices 0 to 3 are used below as path, duration, size and date
        // added.
        private val VIDEO_PROJECTION = arrayOf(MediaStore.Video.VideoColumns.DATA, MediaStore.Video.Media.DURATION, MediaStore.Video.Media.SIZE, MediaStore.Video.Media.DATE_ADDED)

        override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
            // Selects videos with a size above 0, newest first by date added. The filter is
            // literal, so the selection-args array is empty.
            return CursorLoader(activity!!, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
                    VIDEO_PROJECTION[2] + ">0",
                    arrayOf(),
                    VIDEO_PROJECTION[3] + " DESC")
        }

        override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
            // Once the list holds videos beyond the record tile, later cursor deliveries, such as
            // after a MediaStore change, are ignored and the grid and folders stay as first built.
            if (isDataInit && videos.size>1) return

            isDataInit = true
            videos.clear()
            // Record tile: its Int path is what the adapter and the click handler test for.
            videos.add(VideoBean(R.drawable.icon_video, 0L, ""))

            if (data != null && data.count > 0) {
                val list = mutableListOf<FolderBean>()
                data.moveToFirst()
                do {
                    val path = data.getString(data.getColumnIndexOrThrow(VIDEO_PROJECTION[0]))
                    val duration = data.getLong(data.getColumnIndexOrThrow(VIDEO_PROJECTION[1]))
                    val file  = File(path)

                    // Rows whose file no longer exists are skipped, so they appear in neither
                    // videos nor any folder count.
                    if (file.exists()) {
                        val parentFile = file.parentFile
                        // A linear search per row groups files by parent directory. The first
                        // video found in a folder becomes its cover path.
                        var folderBean = list.find {
                            it.path==parentFile.absolutePath
                        }

                        if (folderBean==null) {
                            folderBean = FolderBean(parentFile.name, parentFile.absolutePath, path)
                            list.add(folderBean)
                        }
                        folderBean.count += 1

                        videos.add(VideoBean(path, duration, parentFile.name))
                    }
                } while (data.moveToNext())

                if (videos.size > 1) {
                    // The all-videos entry goes first, with an empty path and videos[1], the
                    // newest video, as its cover. Its count excludes the record tile, so 12
                    // entries give 11.
                    list.add(0, FolderBean(getString(R.string.text_video), "", videos[1].path.toString(), videos.size-1, true))
                    folderWindow.adapter.setNewData(list)
                    iv_arrow.visibility = View.VISIBLE
                    // The drop-down is wired only when at least one video exists; otherwise
                    // clicking the title area does nothing.
                    layout_folder.setOnClickListener {
                        iv_arrow.animate().rotation(180f)
                        folderWindow.showAsDropDown(header)
                    }
                    folderWindow.setOnDismissListener { iv_arrow.animate().rotation(0f) }
                }
            }
            // Runs even with no cursor rows, leaving only the record tile.
            adapter.setNewData(videos)
        }

        override fun onLoaderReset(loader: Loader<Cursor>) {
        }
    }
}
