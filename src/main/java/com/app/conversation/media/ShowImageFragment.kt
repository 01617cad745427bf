/*
 * Shows a swipeable full-screen gallery of images from a list of URLs, with one pager page per
 * URL, opening at a chosen index. newInstance stores the list and start index in the fragment
 * arguments, and initView reads them back to build the adapter and select the first page. Each
 * page downloads its file with Glide while an animated progress bar runs, then adds a viewer
 * chosen by ImageUtil's image type. Page changes and image taps are passed to the host activity
 * only when it implements ImageSelectListener.
 */
package com.app.conversation.media

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.app.conversation.R
import com.app.conversation.constant.ParamsKey
import com.app.conversation.image.ImageClient
import com.app.conversation.utils.ImageUtil
import com.app.conversation.view.HackyViewPager
import com.app.conversation.view.RoundProgressBar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import uk.co.senab.photoview.PhotoView
import java.io.File

class ShowImageFragment : Fragment() {

    companion object {

        /**
         * A null index is stored as 0, so the pager then opens on the first URL.
         */
        fun newInstance(urls: ArrayList<String>, index: Int?): ShowImageFragment =
                ShowImageFragment()
                        .apply {
                            val args = Bundle()
                            args.putStringArrayList(ParamsKey.urls, urls)
                            args.putInt(ParamsKey.index, index ?: 0)
                            arguments = args
                        }
    }

    private lateinit var view_pager: HackyViewPager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.fragment_show_image, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView(view)
    }

    private fun initView(view: View) {
        // Called from onViewCreated, so currentPosition throws until
        // then, because view_pager is lateinit.
        this.view_pager = view.findViewById(R.id.view_pager)
        // The list is required: the !! below throws if the fragment was created without the urls
        // argument.
        val urls = this.getArguments()?.getStringArrayList(ParamsKey.urls)
        this.view_pager.adapter = SamplePagerAdapter(urls!!)
        this.view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The activity is checked on every selection, so a host that does not implement
            // ImageSelectListener simply gets no callback.
            override fun onPageSelected(position: Int) {
                val activity = getActivity()
                if (activity is ImageSelectListener) {
                    activity?.onPageSelect(position)
                }
            }
        })

        // getInt gives 0 for a missing key, so with arguments from newInstance a start index is
        // always set.
        val index = this.getArguments()?.getInt(ParamsKey.index)
        if (index != null) {
            this.view_pager.currentItem = index
        }
    }

    /**
     * Setting this moves the pager with setCurrentItem's default scrolling and, when the page
     * changes, fires onPageSelected and so reaches the activity.
     */
    var currentPosition: Int
        get() = this.view_pager.currentItem
        set(position) = this.view_pager.setCurrentItem(position)

    /**
     * Each page's root view is both the object that instantiateItem returns and the view added to
     * the container. That is why isViewFromObject compares by identity and destroyItem casts the
     * object back to a View.
     */
    inner class SamplePagerAdapter(private val urls: ArrayList<String>) : PagerAdapter() {

        override fun getCount(): Int = this.urls.size

        override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

        @SuppressLint("InflateParams")
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val itemView =
                LayoutInflater.from(activity)
                    .inflate(R.layout.view_photo_with_progressbar, null)
            val layoutRoot = itemView.findViewById<FrameLayout>(R.id.layout_root)
            val progressbar = itemView.findViewById<RoundProgressBar>(R.id.progress_bar)
            // The bar follows a fixed two-second animation from 0 to 99, not the real download
            // progress. It only shows 100 once the file is ready.
            ValueAnimator.ofInt(0, 99)
                .apply {
                    setDuration(2000)
                    addUpdateListener {
                        progressbar.setProgress(it.animatedValue as Int)
                    }
                    start()
                }

            // downloadOnly makes Glide hand over the cached file rather than a decoded image, so
            // the viewer can be chosen from the file path.
            Glide.with(activity!!)
                .downloadOnly()
                .load(this.urls[position])
                .into(object : CustomViewTarget<View, File>(itemView) {

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        progressbar.setVisibility(View.GONE)
                    }

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        progressbar.setProgress(100)
                        progressbar.setVisibility(View.GONE)
                        val path = resource.absolutePath
                        // Types 0 and 1 use a PhotoView, 2 a subsampling view, 3 shows the failure image
                        when (ImageUtil.getImageType(path)) {
                            0, 1 -> {
                                val photoView =
                                    PhotoView(activity!!)
                                    .apply {
                                        setOnPhotoTapListener { _, _, _ ->
                                            (activity as? ImageSelectListener)?.imageClick()
                                        }
                                    }
                                layoutRoot.addView(photoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                                                                       FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                                       Gravity.CENTER))
                                // ImageClient decodes the downloaded path into the PhotoView and
                                // falls back to the failure drawable on error.
                                ImageClient.with(activity!!)
                                    .error(R.drawable.ic_default_loading_failed)
                                    .showImage(path, photoView)
                                return
                            }
                            3 -> {
                                ImageView(activity!!)
                                    .apply {
                                        setImageResource(R.drawable.ic_default_loading_failed)
                                    }
                                    .let {
                                        layoutRoot.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                                        FrameLayout.LayoutParams.WRAP_CONTENT,
                                                                                        Gravity.CENTER))
                                    }
                                return
                            }
                            // Type 2 leaves the when without returning, so control reaches the
                            // subsampling viewer below. Any other type returns and leaves the page
                            // with only its hidden progress bar.
                            2 -> {
                            }
                            else -> return
                        }
                        // The subsampling view reads the file through its URI itself, so large
                        // images can be decoded in tiles rather than as one bitmap.
                        SubsamplingScaleImageView(activity!!)
                            .apply {
                                setImage(ImageSource.uri(Uri.fromFile(resource)))
                            }
                            .let {
                                it.setOnClickListener {
                                    (activity as? ImageSelectListener)?.imageClick()
                                }
                                layoutRoot.addView(it)
                            }
                    }

                    // Nothing is released here, so the viewers added to layoutRoot stay until
                    // destroyItem removes the whole page.
                    override fun onResourceCleared(placeholder: Drawable?) {
                    }
                })

            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return itemView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) = container.removeView(`object` as View)

    }


    /**
     * The host activity implements this to hear about taps on a shown image and about page
     * changes; the fragment finds it by casting getActivity().
     */
    interface ImageSelectListener {

        fun imageClick()

        fun onPageSelect(position: Int)
    }
}
