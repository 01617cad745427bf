package com.app.conversation.view.loadingdialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.app.conversation.databinding.LoadingDialogLayoutDialogBinding

/**
 * Spinner dialog with a message line, shown while a request runs.
 */
class LoadingDialog(context: Context?) : Dialog(context!!) {

    private val binding = LoadingDialogLayoutDialogBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setMessage(message: String) {
        binding.message.text = message
    }
}
