/*
 * Shows a shareable card for either a user (the userInfo extra) or a group (the group_info extra),
 * filling the same avatar, name and QR views for either. For a user, it loads the QR image and
 * avatar by address, shows the amount from friend_me and lets it be edited; each edit is posted in
 * cents and copied into the cached user on success. For a group, it builds a QR bitmap from the
 * qrcode extra on a background dispatcher, with the launcher icon as its logo, and hides the money
 * views. Saving and sharing both snapshot the card_code view through createSaveBitmap, so the card
 * must already be laid out. onActivityResult passes results on to UMShareAPI so share callbacks
 * reach that library.
 */
package com.app.conversation.index

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope

import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.base.BaseApplication
import com.app.conversation.bean.GroupBean
import com.app.conversation.bean.UserInfoBean
import com.app.conversation.constant.ParamsKey
import com.app.conversation.databinding.ActivityShareMyCardBinding
import com.app.conversation.http.HttpCallback
import com.app.conversation.http.HttpParams
import com.app.conversation.http.NetClient
import com.app.conversation.http.api.UserApi
import com.app.conversation.share.ShareManager
import com.app.conversation.utils.AlertDialogUtil
import com.app.conversation.utils.FileUtils
import com.app.conversation.utils.PermissionUtils
import com.app.conversation.utils.PixelUtil
import com.app.conversation.utils.yuanString2Fen
import com.app.conversation.utils.UserUtil
import com.app.conversation.utils.loadUserAvatar
import com.app.conversation.utils.toMoneyFormat
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.hjq.toast.Toaster
import com.umeng.socialize.UMShareAPI
import com.yzq.zxinglibrary.encode.CodeCreator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareMyQrCodeActivity : BaseActivity() {
    private val binding by lazy { ActivityShareMyCardBinding.inflate(layoutInflater) }
    /**
     * These lazy lookups search the content view, so none may be touched before setContentView
     * runs in onCreate, or findViewById finds nothing.
     */
    private val card_code by lazy { findViewById<CardView>(R.id.card_code) }
    val iv_avatar by lazy { findViewById<ImageView>(R.id.iv_avatar) }
    val text_name by lazy { findViewById<TextView>(R.id.text_name) }
    val text_job by lazy { findViewById<TextView>(R.id.text_job) }
    val iv_qr_code by lazy { findViewById<ImageView>(R.id.iv_qr_code) }
    val text_tips by lazy { findViewById<TextView>(R.id.text_tips) }
    val tips_add_friend by lazy { findViewById<TextView>(R.id.tips_add_friend) }
    val text_money_value by lazy { findViewById<TextView>(R.id.text_money_value) }
    val text_edit by lazy { findViewById<TextView>(R.id.text_edit) }

    private val layout_share by lazy { findViewById<LinearLayout>(R.id.layout_share) }
    private val iv_download by lazy { findViewById<ImageView>(R.id.iv_download) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar?) {
                finish()
            }
        })
        // One size serves as the QR view's height and as the generated QR's width and height,
        // keeping the code square. For example, a 1080 px wide screen minus 474 px for the 158 dp
        // gives 606 px.
        val width = BaseApplication.mScreenWidth - PixelUtil.dp2px(this, 158)
        iv_qr_code.layoutParams.height = width
        // The user and group branches are independent. If both extras are present, both coroutines
        // write the same views, and whichever reaches the main thread last decides what is shown.
        val userInfo = intent.getParcelableExtra<UserInfoBean>(ParamsKey.userInfo)
        if (userInfo != null) {
            lifecycleScope.launch(Dispatchers.Default) {
                withContext(Dispatchers.Main) {
                    iv_qr_code.loadUserAvatar(userInfo.qr)
                    text_job.text = userInfo.job
                    text_name.text = userInfo.nickname
                    iv_avatar.loadUserAvatar(userInfo.avatar)
                    // The edit dialog below is pre-filled with this same formatted value.
                    text_money_value.text = "￥" + userInfo.friend_me?.toMoneyFormat()
                    text_edit.setOnClickListener {
                        AlertDialogUtil.showEditMoneyDialog(
                            this@ShareMyQrCodeActivity,
                            userInfo.friend_me?.toMoneyFormat()
                        ) {
                            // Here it is the string typed into the dialog. The label shows it
                            // before the request is sent, and onError leaves the label as it is.
                            text_money_value.text = "￥" + it
                            lifecycleScope.launch {
                                // the amount is sent in cents
                                val params = mutableMapOf<String, Any?>(
                                    ParamsKey.ucode to BaseApplication.userCode,
                                    ParamsKey.friend_me to it.yuanString2Fen()
                                )
                                NetClient.getOrCreate(UserApi::class.java)
                                    .setUserProfilePay(
                                        HttpParams.getHeader(params),
                                        HttpParams.getParams(params, null)
                                    ).enqueue(object : HttpCallback<Any>() {
                                        override fun onSuccess(data: Any?) {
                                            // Only the cached user changes here. The label was
                                            // already updated, so nothing on screen is refreshed.
                                            UserUtil.getUserInfo()?.apply {
                                                // Keeps the cached user in step with the server,
                                                // storing the same cents value as a string, so an
                                                // entry of 12.5 is stored as "1250".
                                                friend_me = it.yuanString2Fen().toString()
                                                UserUtil.saveUserInfo(this)
                                            }
                                        }

                                        override fun onError(t: Throwable) {

                                        }
                                    })
                            }
                        }
                    }
                }
            }
        }
        val group = intent.getParcelableExtra<GroupBean>(ParamsKey.group_info)
        if (group != null) {
            lifecycleScope.launch(Dispatchers.Default) {
                // The QR content comes from a separate qrcode extra, not from the group bean, and
                // is encoded at the width worked out above.
                val qrcode = intent.getStringExtra(ParamsKey.qrcode)
                val codeBitmap = CodeCreator.createQRCode(
                    qrcode,
                    width,
                    width,
                    BitmapFactory.decodeResource(
                        resources,
                        R.mipmap.ic_launcher
                    )
                )
                withContext(Dispatchers.Main) {
                    iv_qr_code.setImageBitmap(codeBitmap)
                    text_name.text = group.gname
                    iv_avatar.loadUserAvatar(group.avatar)
                    text_tips.text = getString(R.string.tips_group_share)
                    tips_add_friend.isVisible = false
                    text_money_value.isVisible = false
                    text_edit.isVisible = false
                }
            }
        }
        // Saving runs only once WRITE_EXTERNAL_STORAGE is granted. The card is then rendered,
        // written to the path from getImageFileSavePath, and that path is passed to
        // sendFileScanner before a toast reports where the image was saved.
        iv_download.setOnClickListener {
            PermissionUtils.requestPermissions(
                this@ShareMyQrCodeActivity,
                {
                    lifecycleScope.launch(Dispatchers.IO) {
                        val path = FileUtils.getImageFileSavePath()
                        FileUtils.saveBitmapToFile(createSaveBitmap(), path)
                        FileUtils.sendFileScanner(path)
                        withContext(Dispatchers.Main) {
                            Toaster.show("图片已保存至" + path)
                        }
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        // Tapping the card shares a snapshot of the card itself, drawn just as it appears at that
        // moment.
        card_code.setOnClickListener {
            ShareManager.openShareBoard(this, createSaveBitmap())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // UMShareAPI needs these results to finish the share flow started by
        // ShareManager.openShareBoard.
        UMShareAPI.get(this@ShareMyQrCodeActivity).onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Creates a bitmap the size of card_code's current width and height, then draws the view into
     * it. At ARGB_8888 each pixel takes 4 bytes, so a 900 by 1200 px card needs 4,320,000 bytes.
     * If the card has not been laid out, its width is 0, and Bitmap.createBitmap throws
     * IllegalArgumentException.
     */
    fun createSaveBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(card_code.width, card_code.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        card_code.draw(canvas)
        return bitmap
    }
}
