/*
 * Hosts the photo or video picker in R.id.frame_container, choosing it from the select_type extra
 * once the storage permission request calls back. getIntent writes select_type and max_select. The
 * photo branch also reads an optional select_list of preselected paths and passes it, with the
 * limit, to SelectPhotoFragment. Activity results are forwarded to every attached fragment.
 */
package com.app.conversation.media

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.app.conversation.R
import com.app.conversation.base.BaseActivity
import com.app.conversation.constant.ParamsKey
import com.app.conversation.utils.PermissionUtils

class SelectMediaActivity : BaseActivity() {
    companion object{
        @JvmStatic
        val TYPE_SELECT_PHOTO = 0x90
        @JvmStatic
        val TYPE_SELECT_VIDEO = 0x91

        /**
         * maxSelect defaults to 1 here, so the fallback of 6 in onCreate applies only when an
         * intent is built without max_select.
         */
        fun getIntent(context: Context,type:Int,maxSelect:Int = 1):Intent{
            val bundle = Bundle()
            bundle.putInt(ParamsKey.select_type,type)
            bundle.putInt(ParamsKey.max_select,maxSelect)
            val intent = Intent(context,SelectMediaActivity::class.java)
            intent.putExtras(bundle)

            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_media)


        // The fragment is added only inside the callback passed to requestPermissions, so nothing
        // is shown until that callback runs. After recreation the restored fragment is kept.
        if (supportFragmentManager.findFragmentById(R.id.frame_container) == null) PermissionUtils.requestPermissions(this@SelectMediaActivity,{
            intent?.let { input ->
                input.extras?.let { extras ->
                    if(extras.containsKey(ParamsKey.select_type)){
                        // A type other than the two constants adds no fragment and leaves the
                        // container empty; the video fragment gets no arguments.
                        val type = extras.getInt(ParamsKey.select_type)
                        if(type == TYPE_SELECT_PHOTO){
                            val max = extras.getInt(ParamsKey.max_select,6)
                            val selectList = arrayListOf<String>()
                            if(extras.containsKey(ParamsKey.select_list)){
                                extras.getStringArrayList(ParamsKey.select_list)?.let {
                                    selectList.addAll(it)
                                }
                            }
                            //打开相册页面
                            val fragment = SelectPhotoFragment.newInstance(max,selectList)
                            supportFragmentManager.beginTransaction().add(R.id.frame_container,fragment).commit()
                        }else if(type == TYPE_SELECT_VIDEO){
                            //打开视频页面
                            val fragment = SelectVideoFragment()
                            supportFragmentManager.beginTransaction().add(R.id.frame_container,fragment).commit()
                        }
                    }
                }
            }

        },Manifest.permission.WRITE_EXTERNAL_STORAGE)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each fragment receives every result, so each one must filter on requestCode itself.
        val fragments = supportFragmentManager.fragments
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }
}
