/*
 * Renders a chat conversation in a RecyclerView with three row layouts: the user's own messages,
 * other members' messages and group notices. convert picks a binder by itemType. The two message
 * binders show text, image or video content, wire taps to the image viewer or video player, and
 * for own media reflect the send status. A data observer registered in init rebuilds visibleTimes,
 * and both message binders read it so that a time header appears only on a message that follows a
 * gap longer than timeInterval.
 */
package com.app.conversation.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.conversation.R
import com.app.conversation.base.AppConfig
import com.app.conversation.bean.Content
import com.app.conversation.bean.MessageBean
import com.app.conversation.constant.BaseConfigKey
import com.app.conversation.constant.ConstantValue
import com.app.conversation.image.ImageClient
import com.app.conversation.index.UserPageActivity
import com.app.conversation.media.ShowImageActivity
import com.app.conversation.media.VideoPlayActivity
import com.app.conversation.utils.ChatTimeUtil
import com.app.conversation.utils.loadUserAvatar
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class MessageAdapter(list: List<MessageBean>):BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder>(list){

    init {
        // convert routes by the same three itemType values that are registered here.
        addItemType(MessageBean.TYPE_MY,R.layout.item_message_my)
        addItemType(MessageBean.TYPE_OTHERS,R.layout.item_message_others)
        addItemType(MessageBean.TYPE_NOTIFY,R.layout.item_message_notify)

        // Only these three events trigger a recompute: a full data change, inserted rows and
        // removed rows.
        registerAdapterDataObserver(object :RecyclerView.AdapterDataObserver(){
            override fun onChanged() {
                super.onChanged()
                calcVisibleTime()
            }

            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                calcVisibleTime()
            }

            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                calcVisibleTime()
            }
        })
    }

    /**
     * Holds the createdTime values whose rows show a time header. calcVisibleTime rebuilds it and
     * timeNeedVisible reads it, so any outside write is overwritten on the next recompute.
     */
    val visibleTimes: MutableList<Long> = arrayListOf()
    /**
     * The gap threshold in createdTime units is 1000*60*5 = 300000, which is five minutes when
     * times are in milliseconds.
     */
    val timeInterval:Long = 1000*60*5

    /**
     * Binds a row for the current user's own message. For image and video rows, SENDING shows the
     * upload progress and RECEIVED enables the tap action. Any other status leaves both off after
     * the reset below.
     */
    private fun bindMyView(itemView: View?, data: MessageBean?) {

        val textContent = itemView?.findViewById<TextView>(R.id.text_content)!!
        val ivImage = itemView?.findViewById<ImageView>(R.id.iv_image)!!
        val ivPlay = itemView?.findViewById<ImageView>(R.id.iv_play)!!
        val ivAvatar = itemView?.findViewById<ImageView>(R.id.iv_avatar)!!
        val progressBar = itemView?.findViewById<ProgressBar>(R.id.progress_view)!!

        if(itemView == null){
            return
        }
        ivAvatar.loadUserAvatar(data?.userAvatar)

        // Views are recycled, so the play icon, progress bar and row click are reset here and each
        // branch turns on only what it needs.
        ivPlay.visibility = View.GONE
        progressBar.visibility = View.GONE
        itemView.setOnClickListener(null)
        when (data?.ctype) {
            MessageBean.TEXT_MESSAGE -> {// text
                textContent.visibility = View.VISIBLE
                ivImage.visibility = View.GONE
                textContent.text = data.data?.text
            }
            MessageBean.IMAGE_MESSAGE -> {// image
                textContent.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                ImageClient.with(itemView.context).showImage(getImagePath(data.data),ivImage)
                when(data.status){
                    MessageBean.SENDING ->{
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = data.uploadProgress.toInt()
                    }
                    MessageBean.RECEIVED ->{
                        progressBar.visibility = View.GONE
                        itemView.setOnClickListener {
                            imageClick(data)
                        }
                    }
                }
            }
            MessageBean.VIDEO_MESSAGE -> {// video
                textContent.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                ImageClient.with(itemView.context).showImage(getImagePath(data.data),ivImage)
                when(data.status){
                    MessageBean.SENDING ->{
                        progressBar.visibility = View.VISIBLE
                        progressBar.progress = data.uploadProgress.toInt()
                        // The play icon stays hidden while sending, and no click listener is set,
                        // so a video cannot be opened from this row until it is RECEIVED.
                        ivPlay.visibility = View.GONE
                    }
                    MessageBean.RECEIVED ->{
                        progressBar.visibility = View.GONE
                        ivPlay.visibility = View.VISIBLE
                        itemView.setOnClickListener {
                            // The player gets the same local-path-or-URL source that the thumbnail
                            // uses.
                            mContext.startActivity(
                                VideoPlayActivity.getIntent(
                                    mContext,
                                    getImagePath(data.data),
                                    VideoPlayActivity.TYPE_PLAY))
                        }
                    }
                }

            }
        }

        // The header shows only when createdTime is in visibleTimes, and a null createdTime is
        // treated as 0.
        val timeTv = itemView.findViewById<TextView>(R.id.text_time)
        if(timeNeedVisible(data?.createdTime?:0)){
            timeTv.visibility = View.VISIBLE
            timeTv.text = ChatTimeUtil.chatMessageTimeFormat(data?.createdTime?:0)
        }else{
            timeTv.visibility = View.GONE
        }
    }

    /**
     * localPath is used whenever it is non-null. Only otherwise does AppConfig build a media URL
     * from attachName, which may itself be null.
     */
    private fun getImagePath(data:Content?):String{
        return data?.localPath ?: AppConfig.getMediaUrl(data?.attachName)
    }


    /**
     * Binds a row from another member with their name, profile line and avatar, plus text, image
     * or video content. There is no send-status handling here, so media is always tappable.
     */
    private fun bindViewOthers(itemView: View?, data: MessageBean?) {
        if(itemView == null){
            return
        }
        val textContent = itemView.findViewById<TextView>(R.id.text_content)
        val ivImage = itemView.findViewById<ImageView>(R.id.iv_image)
        val ivPlay = itemView.findViewById<ImageView>(R.id.iv_play)

        ivPlay.visibility = View.GONE
        itemView.setOnClickListener(null)
        itemView.findViewById<TextView>(R.id.text_name).text = data?.nickName
        itemView.findViewById<TextView>(R.id.text_job).text = data?.data?.profile

        val avatarView = itemView.findViewById<ImageView>(R.id.iv_avatar)
        // The listener captures this binding's data, so after recycling the avatar opens the user
        // of the latest binding.
        avatarView.setOnClickListener {
            // group "9999" opens no user page
            if(data?.gid != BaseConfigKey.SYSTEM_GROUP_ID && data != null) {
                itemView.context.startActivity(
                    UserPageActivity.intent(
                        mContext, data.userId,
                        ConstantValue.ADD_FRIEND_BY_CONVERSATION, data.gid))
            }
        }
        avatarView!!.loadUserAvatar(data?.userAvatar)
        // Other ctype values set no content visibility, so the text and image views keep whatever
        // state they already had.
        when (data?.ctype) {
            MessageBean.TEXT_MESSAGE -> {// text
                textContent.visibility = View.VISIBLE
                ivImage.visibility = View.GONE
                textContent.text = data.data?.text
            }
            MessageBean.IMAGE_MESSAGE -> {// image
                textContent.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                ImageClient.with(itemView.context).showImage(getImagePath(data.data),ivImage)
                itemView.setOnClickListener {
                    imageClick(data)
                }
            }
            MessageBean.VIDEO_MESSAGE -> {// video
                textContent.visibility = View.GONE
                ivImage.visibility = View.VISIBLE
                ImageClient.with(itemView.context).showImage(getImagePath(data.data),ivImage)
                ivPlay.visibility = View.VISIBLE
                itemView.setOnClickListener {
                    mContext.startActivity(VideoPlayActivity.getIntent(
                        mContext,
                        getImagePath(data.data),
                        VideoPlayActivity.TYPE_PLAY))
                }
            }
            else ->{

            }
        }

        val timeTv = itemView.findViewById<TextView>(R.id.text_time)
        if(timeNeedVisible(data?.createdTime?:0)){
            timeTv.visibility = View.VISIBLE
            timeTv.text = ChatTimeUtil.chatMessageTimeFormat(data?.createdTime?:0)
        }else{
            timeTv.visibility = View.GONE
        }
    }

    /**
     * Binds a system notice, and only the group-creation code is handled. The first line names the
     * creator and the time, and the second line is filled in only when target users exist.
     */
    private fun bindViewNotify(itemView: View?, data: MessageBean?) {
        if(itemView == null){
            return
        }
        when (data?.ctype) {
            ConstantValue.TYPE_CODE_CREATE_GROUP ->{
                itemView.visibility = View.VISIBLE
                val chatTime = ChatTimeUtil.chatMessageTimeFormat(data.createdTime ?: 0L)
                val textNotifyFirst = itemView.findViewById<TextView>(R.id.text_notify_first)
                textNotifyFirst.text = String.format(mContext.getString(R.string.format_create_conversation_message)
                    ,data.data?.op_uname,chatTime)

                //other msg
                if(!data.data?.target_unames.isNullOrEmpty()){
                    // Names are joined with a plain comma, so ["A","B"] becomes "A,B" in the
                    // second format string.
                    val friendNames = data.data?.target_unames!!.joinToString(",")
                    val textNotifySecond = itemView.findViewById<TextView>(R.id.text_notify_second)
                    textNotifySecond.text = String.format(mContext.getString(R.string.format_create_conversation_message_with_friends)
                        ,data.data?.op_uname,friendNames,chatTime)
                }
            }
        }
    }


    /**
     * Routes by itemType. Any value other than TYPE_MY or TYPE_OTHERS, including a null item, goes
     * to the notice binder, which does nothing unless ctype matches.
     */
    override fun convert(helper: BaseViewHolder?, item: MessageBean?) {

        when(item?.itemType){
            MessageBean.TYPE_MY ->{
                    bindMyView(helper?.itemView,item)
            }
            MessageBean.TYPE_OTHERS ->{
                    bindViewOthers(helper?.itemView,item)

            }
            else ->{
                    bindViewNotify(helper?.itemView,item)
            }
        }
    }

    /**
     * Builds a gallery of every image message in adapter order and opens it at the tapped one,
     * found by equality. For example, with images at rows 2, 5 and 9 and row 5 tapped, the index
     * is 1. Video messages are left out, and if nothing matches the index stays 0.
     */
    private fun imageClick(data: MessageBean?) {
        val list = arrayListOf<String>()
        var index = 0
        this.data.forEach {
            if(it.ctype == MessageBean.IMAGE_MESSAGE){
                list.add(getImagePath(it.data))
                if(it == data){
                    index = list.size - 1
                }
            }
        }
        if(list.size > 0)
            ShowImageActivity.launch(mContext, list,index)

    }

    /**
     * Membership is checked by time value, so any message sharing a createdTime with a listed one
     * also shows its header.
     */
    private fun timeNeedVisible(time:Long):Boolean{
        return visibleTimes.contains(time)
    }

    /**
     * Walks the messages in list order with lastTime starting at 0 and marks a time when it
     * exceeds the previous message's time by more than timeInterval. With times 1000000, 1180000
     * and 1540000, the first is marked (gap 1000000), the second is not (gap 180000) and the third
     * is marked (gap 360000).
     */
    private fun calcVisibleTime() {

        var lastTime = 0L
        visibleTimes.clear()
        data.forEach {
            val time = it.createdTime
            if(time - lastTime > timeInterval){
                visibleTimes.add(time)
            }
            // lastTime tracks the previous message, not the previous header, so a chat whose gaps
            // all stay under the threshold shows only its first time.
            lastTime = time
        }
    }


}
