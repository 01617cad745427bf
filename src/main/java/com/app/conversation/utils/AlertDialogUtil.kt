/*
 * Builds the app's custom AlertDialogs from layouts and hands the user's input back through
 * callbacks. Each method inflates a layout, wires its cancel and confirm views, then creates and
 * shows the dialog. The click listeners capture a nullable dialog variable that is only assigned
 * after the wiring; this works because no click can arrive before show. The two edit dialogs also
 * post a soft-keyboard request, so it runs once the dialog's view has been attached.
 */
package com.app.conversation.utils

import android.app.AlertDialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.app.conversation.R

object AlertDialogUtil {

    fun showEditMoneyDialog(
        context: Context,
        num: String?,
        confirm: (String) -> Unit
    ) {
        // Declared before the listeners so their lambdas can capture it, and assigned at create
        // time below.
        var dialog: AlertDialog? = null
        val view = LayoutInflater.from(context).inflate(R.layout.layout_edit_money, null)
        val textCancel = view.findViewById<TextView>(R.id.text_cancel)
        textCancel.setOnClickListener { dialog?.dismiss() }
        val textConfirm = view.findViewById<TextView>(R.id.text_confirm)
        val minTips = view.findViewById<TextView>(R.id.tips_min)
        val editMoney = view.findViewById<EditText>(R.id.edit_money)
        editMoney.requestFocus()
        editMoney.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Accepts amounts from 1 to 10000 inclusive. For example, "0.5" shows the tip and
            // disables confirm, while "10000" hides the tip and enables it. A null Editable counts
            // as 0 and so disables confirm.
            override fun afterTextChanged(s: Editable?) {
                val sValue = s?.toString()?.toFloatValue() ?: 0F
                if (sValue < 1 || sValue > 10000) {
                    minTips.visibility = View.VISIBLE
                    textConfirm.isEnabled = false
                } else {
                    minTips.visibility = View.INVISIBLE
                    textConfirm.isEnabled = true
                }
            }

        })
        // Prefilled after the watcher is attached, so setText runs the range check and sets the
        // confirm state for the starting value. Only values above 0 are filled in, and the cursor
        // goes to the end.
        num?.apply {
            if (toFloatValue() > 0) {
                editMoney.setText(this)
                editMoney.setSelection(this.length)
            }
        }
        textConfirm.setOnClickListener {
            dialog?.dismiss()
            // The callback only fires when the text differs from the original string. With num
            // "50" left as is, nothing is sent. The check is on strings, so "50.0" counts as a
            // change.
            if (editMoney.text.toString() != num) {
                confirm.invoke(editMoney.text.toString())
            }
        }
        dialog = AlertDialog.Builder(context).setView(view).create()
        dialog.show()
        // Deferred with post so the keyboard request runs after the dialog's view has been laid
        // out.
        view.post {
            SoftUtil.showSoftKeyboard(context, view)
        }
    }


    /**
     * Uses the layout's own tip and button texts, and runs confirm before dismissing.
     */
    fun showConfirmDelFriendDialog(context: Context, confirm: () -> Unit) {
        var dialog: AlertDialog? = null
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_del, null)
        val textDel = view.findViewById<TextView>(R.id.text_confirm)
        textDel.setOnClickListener {
            confirm.invoke()
            dialog?.dismiss()
        }
        val textCancel = view.findViewById<TextView>(R.id.text_cancel)
        textCancel.setOnClickListener {
            dialog?.dismiss()
        }
        dialog = AlertDialog.Builder(context).setView(view).create()
        dialog.show()
    }

    @JvmStatic
    fun showConfirmDialog(
        context: Context,
        content: String,
        confirmTxt: String? = null,
        cancelTxt: String? = null,
        confirm: () -> Unit
    ) {
        var dialog: AlertDialog? = null
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_del, null)
        view.findViewById<TextView>(R.id.tips_del).text = content
        val textDel = view.findViewById<TextView>(R.id.text_confirm)
        if (!confirmTxt.isNullOrEmpty()) {
            textDel.text = confirmTxt
        }
        textDel.setOnClickListener {
            confirm.invoke()
            dialog?.dismiss()
        }
        val textCancel = view.findViewById<TextView>(R.id.text_cancel)
        if (!cancelTxt.isNullOrEmpty()) {
            textCancel.text = cancelTxt
        }
        textCancel.setOnClickListener {
            dialog?.dismiss()
        }
        dialog = AlertDialog.Builder(context).setView(view).create()
        dialog.show()
    }

    fun showEditDialog(context: Context, titleStr: String?, confirm: (String) -> Unit) {
        var dialog: AlertDialog? = null
        val view = LayoutInflater.from(context).inflate(R.layout.layout_edit_dialog, null)
        val textCancel = view.findViewById<TextView>(R.id.text_cancel)
        textCancel.setOnClickListener { dialog?.dismiss() }
        val textConfirm = view.findViewById<TextView>(R.id.text_confirm)
        val textTitle = view.findViewById<TextView>(R.id.tv_title)
        // A null or empty title hides the title view entirely instead of showing a blank line.
        textTitle.visibility = if (titleStr.isNullOrEmpty()) View.GONE else View.VISIBLE
        textTitle.text = titleStr
        val editContent = view.findViewById<EditText>(R.id.edit_content)
        editContent.requestFocus()
        // The entered text is passed on as typed, empty or not, with no checks.
        textConfirm.setOnClickListener {
            dialog?.dismiss()
            confirm.invoke(editContent.text.toString())
        }
        dialog = AlertDialog.Builder(context).setView(view).create()
        dialog.show()
        view.post {
            SoftUtil.showSoftKeyboard(context, view)
        }
    }

}
